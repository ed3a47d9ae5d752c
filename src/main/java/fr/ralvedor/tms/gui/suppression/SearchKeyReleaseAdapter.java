/*
 * Passes each key release event, with the owning panel, to
 * SuppressionPanel.rentrakIdFieldKeyReleased. It holds no state other than that panel.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyReleaseAdapter extends KeyAdapter {

    private SuppressionPanel panel;

    SearchKeyReleaseAdapter(SuppressionPanel panel) {
        super();
        this.panel = panel;
    }

    public final void keyReleased(KeyEvent event) {
        SuppressionPanel.rentrakIdFieldKeyReleased(panel, event);
    }
}
