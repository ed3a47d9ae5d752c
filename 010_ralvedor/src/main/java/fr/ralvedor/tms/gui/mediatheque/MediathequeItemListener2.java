package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Passes every item state change unchanged to MediaLibraryPanel.access$3200.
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
        MediaLibraryPanel.access$3200(this.panel, evt);
    }
}
