package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes every item event, together with its panel, to RoomPanel.referentBlackChanged.
 */
final class PanelItemStateForwarder implements ItemListener {
    private RoomPanel panel;

    PanelItemStateForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void itemStateChanged(ItemEvent e) {
        RoomPanel.referentBlackChanged(this.panel, e);
    }
}
