/*
 * Hides the weekly programming dialog when its window is being closed; other window events fall to
 * WindowAdapter's empty methods.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ProgrammationHebdoWindowListener extends WindowAdapter {
    private ProgrammationHebdoDialog dialog;

    ProgrammationHebdoWindowListener(ProgrammationHebdoDialog programmationHebdo) {
        dialog = programmationHebdo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void windowClosing(WindowEvent evt) {
        // The dialog is hidden, not disposed, by this listener.
        dialog.setVisible(false);
    }
}
