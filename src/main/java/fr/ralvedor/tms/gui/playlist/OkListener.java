/*
 * Asks the dialog to validate and confirm the entered name when the OK button fires, through
 * onToggle(true).
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkListener implements ActionListener
{
    private PlaylistSaveDialog dialog;
    
    OkListener( PlaylistSaveDialog dialog )
    {
        this.dialog = dialog;
        
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
		dialog.onToggle( true );
	}
}
