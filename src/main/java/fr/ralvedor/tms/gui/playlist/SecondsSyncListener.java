/*
 * Change listener that caps only the seconds spinner of a MacroChoiceDialog at what remains of
 * totalDuration after its hours and minutes, at most 59. It clamps a larger current value and then
 * refreshes the time code, leaving the minute bounds alone.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SecondsSyncListener
        implements ChangeListener {

    private MacroChoiceDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    SecondsSyncListener(
            MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public final void stateChanged(ChangeEvent e) {
        long seconds = this.dialog.totalDuration
                - ((SpinnerNumberModel) this.dialog.hoursSpinner.getModel())
                            .getNumber().longValue()
                        * 3600;
        seconds -= ((SpinnerNumberModel) this.dialog.minutesSpinner.getModel())
                .getNumber().longValue() * 60;
        // For a totalDuration of 4000, 1 hour and 6 minutes, 40 seconds remain and the cap is 40;
        // with 5 minutes, 100 seconds remain and the cap is 59.
        long maxVal = seconds > 59 ? 59 : seconds;
        ((SpinnerNumberModel) this.dialog.secondsSpinner
                .getModel()).setMaximum(maxVal);
        // setMaximum does not move a value already above the new cap, hence this clamp.
        if (((SpinnerNumberModel) this.dialog.secondsSpinner
                .getModel()).getNumber().longValue() > maxVal) {
            ((SpinnerNumberModel) this.dialog.secondsSpinner
                    .getModel()).setValue(maxVal);
        }
        this.dialog.updateTimeCode();
    }
}
