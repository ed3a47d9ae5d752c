/*
 * On every resize of the calibration dialog, queues a repaint task with
 * SwingUtilities.invokeLater. The task therefore resizes borderPanel only after the current event
 * has finished processing.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

final class CalibrationDialogResizeListener extends ComponentAdapter {
	private CalibrationDialog dialog;

	CalibrationDialogResizeListener(CalibrationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		SwingUtilities.invokeLater(new CalibrationDialogRepaintTask(dialog));
	}
}
