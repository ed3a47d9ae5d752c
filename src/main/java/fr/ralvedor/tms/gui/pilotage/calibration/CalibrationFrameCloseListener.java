/*
 * Routes each action event to the export handler of CalibrationDialog2, together with the dialog
 * supplied at construction.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the frame's export handler.
 */
final class CalibrationFrameCloseListener implements ActionListener {
	private CalibrationDialog2 frame;
	
	CalibrationFrameCloseListener(CalibrationDialog2 frame) {
		this.frame = frame;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ev) {
		// The handler is static, so the stored dialog is passed as its first argument.
		CalibrationDialog2.handleExportAction(frame, ev);
	}

}
