package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.HashMap;

/**
 * Runs a PlaylistTransferTask in a background thread
 */
public final class BackgroundWorker {
    MainTMS main;
    ProgressPanel listener;
    /**
     * Starts true. Nothing in this class changes it; isRunning only reports it.
     */
    boolean running = true;
    private Thread thread;
    /**
     * Holds the data handed to PlaylistTransferTask, keyed by model.
     */
    HashMap<TabletWebServiceClient, HashMap<ShowInfo2, Byte>> schedules;

    /**
     * Initializes a new BackgroundWorker object
     *
     * @param main      the main application window
     * @param listener  the ProgressPanel to notify with the progression of the work
     * @param schedules the data to process
     */
    public BackgroundWorker(MainTMS main, ProgressPanel listener, HashMap<TabletWebServiceClient, HashMap<ShowInfo2, Byte>> schedules) {
        this.main = main;
        this.listener = listener;
        this.schedules = schedules;
    }

    /**
     * Starts to run the BackgroundWorker in a new thread
     */
    public final void start() {
        // Each call starts a fresh thread, and only the latest one is kept in the field.
        PlaylistTransferTask o = new PlaylistTransferTask(this);
        this.thread = new Thread(o);
        this.thread.start();
    }

    /**
     * Returns the running flag of the task
     *
     * @return the running flag
     */
    public final boolean isRunning() {
        return this.running;
    }
}
