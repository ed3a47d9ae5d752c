package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes every item event, together with its panel, to RoomPanel.projectorProtocolChanged.
 */
final class PanelSelectItemForwarder implements ItemListener {
    private RoomPanel panel;

    PanelSelectItemForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void itemStateChanged(ItemEvent e) {
        RoomPanel.projectorProtocolChanged(this.panel, e);
    }
}
