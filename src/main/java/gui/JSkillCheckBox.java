package gui;

import javax.swing.JCheckBox;

/**
 * A check box for one SKILLS entry. The id is what officers store; the display name is only
 * shown, and the caller sets the box text itself.
 */
public class JSkillCheckBox extends JCheckBox {
    private String idName;
    private String displayName;

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
