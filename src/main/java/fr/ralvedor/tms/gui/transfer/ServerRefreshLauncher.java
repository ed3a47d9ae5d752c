/*
 * Runs a ServerRefreshTask on a new thread for one room. The task reads tms, subject and panel
 * from this object, and panel may be null. Each start call spawns another thread.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;

public final class ServerRefreshLauncher
{
    MainTMS tms;
    private Thread worker;
    Salle subject;
    TransfertPanel panel;

    public ServerRefreshLauncher( MainTMS tms, Salle subject, TransfertPanel panel )
    {
        this.tms = tms;
        this.subject = subject;
        this.panel = panel;
    }

    public void start()
    {
        ServerRefreshTask task = new ServerRefreshTask( this );
        worker = new Thread( task );
        worker.start();
    }
}
