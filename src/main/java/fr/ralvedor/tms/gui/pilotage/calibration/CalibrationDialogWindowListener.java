/*
 * When the user asks to close the calibration dialog's window, hides and disposes it, the same as
 * the cancel button does.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CalibrationDialogWindowListener extends WindowAdapter {
	private CalibrationDialog dialog;

	CalibrationDialogWindowListener(CalibrationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(WindowEvent ignored) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
