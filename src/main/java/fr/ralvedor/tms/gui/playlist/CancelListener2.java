/*
 * Closes the save dialog without confirming when the cancel button fires, by passing false to the
 * dialog's onToggle.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener2 implements ActionListener
{
    private PlaylistSaveDialog dialog;

    CancelListener2( PlaylistSaveDialog dialog )
    {
    	this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
		dialog.onToggle( false );
	}
}
