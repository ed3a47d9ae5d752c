package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * A FileTransfer object writes a playlist file in a background thread and optionally distributes its entries
 */
public final class FileTransfer {
    MainTMS main;
    ProgressPanel listener;
    private Thread thread;
    /**
     * Assigned by the background thread when the file is written.
     */
    FileOutputStream output;
    /**
     * This is the target directory. The written path is file + separator + fileName + ".xml".
     */
    File file;
    String fileName;
    String content;
    boolean distribute;
    Calendar date;
    /**
     * Used only when distribute is true. Each distributed entry receives the same date,
     * ignoreErrors and verbose values.
     */
    TransfertPanel distributor;
    boolean ignoreErrors;
    boolean verbose;

    /**
     * Initializes a new FileTransfer object
     *
     * @param main            the MainTMS that created the FileTransfer object
     * @param distributor     the TransfertPanel the playlist entries are handed to
     * @param listener        the ProgressPanel to notify with the progression of the transfer
     * @param playlistFile    the directory the playlist file is written to
     * @param playlistName    the name of the playlist file, without extension
     * @param playlistContent the playlist content
     * @param distribute      <code>true</code> if the playlist entries should be handed to the distributor
     * @param date            the date passed along with each distributed entry
     */
    FileTransfer(MainTMS main, TransfertPanel distributor, ProgressPanel listener, File playlistFile, String playlistName, String playlistContent, boolean distribute,
                 Calendar date, boolean ignoreErrors, boolean verbose) {
        // These fields are set once here and then read by the background thread.
        this.main = main;
        this.listener = listener;
        this.file = playlistFile;
        this.fileName = playlistName;
        this.content = playlistContent;
        this.distribute = distribute;
        this.date = date;
        this.distributor = distributor;
        this.ignoreErrors = ignoreErrors;
        this.verbose = verbose;
    }

    /**
     * Starts to run the FileTransfer in a new thread
     */
    public final void start() {
        FileTransferRunnable o = new FileTransferRunnable(this);
        // Each call starts a fresh thread, and only the latest one is kept in the field.
        this.thread = new Thread(o);
        this.thread.start();
    }
}
