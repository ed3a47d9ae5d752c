/*
 * Hides and disposes a CalibrationDialog2 when its window gets a close request, as the dialog's
 * own window listener does.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CalibrationFrameWindowListener extends WindowAdapter {
	private CalibrationDialog2 frame;

	CalibrationFrameWindowListener(CalibrationDialog2 frame) {
		this.frame = frame;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		frame.setVisible(false);
		frame.dispose();
	}
}
