/*
 * Action listener on the indefinite radio: each click disables the dialog's three duration
 * spinners, which getDuration ignores while that radio is selected.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableDurationListener implements ActionListener {

    private IntermissionDialog dialog;

    DisableDurationListener(IntermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.hoursSpinner.setEnabled(false);
        this.dialog.minutesSpinner.setEnabled(false);
        this.dialog.secondsSpinner.setEnabled(false);
    }
}
