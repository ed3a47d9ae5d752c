/*
 * Holds the frame, the progress panel, the selected targets and the listener panel for one content
 * fetch. start() runs a ContentTransferTask on a new thread, and that task reads these fields
 * directly.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmManagerPanel;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

public final class ContentTransferLauncher
{
    ProgressPanel progress;
    MainTMS tms;
    ArrayList<ServerTarget> contents;
    /**
     * Notified with true once the task has finished; it may be null, and then no one is notified.
     */
    KdmManagerPanel listener;
    
    public ContentTransferLauncher(MainTMS tmsa, KdmManagerPanel panel, ProgressPanel progressp, 
            ArrayList<ServerTarget> selectedContents, boolean showPrompt)
    {
        progress = progressp;
        tms = tmsa;
        contents = selectedContents;
        listener = panel;
    }
    
    public final void start()
    {
        Thread t = new Thread(new ContentTransferTask(this));
        t.start();
    }
}
