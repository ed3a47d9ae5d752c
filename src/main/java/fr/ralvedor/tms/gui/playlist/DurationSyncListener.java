/*
 * Change listener that bounds the minute and second spinners of a MacroChoiceDialog by the part of
 * totalDuration left after the chosen hours. It clamps current values that exceed the new bounds,
 * then refreshes the time code.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DurationSyncListener
        implements ChangeListener {

    /**
     * The outer object.
     */
    private MacroChoiceDialog dialog;

    /**
     * @param dialog
     *            The outer object.
     */
    DurationSyncListener(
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
        // For a totalDuration of 4000 and 1 hour, 400 seconds remain, so the minutes maximum
        // becomes 400/60 = 6, capped at 59.
        long seconds = this.dialog.totalDuration
                - ((SpinnerNumberModel) this.dialog.hoursSpinner.getModel())
                            .getNumber().longValue()
                        * 3600;
        long maxVal = (int) seconds / 60;
        if (maxVal > 59) {
            maxVal = 59;
        }
        ((SpinnerNumberModel) this.dialog.minutesSpinner.getModel())
                .setMaximum(maxVal);
        // setMaximum alone leaves a larger current value in place, so it is clamped here; 10
        // minutes becomes 6, for instance.
        if (((SpinnerNumberModel) this.dialog.minutesSpinner
                .getModel()).getNumber().longValue() > maxVal) {
            ((SpinnerNumberModel) this.dialog.minutesSpinner
                    .getModel()).setValue(maxVal);
        }
        // Uses the minutes value after clamping, so with 6 minutes, 40 seconds remain and the
        // seconds maximum is 40.
        seconds -= ((SpinnerNumberModel) this.dialog.minutesSpinner
                .getModel()).getNumber().longValue() * 60;
        maxVal = seconds > 59 ? 59 : (int) seconds;
        ((SpinnerNumberModel) this.dialog.secondsSpinner
                .getModel()).setMaximum(maxVal);
        if (((SpinnerNumberModel) this.dialog.secondsSpinner
                .getModel()).getNumber().longValue() > maxVal) {
            ((SpinnerNumberModel) this.dialog.secondsSpinner
                    .getModel()).setValue(maxVal);
        }
        // Called last so that it sees the clamped values.
        this.dialog.updateTimeCode();
    }
}
