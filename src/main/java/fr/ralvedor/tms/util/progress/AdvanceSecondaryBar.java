/*
 * Adds one step to the secondary progress bar through the panel's shared sub-counter, then
 * repaints the dialog panel.
 */
package fr.ralvedor.tms.util.progress;

final class AdvanceSecondaryBar implements Runnable {

	private ProgressPanel panel;

	AdvanceSecondaryBar(ProgressPanel panel) {
		this.panel = panel;
	}


	public final void run() {
		panel.subProgressBar.setStringPainted(true);
		panel.subProgressValue += 1;
		panel.subProgressBar.setValue(panel.subProgressValue);
		panel.getDialogPanel().repaint();
	}
}
