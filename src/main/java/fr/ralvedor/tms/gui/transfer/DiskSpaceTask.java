/*
 * Refreshes the disk-space figures held by the main application and redraws the panel's space
 * usage. With a tablet model it builds a Segment for every screen the client reports, with one
 * child Segment per library. Otherwise it reads only the storage of the launcher's server
 * configuration.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

import java.util.ArrayList;
import java.util.List;

final class DiskSpaceTask implements Runnable
{
    private DiskSpaceLauncher launcher;

    DiskSpaceTask( DiskSpaceLauncher owner )
    {
        launcher = owner;
    }

    public void run()
    {
        try
        {
            if ( launcher.panel != null )
            {
                launcher.panel.reloadTransfers();
            }
            // In tablet mode sourceItem is not used; each reported screen's entry is replaced,
            // keyed by screen id.
            if ( launcher.tms.getModel() instanceof TabletWebServiceClient )
            {
                List<DiskSpace> disks;
                for ( DiskSpace space : disks = ((TabletWebServiceClient) launcher.tms.getModel()).getDiskSpaces() )
                {
                    Segment segment;
                    ( segment = new Segment( space.getDiskSpace(), space.getSpaceUsed(), space.getFreeDiskSpace() ) ).setName( space.getLibraryName() );
                    ArrayList libraries = space.getLibraryList();
                    ArrayList children = new ArrayList();
                    // A screen with no library list still gets a segment, with an empty child
                    // list.
                    if ( libraries != null )
                    {
                        for ( DiskSpace library : (ArrayList<DiskSpace>) libraries )
                        {
                            Segment child;
                            ( child = new Segment( library.getDiskSpace(), library.getSpaceUsed(), library.getFreeDiskSpace() ) ).setName( library.getLibraryName() );
                            children.add( child );
                        }
                    }
                    segment.setChildren( children );
                    launcher.tms.getServerDiskSpaces().put( space.getScreenId(), segment );
                }
            }
            else
            {
                // Keyed by the configuration's getName2 value, replacing any earlier figure for
                // it.
                Segment segment = HypervisorDao.readStorageInfo( launcher.sourceItem );
                launcher.tms.getServerDiskSpaces().put( launcher.sourceItem.getName2(), segment );
            }
            // The view is reloaded before the read and again after the map is updated; a null
            // panel skips both.
            if ( launcher.panel != null )
            {
                launcher.panel.updateSpaceUsage();
                launcher.panel.reloadTransfers();
            }
        }
        catch ( Exception exception )
        {
            // An error after some puts leaves those entries stored and skips the redraw.
            HypervisorDao.showError( exception, launcher.tms );
        }
    }
}
