/*
 * Wraps the Swing input widgets for one fleet ship so its fields can be read and written as
 * values, with the rounds held as decimal text. setComponents must run first, because every
 * accessor goes straight to a widget field that stays null until then.
 */
package gui;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FleetMember {
    private JTextField roundAcquiredGUI;
    private JComboBox defaultPersonalityGUI;
    private JTextField nameGUI;
    private JTextField variantGUI;
    private JTextField roundRefittedGUI;
    private JPanel panelGUI;
    
    public FleetMember(){            
    }
    
    /**
     * Stores references only; the widgets stay in the caller's panel, so values set here show up
     * on screen.
     */
    public void setComponents(JPanel panel, JTextField name, JTextField variant,
            JTextField roundAcquired, JTextField roundRefitted, JComboBox defaultPersonality){
        panelGUI = panel;
        nameGUI = name;
        variantGUI = variant;
        roundAcquiredGUI = roundAcquired;
        roundRefittedGUI = roundRefitted;
        defaultPersonalityGUI = defaultPersonality;
    }
    
    public void setDefaultPersonality(String defaultPersonality){
        defaultPersonalityGUI.setSelectedItem(defaultPersonality);
    }
    
    public void setVariant(String variant) {
        variantGUI.setText(variant);
    }
    
    public String getName(){
        return nameGUI.getText();
    }
    
    /**
     * Parses the field text with Integer.parseInt, so blank or non-numeric text throws
     * NumberFormatException.
     */
    public int getRoundAquired(){
        return Integer.parseInt(roundAcquiredGUI.getText());
    }
    
    public String getDefaultPersonality(){
        return (String)defaultPersonalityGUI.getSelectedItem();
    }
    
    public void setRoundRefitted(int roundRefitted){
        roundRefittedGUI.setText(Integer.toString(roundRefitted));
    }
    
    public int getRoundRefitted(){
        return Integer.parseInt(roundRefittedGUI.getText());
    }
    
    public void setRoundAquired(int roundAquired){
        roundAcquiredGUI.setText(Integer.toString(roundAquired));
    }
    
    public void setName(String name){
        nameGUI.setText(name);
    }
    
    public String getVariant(){
        return variantGUI.getText();
    }
    
    /**
     * Rejects rounds below 1 and any personality not in ShipBuilder.PSET; for example, round
     * acquired 3 with round refitted 0 gives false. Parse errors from the round fields propagate
     * instead of yielding false.
     */
    public Boolean validate() {
        
        if( getName() == null ||
                getVariant() == null ||
                getRoundAquired() < 1 ||
                getRoundRefitted() < 1 ) {
            return false; 
        }
        
        if ( !ShipBuilder.PSET.contains(getDefaultPersonality()) ){
            return false;
        }
        
        return true;
    }
}
