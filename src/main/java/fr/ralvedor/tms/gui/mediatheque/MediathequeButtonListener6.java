package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes events to typeFilterActionPerformed, the same target used by MediathequeButtonListener4 and 5.
 */
final class MediathequeButtonListener6
implements ActionListener
{
    private MediaLibraryPanel panel;

    MediathequeButtonListener6(final MediaLibraryPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt)
    {
        this.panel.typeFilterActionPerformed(evt);
    }
}
