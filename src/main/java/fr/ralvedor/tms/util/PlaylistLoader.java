package fr.ralvedor.tms.util;

import fr.ralvedor.inventory.ResultCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.ServerLink;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * A PlaylistLoader object loads playlists onto a Salle in a background thread
 */
public final class PlaylistLoader {
    /**
     * A value of 1 is treated as success by the loading thread. Anything else stops a playlist
     * from being applied.
     */
    int result = 1;
    /**
     * Maps each processed playlist id to its status code. The loading thread writes it, and
     * PlaylistLoadDoneTask may overwrite it.
     */
    HashMap<BinaryValue, Integer> results = new HashMap<BinaryValue, Integer>();
    Database service;
    MainTMS main;
    Salle item;
    ChannelItem source;
    boolean forceUpdate;
    ArrayList<ShowInfo2> servers2;
    /**
     * Must not be null, since the loading thread calls isEmpty on it unconditionally once the
     * playlists are processed.
     */
    ArrayList<ScheduleRow> servers;
    ProgressPanel transfer;
    private Thread thread;
    ResultCallback date;
    /**
     * Each ServerLink label names a playlist, and the playlist id is extracted from it.
     */
    final HashMap<Date, ServerLink> schedules;
    boolean scheduled;
    boolean loaded;
    /**
     * When non-null, it is shared state. Ids are added as they are handled, so later occurrences
     * are skipped.
     */
    final ArrayList<BinaryValue> contents;
    final boolean autoLoad;
    boolean notify;
    /**
     * Must not be null unless the Salle type is 5 or 2, because it is iterated in that case.
     */
    ArrayList<String> playlistNames;
    ArrayList<DisplayProperty> entries;
    boolean flagS;
    ScheduleOptions options;
    boolean flagV;
    boolean flagT;
    boolean flagX;
    PlaylistPanel window = null;
    /**
     * Starts true. The loading thread sets it false while working and back to true when it ends.
     */
    volatile boolean running = true;

    /**
     * Initializes a new PlaylistLoader object
     *
     * @param main      the MainTMS that created the PlaylistLoader object
     * @param window    the PlaylistPanel that created the PlaylistLoader object (optional)
     * @param transfer  the ProgressPanel to notify with the progression of the loading
     * @param service   the Database used while loading
     * @param schedules the playlists to process
     * @param item      the Salle to which to apply the playlists
     * @param source    the ChannelItem associated with the playlists (optional)
     * @param contents  the ids of the playlists already handled (optional)
     * @param date      the callback notified once loading is done (optional)
     */
    public PlaylistLoader(MainTMS main, PlaylistPanel window, ProgressPanel transfer, Database service, HashMap<Date, ServerLink> schedules, Salle item, ChannelItem source,
                          boolean forceUpdate, ArrayList<ScheduleRow> servers, ResultCallback date, boolean scheduled, boolean loaded, ArrayList<BinaryValue> contents, boolean autoLoad,
                          boolean notify, ArrayList<String> playlistNames, ArrayList<DisplayProperty> entries, boolean flagS, ScheduleOptions options, boolean flagV, boolean flagT,
                          boolean flagX, ArrayList<ShowInfo2> servers2) {
        this.main = main;
        this.transfer = transfer;
        this.service = service;
        this.item = item;
        this.source = source;
        this.schedules = schedules;
        this.forceUpdate = forceUpdate;
        this.servers = servers;
        this.date = date;
        this.scheduled = scheduled;
        this.loaded = loaded;
        this.contents = contents;
        this.autoLoad = autoLoad;
        this.notify = notify;
        this.playlistNames = playlistNames;
        this.entries = entries;
        this.flagS = flagS;
        this.options = options;
        this.flagV = flagV;
        this.flagT = flagT;
        this.flagX = flagX;
        this.window = window;
        this.servers2 = servers2;
    }

    /**
     * Starts to run the PlaylistLoader in a new thread
     */
    public final void start() {
        // Each call starts a fresh thread, and only the latest one is kept in the field.
        PlaylistLoadRunnable o = new PlaylistLoadRunnable(this);
        this.thread = new Thread(o);
        this.thread.start();
    }

    /**
     * Indicates whether or not the task is running
     *
     * @return the running flag, which the loading thread sets to false while it works and back to true when done
     */
    public final boolean isRunning() {
        return running;
    }

    /**
     * Returns the results of the loading
     *
     * @return the status code of each processed playlist
     */
    public final HashMap<BinaryValue, Integer> getResults() {
        // Returns the live map, not a copy, so entries can still change while loading or the done
        // task runs.
        return results;
    }
}
