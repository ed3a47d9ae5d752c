/*
 * Forwards the validate button's action event to the owning PlaylistTypeDialog, which records the
 * selected type and queues confirmation.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkActionListener implements ActionListener
{
    private PlaylistTypeDialog owner;
    
    OkActionListener(final PlaylistTypeDialog owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e)
    {
        this.owner.validateButtonActionPerformed(e);
    }
}
