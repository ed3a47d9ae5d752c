/*
 * Closes the calibration dialog when its cancel button fires: it hides the dialog, then disposes
 * it, which releases its window resources.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CalibrationDialogCancelListener implements ActionListener {
	private CalibrationDialog dialog;

	CalibrationDialogCancelListener(CalibrationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
