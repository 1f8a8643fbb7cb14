package gui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Sends every kind of document change to the one action method.
 */
public abstract class SimpleDocumentListener implements DocumentListener {

    public abstract void action(DocumentEvent e);

    @Override
    public void insertUpdate(DocumentEvent e) {
        action(e);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        action(e);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        action(e);
    }
}
