/*
 * Builds a MySQL JDBC URL from the panel's database host, port and name fields and returns a new
 * TicketingServiceClient built with it and the user and password fields.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Background task for testing a database connection.
 */
final class MysqlDriverTask extends BackgroundTask {

	private ExportSettingsPanel form;

	MysqlDriverTask(ExportSettingsPanel form) {
		this.form = form;
	}

	@Override
	public final Object doInBackground() {
		String url = "jdbc:mysql://" + form.dbHostField.getText() + ":"
				+ form.dbPortField.getText() + "/"
				+ form.dbNameField.getText();
		return new TicketingServiceClient(form.assistant,
				"com.mysql.jdbc.Driver", Messages.getMessage("MSG_DRIVER_MYSQL"),
				url, form.dbUserField.getText(), form.dbPasswordField
						.getText());
	}
}
