/*
 * Sends resize events to the resize handler of CalibrationDialog2 with the stored dialog. Moved,
 * shown and hidden events keep ComponentAdapter's empty bodies.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards every resize to the frame's resize handler.
 */
final class CalibrationFrameResizeListener extends ComponentAdapter {
	private CalibrationDialog2 frame;

	CalibrationFrameResizeListener(CalibrationDialog2 frame) {
		this.frame = frame;
	}

	@Override
	public final void componentResized(ComponentEvent event) {
		// The handler is static, so the dialog travels as an argument.
		CalibrationDialog2.handleComponentResized(frame, event);
	}
}
