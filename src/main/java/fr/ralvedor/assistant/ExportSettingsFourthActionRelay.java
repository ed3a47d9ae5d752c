package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to ExportSettingsPanel.tmsTestButtonActionPerformed with the panel given at
 * construction.
 */
final class ExportSettingsFourthActionRelay
        implements ActionListener {

    private ExportSettingsPanel panel;

    ExportSettingsFourthActionRelay(ExportSettingsPanel parent) {
        this.panel = parent;
    }

    public final void actionPerformed(ActionEvent e) {
        ExportSettingsPanel.tmsTestButtonActionPerformed(this.panel, e);
    }
}
