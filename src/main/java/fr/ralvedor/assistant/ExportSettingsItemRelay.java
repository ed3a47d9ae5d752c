package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item event to ExportSettingsPanel.serverTypeComboItemStateChanged with the panel given at
 * construction.
 */
final class ExportSettingsItemRelay
        implements ItemListener {

    private ExportSettingsPanel panel;

    ExportSettingsItemRelay(ExportSettingsPanel parent) {
        this.panel = parent;
    }

    public final void itemStateChanged(ItemEvent e) {
        ExportSettingsPanel.serverTypeComboItemStateChanged(this.panel, e);
    }
}
