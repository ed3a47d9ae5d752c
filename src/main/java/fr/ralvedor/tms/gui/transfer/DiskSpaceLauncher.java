/*
 * Runs a DiskSpaceTask on a new thread for one server configuration. The task reads tms,
 * sourceItem and panel from this object, and panel may be null. Each start call spawns another
 * thread.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ServerConfig;

public final class DiskSpaceLauncher
{
    MainTMS tms;
    private Thread worker;
    ServerConfig sourceItem;
    TransfertPanel panel;

    public DiskSpaceLauncher( MainTMS tms, ServerConfig sourceItem, TransfertPanel panel )
    {
        this.tms = tms;
        this.sourceItem = sourceItem;
        this.panel = panel;
    }

    public void start()
    {
        DiskSpaceTask task = new DiskSpaceTask( this );
        worker = new Thread( task );
        worker.start();
    }
}
