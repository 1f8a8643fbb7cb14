package gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A file chooser whose save dialog asks before a file that already exists is chosen for writing.
 * The save handlers add the active filter's extension when a name lacks it, so that file is the
 * one checked. Open dialogs behave as a plain JFileChooser.
 */
public class JFileChooserSaveConfirm extends JFileChooser {

    @Override
    public void approveSelection() {
        if (getDialogType() == SAVE_DIALOG) {
            File target = getSelectedFile();
            FileFilter filter = getFileFilter();
            if (filter instanceof FileNameExtensionFilter) {
                String extension = "." + ((FileNameExtensionFilter) filter).getExtensions()[0];
                if (!target.getName().endsWith(extension)) {
                    target = new File(target.getPath() + extension);
                }
            }
            if (target.exists() && JOptionPane.showConfirmDialog(this, target.getName() + " already exists. Overwrite it?",
                    "Confirm Overwrite", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return;
            }
        }
        super.approveSelection();
    }
}
