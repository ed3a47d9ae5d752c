/*
 * Sends item events to the panel's audio filter handler, with no state of its own.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes every item state change unchanged to MediaLibraryPanel.audioFilterItemStateChanged.
 */
final class MediathequeItemListener2
implements ItemListener
{
    private MediaLibraryPanel panel;

    MediathequeItemListener2(final MediaLibraryPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void itemStateChanged(final ItemEvent evt)
    {
        // Both SELECTED and DESELECTED changes arrive here, so the handler sees each toggle twice
        // when selection moves between items.
        this.panel.audioFilterItemStateChanged(evt);
    }
}
