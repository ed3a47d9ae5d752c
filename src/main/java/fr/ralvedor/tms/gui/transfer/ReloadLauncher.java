/*
 * Works inside its constructor on the caller's thread. It reads the room's server list and, when
 * the room has a parent screen, the parent's list too. It then posts a ReloadTask that transfers
 * the playlist with both lists on the Swing thread.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public final class ReloadLauncher
{
    ReloadLauncher( JFrame frame, TransfertPanel panel, ProgressPanel progress, Salle salle, BinaryValue source, String label, int index, boolean checked )
    {
        try
        {
            progress.startTask( 0L, true, 0, null );
            ArrayList list = salle.getServer().listServers( true );
            boolean hasParent;
            ArrayList parentList;
            if ( hasParent = salle.hasParentScreen() )
            {
                parentList = salle.getParent().getServer().listServers( false );
            }
            else
            {
                parentList = null;
            }
            progress.resetTask();
            // invokeLater returns at once, so the transfer runs after the constructor ends; the
            // finally reset also covers the failure path.
            SwingUtilities.invokeLater( new ReloadTask( this, panel, source, label, list, parentList, index, checked ) );
        }
        catch ( Exception exception )
        {
            HypervisorDao.showError( exception, frame );
        }
        finally
        {
            progress.resetTask();
        }
    }
}
