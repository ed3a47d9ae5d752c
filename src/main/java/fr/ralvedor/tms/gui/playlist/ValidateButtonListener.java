/*
 * Confirms the macro dialog when the validate button is pressed, by calling onToggle(true), which
 * queues the selection task on the Swing event thread.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateButtonListener implements ActionListener {
    private MacroChoiceDialog dialog;

    ValidateButtonListener(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent evt) {
        this.dialog.onToggle(true);
    }
}
