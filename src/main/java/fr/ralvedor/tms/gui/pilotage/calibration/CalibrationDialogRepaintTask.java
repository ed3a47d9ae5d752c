/*
 * Runs on the Swing event thread after a dialog resize: it repaints the layered pane and stretches
 * borderPanel to its bounds, printing any exception instead of rethrowing it.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

final class CalibrationDialogRepaintTask implements Runnable {

	private CalibrationDialog dialog;

	CalibrationDialogRepaintTask(CalibrationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			dialog.layeredPane.repaint();
			dialog.borderPanel.setBounds(dialog.layeredPane.getBounds());
			dialog.borderPanel.validate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
