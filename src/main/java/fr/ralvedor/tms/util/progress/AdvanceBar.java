/*
 * Adds one step to the main progress bar by bumping the panel's shared counter, then repaints the
 * dialog panel.
 */
package fr.ralvedor.tms.util.progress;

final class AdvanceBar implements Runnable {

	private ProgressPanel panel;

	AdvanceBar(ProgressPanel panel) {
		this.panel = panel;
	}


	public final void run() {
		panel.progressBar.setStringPainted(true);
		panel.progressValue += 1;
		panel.progressBar.setValue(panel.progressValue);
		panel.getDialogPanel().repaint();
	}
}
