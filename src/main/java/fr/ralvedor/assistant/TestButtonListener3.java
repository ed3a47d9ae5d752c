/*
 * Handles the FTP test button: when the panel's isInputValid passes it starts a
 * ConnectionTestTask2; otherwise the click does nothing.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TestButtonListener3 implements ActionListener {
    private FtpSettingsPanel panel;

    TestButtonListener3(final FtpSettingsPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(final ActionEvent e) {
        if (panel.isInputValid()) {
            new ConnectionTestTask2(panel).start();
        }
    }
}
