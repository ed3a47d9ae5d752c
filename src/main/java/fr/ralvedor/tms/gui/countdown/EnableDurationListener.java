/*
 * Action listener on the fixed-duration radio: each click enables the hours, minutes and seconds
 * spinners, whose values getDuration then sums into seconds.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableDurationListener implements ActionListener {

    private IntermissionDialog dialog;

    EnableDurationListener(IntermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        this.dialog.hoursSpinner.setEnabled(true);
        this.dialog.minutesSpinner.setEnabled(true);
        this.dialog.secondsSpinner.setEnabled(true);
    }
}
