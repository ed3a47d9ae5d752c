/*
 * Hides the owning PlaylistTypeDialog when its window is closing and leaves its recorded choice
 * unchanged.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener3 extends WindowAdapter
{
    private PlaylistTypeDialog owner;
    
    DialogWindowListener3(final PlaylistTypeDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void windowClosing(final WindowEvent windowEvent)
    {
        this.owner.setVisible(false);
    }
}
