/*
 * Reacts to a change of the minutes spinner in MacroDialog. It derives the seconds limit from
 * duration minus the chosen hours and minutes, clamps the seconds spinner, then refreshes the
 * timecode label and, when there is an intermission, the resume range.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MinutesChangeListener2 implements ChangeListener {

    private MacroDialog timeDialog;

    MinutesChangeListener2(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void stateChanged(ChangeEvent changeEvent) {
        
        // Only the seconds limit depends on the minutes, so the minutes maximum is not touched
        // here.
        long maxTime = this.timeDialog.duration - ((SpinnerNumberModel) this.timeDialog.hoursSpinner.getModel()).getNumber().longValue() * 3600;
        
        // Example: duration 7500 with 2 hours and 4 minutes leaves 60, which is capped to 59
        // seconds.
        long maxSeconds = maxTime - ((SpinnerNumberModel) this.timeDialog.minutesSpinner.getModel()).getNumber().longValue() * 60;
        
        maxSeconds = maxSeconds > 59 ? 59 : maxSeconds;
        
        if (this.timeDialog.hasIntermission) {
            // Unlike the hours listener, this calls enforceMinimums whenever hasIntermission
            // holds, without checking frameBased.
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
