/*
 * Action listener the dialog attaches to its fixed-duration radio; its handler is empty, and
 * EnableDurationListener enables the spinners instead.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeterminedRadioListener implements ActionListener {

    private IntermissionDialog dialog;

    DeterminedRadioListener(IntermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
    }
}
