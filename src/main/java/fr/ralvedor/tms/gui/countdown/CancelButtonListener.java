/*
 * Cancel-button action listener: each click calls the dialog's onToggle(false), hiding it without
 * marking anything accepted.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

    private IntermissionDialog dialog;

    CancelButtonListener(IntermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.onToggle(false);
    }
}
