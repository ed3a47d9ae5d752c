package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes every item event, together with its panel, to RoomPanel.slaveScreenChanged.
 */
final class PanelCheckItemForwarder implements ItemListener {
    private RoomPanel panel;

    PanelCheckItemForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void itemStateChanged(ItemEvent e) {
        RoomPanel.slaveScreenChanged(this.panel, e);
    }
}
