/*
 * Forwards the cancel button's action event to the owning PlaylistTypeDialog, which records a
 * cancelled choice and hides itself.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener3 implements ActionListener
{
    private PlaylistTypeDialog owner;
    
    CancelActionListener3(final PlaylistTypeDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        this.owner.cancelButtonActionPerformed(e);
    }
}
