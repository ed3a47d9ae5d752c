package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes every key release unchanged to MediaLibraryPanel.access$3400.
 */
final class PanelKeyReleaseListener
extends KeyAdapter
{
    private MediaLibraryPanel panel;

    PanelKeyReleaseListener(final MediaLibraryPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void keyReleased(final KeyEvent evt)
    {
        MediaLibraryPanel.access$3400(this.panel, evt);
    }
}
