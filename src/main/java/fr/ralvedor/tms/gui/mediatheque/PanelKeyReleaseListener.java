/*
 * Extends KeyAdapter so only key releases are handled, while presses and typed keys fall to the
 * adapter's empty methods.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes every key release unchanged to MediaLibraryPanel.searchFieldKeyReleased.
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
        // No key filtering happens here.
        this.panel.searchFieldKeyReleased(evt);
    }
}
