/*
 * Handles the cinema form's test button. It copies the typed name, IP, port and note into a fresh
 * TabletWebServiceClient, so the shared list is untouched. It then initialises the web-service
 * logger and starts a TestCinemaTask with that client.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.LogManager;

final class TestButtonListener2 implements ActionListener {
    private CinemaFormPanel panel;

    TestButtonListener2(CinemaFormPanel panel) {
        this.panel = panel;
    }

    @Override public final void actionPerformed(ActionEvent e) {
        TabletWebServiceClient client = new TabletWebServiceClient("");
        client.setName(this.panel.nameField.getText());
        client.setHost(this.panel.ipField.getText());
        client.setPort(this.panel.portField.getText());
        client.setLogin(this.panel.noteArea.getText());
        LogManager.initWebServiceLogger();
        TestCinemaTask testTask = new TestCinemaTask(this.panel, client);
        testTask.start();
    }
}
