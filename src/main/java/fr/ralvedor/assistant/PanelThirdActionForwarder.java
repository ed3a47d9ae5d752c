package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, together with its panel, to RoomPanel.testServer.
 */
final class PanelThirdActionForwarder implements ActionListener {
    private RoomPanel panel;

    PanelThirdActionForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void actionPerformed(ActionEvent e) {
        RoomPanel.testServer(this.panel, e);
    }
}
