package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event, together with its panel, to RoomPanel.fetchSerial.
 */
final class PanelSecondActionForwarder implements ActionListener {
    private RoomPanel panel;

    PanelSecondActionForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void actionPerformed(ActionEvent e) {
        RoomPanel.fetchSerial(this.panel, e);
    }
}
