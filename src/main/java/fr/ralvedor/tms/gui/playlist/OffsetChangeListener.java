/*
 * Keeps the resume seconds spinner of MacroDialog within the time left after the chosen resume
 * minutes. That time counts from the start or, when fromEndButton is selected, back from the end
 * of duration.
 */
package fr.ralvedor.tms.gui.playlist;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OffsetChangeListener implements ChangeListener {

   private MacroDialog timeDialog;

   OffsetChangeListener(MacroDialog timeDialogObj) {
      this.timeDialog = timeDialogObj;
   }

   @Override
   public final void stateChanged(ChangeEvent changeEvent) {

      long maxTime = this.timeDialog.getTimeSeconds();

      // From the end, the offset is measured back from duration. For example, a total of 600
      // at 450 leaves 150.
      if (this.timeDialog.fromEndButton.isSelected()) {
         maxTime = this.timeDialog.duration - maxTime;
      }

      // With 150 seconds available and 2 resume minutes, 30 remain, so the seconds may go up to
      // 30; the 59 cap only matters when more than a minute is left.
      long maxSeconds = maxTime - ((SpinnerNumberModel) this.timeDialog.resumeMinutesSpinner.getModel()).getNumber().longValue() * 60;

      maxSeconds = maxSeconds > 59 ? 59 : maxSeconds;

      ((SpinnerNumberModel) this.timeDialog.resumeSecondsSpinner.getModel()).setMaximum(Long.valueOf(maxSeconds));

      if (((SpinnerNumberModel) this.timeDialog.resumeSecondsSpinner.getModel()).getNumber().longValue() > maxSeconds) {
         ((SpinnerNumberModel) this.timeDialog.resumeSecondsSpinner.getModel()).setValue(Long.valueOf(maxSeconds));
      }
   }
}
