/*
 * Shows the secondary bar and label and sets them up for either counted or indeterminate progress.
 * In determinate mode it zeroes subProgressValue, so AdvanceSecondaryBar steps restart, and sets
 * the maximum.
 */
package fr.ralvedor.tms.util.progress;

import fr.ralvedor.tms.util.Messages;

final class UpdateProgressBar implements Runnable {

	private ProgressPanel panel;

	private String text;

	private boolean indeterminate;

	private int max;

	
	UpdateProgressBar(ProgressPanel panel, boolean indeterminate, String text, int max) {	
		this.panel = panel; 
		this.indeterminate = indeterminate;
		this.text = text;
		this.max = max;
	}


	public final void run() {
		String text;
		// The text is applied as given, even null, and max is used only in this branch; with max
		// 10, ten AdvanceSecondaryBar runs fill the bar.
		if (!indeterminate) {
			panel.subProgressBar.setVisible(true);
			panel.subMessageLabel.setVisible(true);
			panel.subProgressBar.setIndeterminate(false);
			panel.subProgressValue = 0;
			panel.subMessageLabel.setText(this.text);
			panel.subProgressBar.setValue(0);
			panel.subProgressBar.setMaximum(max);
			panel.subProgressBar.setStringPainted(true);
		} else {
			// Only the indeterminate branch substitutes the default message for null.
			if (this.text == null) {
				text = Messages.getMessage("MSG_RECUPERATION_DONNEES");
			} else {
				text = this.text;
			}
			panel.subMessageLabel.setVisible(true);
			panel.subProgressBar.setVisible(true);
			panel.subMessageLabel.setText(text);
			panel.subProgressBar.setStringPainted(false);
			panel.subProgressBar.setIndeterminate(true);
		}
	}
}
