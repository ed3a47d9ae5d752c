package fr.ralvedor.tms.gui.suppression;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The key adapters react only to key release, not press or typed events. Each passes the event to
 * the panel handler of its widget.
 */
final class KeyReleaseAdapter extends KeyAdapter {

    private SuppressionPanel panel;

    KeyReleaseAdapter(SuppressionPanel panel) {
        super();
        this.panel = panel;
    }

    public final void keyReleased(KeyEvent event) {
        SuppressionPanel.noteAreaKeyReleased(panel, event);
    }
}
