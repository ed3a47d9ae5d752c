/*
 * Wraps a mail connection check as a background task whose doInBackground builds a KdmMailChecker
 * from the panel's assistant and its current settings.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class ConnectionTestTask extends BackgroundTask
{
	private MailSettingsPanel panel;

	ConnectionTestTask(MailSettingsPanel panel) {
		super ();
		this.panel = panel;
	}

	@Override
	public final Object doInBackground() {
		return new KdmMailChecker(panel.assistant, panel.settings);
	}
}
