package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ExportSettingsPanel.logToDbCheckBoxActionPerformed with the panel given at
 * construction.
 */
final class ExportSettingsActionRelay
        implements ActionListener {

    private ExportSettingsPanel panel;

    ExportSettingsActionRelay(ExportSettingsPanel parent) {
        this.panel = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        ExportSettingsPanel.logToDbCheckBoxActionPerformed(this.panel, e);
    }
}
