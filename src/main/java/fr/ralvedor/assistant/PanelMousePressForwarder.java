package fr.ralvedor.assistant;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Passes mouse presses, together with its panel, to RoomPanel.referentTableClicked.
 */
final class PanelMousePressForwarder extends MouseAdapter {
    private RoomPanel panel;

    PanelMousePressForwarder(RoomPanel panel) {
        this.panel = panel;
    }

    @Override public final void mousePressed(MouseEvent e) {
        RoomPanel.referentTableClicked(this.panel, e);
    }
}
