/*
 * Reacts to a change of the hours spinner in MacroDialog. It recomputes the largest allowed
 * minutes and seconds from what remains of duration after the chosen hours, and clamps the current
 * spinner values to those limits. It then refreshes the timecode label and, when there is an
 * intermission, the resume range.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HoursChangeListener2 implements ChangeListener {

    private MacroDialog timeDialog;

    HoursChangeListener2(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void stateChanged(ChangeEvent changeEvent) {
        // This is the number of seconds left after the chosen hours. For example, duration
        // 7500 with 2 hours leaves 300, so minutes cap at 5.
        long maxTime = this.timeDialog.duration - ((SpinnerNumberModel) this.timeDialog.hoursSpinner.getModel()) .getNumber().longValue() * 3600;
        
        long maxMinutes = (int) maxTime / 60;
        // Minutes cap at 59 because larger remainders belong to the next hour; with duration 7500
        // and 1 hour, the remainder 3900 gives 65, which is cut to 59.
        if (maxMinutes > 59) {
            maxMinutes = 59;
        }
        
        ((SpinnerNumberModel) this.timeDialog.minutesSpinner.getModel()).setMaximum(Long.valueOf(maxMinutes));
        
        if (((SpinnerNumberModel) this.timeDialog.minutesSpinner.getModel()) .getNumber().longValue() > maxMinutes) {
            ((SpinnerNumberModel) this.timeDialog.minutesSpinner.getModel()).setValue(Long.valueOf(maxMinutes));
        }
        
        // This reads the minute value after any clamp above, so the seconds limit matches the
        // minutes actually shown; with a remainder of 330 and 5 minutes, it is 30.
        long maxSeconds = maxTime - ((SpinnerNumberModel) this.timeDialog.minutesSpinner.getModel()) .getNumber().longValue() * 60;
        
        maxSeconds = maxSeconds > 59 ? 59 : (int) maxSeconds;
        
        // enforceMinimums runs only when both hasIntermission and frameBased hold, and it runs
        // before the seconds maximum is set.
        if ((this.timeDialog.hasIntermission) && (this.timeDialog.frameBased)) {
            this.timeDialog.enforceMinimums();
        }
        
        ((SpinnerNumberModel) this.timeDialog.secondsSpinner.getModel()).setMaximum(Long.valueOf(maxSeconds));
        
        if (((SpinnerNumberModel) this.timeDialog.secondsSpinner.getModel()) .getNumber().longValue() > maxSeconds) {
            ((SpinnerNumberModel) this.timeDialog.secondsSpinner.getModel()).setValue(Long.valueOf(maxSeconds));
        }
        
        this.timeDialog.updateTimecodeLabel();
        
        if (this.timeDialog.hasIntermission) {
            this.timeDialog.refreshResumeRange();
        }
    }
}
