/*
 * Extends ComponentAdapter so only resizes are handled, while moves, shows and hides fall to the
 * adapter's empty methods.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Passes every resize event of MediaEditDialog on to MediaEditDialog.formComponentResized.
 */
final class ParentResizeListener
extends ComponentAdapter
{
    private MediaEditDialog owner;

    ParentResizeListener(final MediaEditDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void componentResized(final ComponentEvent evt)
    {
        // AWT delivers resize notifications on the event dispatch thread, so the dialog's handler
        // runs there.
        this.owner.formComponentResized(evt);
    }
}
