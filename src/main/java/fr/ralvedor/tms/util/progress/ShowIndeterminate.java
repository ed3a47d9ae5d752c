/*
 * Switches the main bar to an animated indeterminate state and hides its percentage string; a null
 * text is replaced by the localized MSG_RECUPERATION_DONNEES message.
 */
package fr.ralvedor.tms.util.progress;

import fr.ralvedor.tms.util.Messages;

final class ShowIndeterminate implements Runnable {

	private ProgressPanel panel;

	private String text;

	ShowIndeterminate(ProgressPanel panel, String text) {
		this.panel = panel;
		this.text = text;
	}

	public final void run() {
		String text;
		if (this.text == null) {
			text = Messages.getMessage("MSG_RECUPERATION_DONNEES");
		} else {
			text = this.text;
		}
		panel.messageLabel.setText(text);
		panel.progressBar.setStringPainted(false);
		panel.progressBar.setIndeterminate(true);
	}

}
