/*
 * Puts the main bar back into determinate mode at 0 of max with a new message; it also zeroes
 * progressValue, so AdvanceBar steps count from zero again.
 */
package fr.ralvedor.tms.util.progress;

final class ResetProgress implements Runnable {

	private ProgressPanel panel;

	private String text;

	private int max;


	ResetProgress(ProgressPanel panel, String text, int max) {
		this.panel = panel;
		this.text = text;
		this.max = max;
	}


	public final void run() {
		panel.progressBar.setIndeterminate(false);
		panel.progressValue = 0;
		panel.messageLabel.setText(text);
		panel.progressBar.setValue(0);
		panel.progressBar.setMaximum(max);
		panel.progressBar.setStringPainted(true);
	}

}
