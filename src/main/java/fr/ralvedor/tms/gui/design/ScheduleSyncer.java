/*
 * Starts a RefreshTask on a new thread and passes it this object, whose package fields hold the
 * window, progress panel, editor settings, property and two media lists.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Vector;

public final class ScheduleSyncer 
{
    private Thread thread;
    MainTMS mainWindow;
    ProgressPanel taskQueue;
    LayoutRegion property;
    Vector<MediaInfo> items = new Vector<MediaInfo>();
    Vector<MediaInfo> pendingItems = new Vector<MediaInfo>();
    DesignEditorPanel settings;
    /**
     * Never set in this class; isRunning returns whatever value the field holds.
     */
    boolean running = false;

    public ScheduleSyncer(MainTMS mainWindow, DesignEditorPanel settings, ProgressPanel taskQueue, LayoutRegion property) 
    {
        this.mainWindow = mainWindow;
        this.taskQueue = taskQueue;
        this.property = property;
        this.settings = settings;
    }

    public final void start() 
    {
        RefreshTask task = new RefreshTask(this);
        thread = new Thread(task);
        thread.start();
    }

    public final boolean isRunning() {
        return running;
    }

    /**
     * Returns the list itself, not a copy, so callers see later changes to it.
     */
    public final Vector<MediaInfo> getItems() {
        return items;
    }
}
