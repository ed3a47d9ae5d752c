package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.Segment;

final class ServerRefreshTask implements Runnable
{
    private ServerRefreshLauncher launcher;

    ServerRefreshTask( ServerRefreshLauncher owner )
    {
        launcher = owner;
    }

    public void run()
    {
        try
        {
            // The old figure is dropped and the view reloaded before the server is read, so no
            // outdated space is shown meanwhile. The remove and the put below both key on the room
            // code.
            launcher.tms.getRoomDiskSpaces().remove( launcher.subject.getName2() );
            if ( launcher.panel != null )
            {
                launcher.panel.reloadTransfers();
            }
            Segment segment = launcher.subject.getServer().getProjector();
            if ( launcher.tms.getRoomDiskSpaces() != null )
            {
                launcher.tms.getRoomDiskSpaces().put( launcher.subject.getName2(), segment );
                // The panel is refreshed only after the new segment is stored.
                if ( launcher.panel != null )
                {
                    launcher.panel.updateSpaceUsage();
                    launcher.panel.reloadTransfers();
                }
            }
        }
        catch ( Exception exception )
        {
            HypervisorDao.showError( exception, launcher.tms );
        }
    }
}
