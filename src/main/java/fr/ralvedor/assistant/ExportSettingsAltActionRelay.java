package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ExportSettingsPanel.dbTestButtonActionPerformed with the panel given at
 * construction.
 */
final class ExportSettingsAltActionRelay
        implements ActionListener {

    private ExportSettingsPanel panel;

    ExportSettingsAltActionRelay(ExportSettingsPanel parent) {
        this.panel = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        ExportSettingsPanel.dbTestButtonActionPerformed(this.panel, e);
    }
}
