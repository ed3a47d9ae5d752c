/*
 * Posted to the event thread when a ContentTransferTask ends, it tells the launcher's panel, if
 * one was given, that the work finished.
 */
package fr.ralvedor.tms.gui.playlist;

final class ContentTransferDone implements Runnable
{
    private ContentTransferTask task;

    ContentTransferDone(ContentTransferTask thistask)
    {
        task = thistask;
    }

    @Override
    public final void run()
    {
        if(null != task.launcher.listener)
            task.launcher.listener.receive(true);
    }
}
