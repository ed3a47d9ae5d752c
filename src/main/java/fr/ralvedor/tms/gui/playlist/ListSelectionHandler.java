/*
 * Copies the name of the entry picked in the dialog's list into its name field, once the selection
 * has settled.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.serveurs.ChannelItem;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class ListSelectionHandler implements ListSelectionListener
{
    private PlaylistSaveDialog dialog;
    
    ListSelectionHandler( PlaylistSaveDialog dialog )
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void valueChanged( ListSelectionEvent e )
    {
        // Events fired while the selection is still changing are ignored, so the field is set once
        // per change.
        if( ! e.getValueIsAdjusting() )
        {
            ChannelItem selected = (ChannelItem)dialog.playlistList.getSelectedValue();
            // la sélection peut avoir été vidée
            if( selected != null )
            {
                dialog.nameField.setText(selected.getName());
            }
        }
    }
}
