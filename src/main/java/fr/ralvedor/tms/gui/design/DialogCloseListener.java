/*
 * Window listener that hides the dialog when its window is closing, leaving confirmed false, so
 * getSelectedOption and getDurationSeconds both return -1.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {
    private MacroChoiceDialog dialog;

    DialogCloseListener(MacroChoiceDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        this.dialog.setVisible(false);
    }
}
