/*
 * Sends each action event to the measure handler of CalibrationDialog2, together with the dialog
 * given at construction.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the frame's measure handler.
 */
final class CalibrationFrameActionListener implements ActionListener {
	private CalibrationDialog2 frame;

	CalibrationFrameActionListener(CalibrationDialog2 frame) {
		this.frame = frame;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The handler is static, so the stored dialog is passed as its first argument.
		CalibrationDialog2.handleMeasureAction(frame, e);

	}

}
