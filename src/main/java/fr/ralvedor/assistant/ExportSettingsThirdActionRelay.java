package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ExportSettingsPanel.tmsCentralCheckBoxActionPerformed with the panel given at
 * construction.
 */
final class ExportSettingsThirdActionRelay
        implements ActionListener {

    private ExportSettingsPanel panel;

    ExportSettingsThirdActionRelay(ExportSettingsPanel parent) {
        this.panel = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        ExportSettingsPanel.tmsCentralCheckBoxActionPerformed(this.panel, e);
    }
}
