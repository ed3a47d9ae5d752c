/*
 * A background task whose doInBackground builds a MailOAuthLogin from the panel and its settings,
 * which the token button fills beforehand.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class OAuthTokenTask extends BackgroundTask
{
	private MailSettingsPanel panel;

	OAuthTokenTask(MailSettingsPanel panel) {
		super ();
		this.panel = panel;
	}

	@Override
	public final Object doInBackground() {
		return new MailOAuthLogin(panel, panel.settings);
	}
}
