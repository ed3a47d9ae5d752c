package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes every item event, together with its panel, to RoomPanel.serverProtocolChanged.
 */
final class PanelToggleItemForwarder implements ItemListener {
    private RoomPanel panel;

    PanelToggleItemForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void itemStateChanged(ItemEvent e) {
        RoomPanel.serverProtocolChanged(this.panel, e);
    }
}
