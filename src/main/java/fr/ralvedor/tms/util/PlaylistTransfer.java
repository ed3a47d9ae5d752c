package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Calendar;

/**
 * A PlaylistTransfer object transfers a playlist to a server in a background thread
 */
public final class PlaylistTransfer {
    /**
     * These fields are set once by the constructor and then read by the background thread.
     */
    MainTMS main;
    ProgressPanel listener;
    ServerConfig playlist;
    private Thread thread;
    String playlistName;
    boolean overwrite;
    /**
     * May be null; the runnable then passes a null Date to the ingest.
     */
    Calendar date;
    boolean scheduled;

    /**
     * Initializes a new PlaylistTransfer object
     *
     * @param main     the MainTMS that created the PlaylistTransfer object
     * @param listener the ProgressPanel to notify with the progression of the transfer
     * @param playlist the server configuration the playlist is transferred to
     */
    public PlaylistTransfer(MainTMS main, ProgressPanel listener, ServerConfig playlist, String playlistName, boolean overwrite, Calendar date, boolean scheduled) {
        this.main = main;
        this.listener = listener;
        this.playlist = playlist;
        this.playlistName = playlistName;
        this.overwrite = overwrite;
        this.date = date;
        this.scheduled = scheduled;
    }

    /**
     * Starts to run the PlaylistTransfer in a new thread
     */
    public final void start() {
        // Each call starts a fresh thread, and only the latest one is kept in the field.
        PlaylistTransferRunnable o = new PlaylistTransferRunnable(this);
        this.thread = new Thread(o);
        this.thread.start();
    }
}
