package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes every item event, together with its panel, to RoomPanel.access$2200.
 */
final class PanelItemStateForwarder implements ItemListener {
    private RoomPanel panel;

    PanelItemStateForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void itemStateChanged(ItemEvent e) {
        RoomPanel.access$2200(this.panel, e);
    }
}
