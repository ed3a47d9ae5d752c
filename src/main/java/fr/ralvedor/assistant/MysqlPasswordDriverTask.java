/*
 * Builds a MySQL JDBC URL from the panel's TMS host, port and database fields and returns a new
 * TicketingServiceClient built with that URL and the TMS user and password.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Background task for testing a database connection.
 */
final class MysqlPasswordDriverTask extends BackgroundTask {

	private ExportSettingsPanel form;

	MysqlPasswordDriverTask(ExportSettingsPanel form) {
		this.form = form;
	}

	@Override
	public final Object doInBackground() {
		String url = "jdbc:mysql://" + form.tmsHostField.getText() + ":"
				+ form.tmsPortField.getText() + "/"
				+ form.tmsDbNameField.getText();
		// The password field yields a char array through getPassword, so it is turned into a
		// String before being passed on.
		return new TicketingServiceClient(form.assistant,
				"com.mysql.jdbc.Driver", Messages.getMessage("MSG_DRIVER_MYSQL"),
				url, form.tmsUserField.getText(), new String(form.tmsPasswordField
						.getPassword()));
	}
}
