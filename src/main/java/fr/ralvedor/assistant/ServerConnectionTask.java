/*
 * Picks the connection test from the server type combo: FTP builds an FtpConnectionTest from the
 * recipient, login, password and folder fields, anything else a LibrairieCheckTask that also takes
 * the mail port.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Background task for testing server connection.
 */
final class ServerConnectionTask extends BackgroundTask {

	private ExportSettingsPanel form;

	ServerConnectionTask(ExportSettingsPanel form) {
		this.form = form;
	}

	@Override
	public final Object doInBackground() {
		// Comparing from the constant side sends a null selection to the else branch.
		if ("FTP".equals(form.serverTypeCombo.getSelectedItem())) {
				return new FtpConnectionTest(form.assistant, form.recipientField
						.getText(), form.loginField.getText(), new String(
						form.passwordField.getPassword()), true, form.folderField
						.getText());
		} else {
				return new LibrairieCheckTask(form.assistant, form.recipientField
					.getText(), form.loginField.getText(), new String(
					form.passwordField.getPassword()), form.folderField
					.getText(), form.mailPortField.getText());
		}
	}

}
