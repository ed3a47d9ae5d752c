package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ItemDetails;

import java.util.HashMap;
import java.util.Vector;

/**
 * Sends, on its own thread, the playout reports still waiting for the advertising agencies once
 * the logs are shown (local mode).
 */
final class BackgroundJobRunner implements Runnable {

    private final LogReportSender job;

    BackgroundJobRunner(LogReportSender job) {
        this.job = job;
    }

    /** The reports waiting to be sent, by agency target: the playlists stored for each target. */
    static HashMap<ItemDetails, Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType>> pendingReports(MainTMS tms) {
        HashMap<ItemDetails, Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType>> map = new HashMap<>();
        for (ItemDetails details : tms.getModel().getItemDetails()) {
            Vector reports = tms.getDatabase().loadLogPlaylists(details.getType().getName());
            if (reports != null && !reports.isEmpty()) {
                map.put(details, reports);
            }
        }
        return map;
    }

    @Override
    public final void run() {
        job.sendLogs();
    }
}
