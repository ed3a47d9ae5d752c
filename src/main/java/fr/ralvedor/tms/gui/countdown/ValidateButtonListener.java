/*
 * Validate-button action listener: each click calls onToggle(true), which accepts the duration
 * unless the license has expired, then hides the dialog.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateButtonListener implements ActionListener {

    private IntermissionDialog dialog;

    ValidateButtonListener(IntermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.onToggle(true);
    }
}
