package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, together with its panel, to RoomPanel.autoTransferChanged.
 */
final class PanelActionForwarder implements ActionListener {
    private RoomPanel panel;

    PanelActionForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void actionPerformed(ActionEvent e) {
        RoomPanel.autoTransferChanged(this.panel, e);
    }
}
