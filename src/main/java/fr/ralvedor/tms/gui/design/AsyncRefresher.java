package fr.ralvedor.tms.gui.design;

/**
 * Runs PlaylistSynchronizer.synchronize for the owner, with the running flag fixed at construction.
 */
final class AsyncRefresher implements Runnable 
{
    private boolean running;
    private PlaylistSynchronizer owner;

    AsyncRefresher(PlaylistSynchronizer owner,boolean running) 
    {
        this.owner = owner;
        this.running = running;
    }

    @Override
    public final void run() 
    {
        owner.synchronize(running);
    }
}
