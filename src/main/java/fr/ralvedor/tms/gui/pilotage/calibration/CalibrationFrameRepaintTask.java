/*
 * Repaints a CalibrationDialog2's layered pane and sizes both rootPanel and graphPanel to its
 * bounds, so the two panels overlap exactly; no exception is caught here.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

final class CalibrationFrameRepaintTask implements Runnable {

	private CalibrationDialog2 frame;
	
	CalibrationFrameRepaintTask(CalibrationDialog2 frame) {
		this.frame = frame;
	}
	
	@Override
	public final void run() {
		frame.layeredPane.repaint();
		frame.rootPanel.setBounds(frame.layeredPane.getBounds());
		frame.graphPanel.setBounds(frame.layeredPane.getBounds());
		frame.rootPanel.validate();
		frame.graphPanel.validate();
	}
	
}
