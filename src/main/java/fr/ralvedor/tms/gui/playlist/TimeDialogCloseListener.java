/*
 * Hides the MacroDialog when its window is closing, without the markConfirmed call that
 * DeferredCloseTask makes before hiding.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class TimeDialogCloseListener extends WindowAdapter {

    private MacroDialog timeDialog;

    TimeDialogCloseListener(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void windowClosing(WindowEvent windowEvent) {
        this.timeDialog.setVisible(false);
    }
}
