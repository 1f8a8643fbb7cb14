package gui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Builds the default label for each cell, then hands it to cellLogic so a subclass can change
 * that one cell, such as its background.
 */
public abstract class PerCellListCellRenderer extends DefaultListCellRenderer {

    public abstract void cellLogic(JLabel label, JList list, Object value, int index, boolean isSelected, boolean cellHasFocus);

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        cellLogic(label, list, value, index, isSelected, cellHasFocus);
        return label;
    }
}
