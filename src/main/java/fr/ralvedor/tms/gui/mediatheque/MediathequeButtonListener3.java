/*
 * Connects a Swing action source to the media library panel's delete handler, holding only the
 * panel reference.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event unchanged to MediaLibraryPanel.deleteButtonActionPerformed.
 */
final class MediathequeButtonListener3
implements ActionListener
{
    private MediaLibraryPanel panel;

    MediathequeButtonListener3(final MediaLibraryPanel panel)
    {
        // No null check here, so a null panel fails only on the first event.
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt)
    {
        this.panel.deleteButtonActionPerformed(evt);
    }
}
