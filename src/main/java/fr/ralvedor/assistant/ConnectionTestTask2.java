/*
 * Background task for the FTP test button: it reads server, login, password and folder from the
 * panel's fields and returns a new FtpConnectionTest, with changePort false only for the type
 * named by the literal.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class ConnectionTestTask2 extends BackgroundTask {
    private FtpSettingsPanel panel;

    ConnectionTestTask2(final FtpSettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final Object doInBackground() {
        boolean changePort = true;
        if ("Publicinex".equals(panel.settings.getType().getName())) {
            changePort = false;
        }

        return new FtpConnectionTest(panel.assistant, panel.ftpServerField.getText(), panel.loginField.getText(),
                new String(panel.passwordField.getPassword()), changePort, panel.folderField.getText());
    }
}
