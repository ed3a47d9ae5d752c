/*
 * Hides the macro dialog when its window is asked to close, which ends the modal wait that started
 * in the dialog's constructor.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MacroDialogCloseListener extends WindowAdapter {
    private MacroChoiceDialog dialog;

    MacroDialogCloseListener(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override // java.awt.event.WindowAdapter, java.awt.event.WindowListener
    public final void windowClosing(WindowEvent evt) {
        this.dialog.setVisible(false);
    }
}
