/*
 * Mouse listener that opens media details on the library panel only when a click reports a count
 * of exactly two. Single and triple clicks do nothing.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelDoubleClickListener
extends MouseAdapter
{
    private MediaLibraryPanel panel;

    PanelDoubleClickListener(final MediaLibraryPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(final MouseEvent evt)
    {
        if(evt.getClickCount() == 2)
        {
            this.panel.openMediaDetails();
        }
    }
}
