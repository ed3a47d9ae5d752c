/*
 * Passes each key release event, with the owning panel, to
 * SuppressionPanel.playlistNoteAreaKeyReleased. The panel is its only state.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TableKeyReleaseAdapter extends KeyAdapter {

    private SuppressionPanel panel;

    TableKeyReleaseAdapter(SuppressionPanel panel) {
        super();
        this.panel = panel;
    }

    public final void keyReleased(KeyEvent event) {
        SuppressionPanel.playlistNoteAreaKeyReleased(panel, event);
    }
}
