package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item event to ExportSettingsPanel.access$2700 with the panel given at
 * construction.
 */
final class ExportSettingsItemRelay
        implements ItemListener {

    private ExportSettingsPanel panel;

    ExportSettingsItemRelay(ExportSettingsPanel parent) {
        this.panel = parent;
    }

    public final void itemStateChanged(ItemEvent e) {
        ExportSettingsPanel.access$2700(this.panel, e);
    }
}
