/*
 * Hides the dialog when its window is closed, leaving confirmed as it is, so the getters return
 * null unless it was already set.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter extends WindowAdapter
{
    private PlaylistSaveDialog dialog;
    
    WindowCloseAdapter( PlaylistSaveDialog dialog )
    {
		this.dialog = dialog;
    }
    
    @Override
    public final void windowClosing( WindowEvent e )
    {
        dialog.setVisible(false);
    }
}
