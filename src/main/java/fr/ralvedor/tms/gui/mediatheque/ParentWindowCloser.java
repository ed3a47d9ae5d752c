/*
 * Window listener that hides the media edit dialog it holds when a close is requested on the
 * window it listens to.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ParentWindowCloser
extends WindowAdapter
{
    private MediaEditDialog owner;

    ParentWindowCloser(final MediaEditDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void windowClosing(final WindowEvent evt)
    {
        this.owner.setVisible(false);
    }        
}
