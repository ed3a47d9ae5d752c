/*
 * Double-clicking a list entry confirms the dialog and hides it at once.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ListDoubleClickAdapter extends MouseAdapter
{
    private PlaylistSaveDialog dialog;
    
    ListDoubleClickAdapter( PlaylistSaveDialog dialog )
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void mouseClicked( MouseEvent e )
    {
        if (e.getClickCount() == 2) {
            // Sets confirmed directly, so the name checks in onToggle(true) do not run for a
            // double-click.
            dialog.confirmed = true;
            dialog.setVisible(false);
        
    }
		

	}
}
