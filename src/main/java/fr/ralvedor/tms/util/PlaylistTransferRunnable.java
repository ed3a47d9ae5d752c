/*
 * Sends a named playlist to a server configuration through the model, cast to
 * TabletWebServiceClient, on a worker thread. When the server already holds PLAYLIST_<name>.xml,
 * the operator is asked on the event thread before it is replaced. After a successful ingest the
 * client is reset and a done message is posted; the progress listener is reset and the main view
 * refreshed in every outcome.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.util.Date;

import javax.swing.SwingUtilities;

final class PlaylistTransferRunnable implements Runnable {
    final PlaylistTransfer transfer;

    /**
     * Initializes a new PlaylistTransferRunnable object
     *
     * @param transfer the PlaylistTransfer that creates this PlaylistTransferRunnable
     */
    PlaylistTransferRunnable(PlaylistTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void run() {
        try {
            this.transfer.listener.startTask(500L, true, 0, null);
            // The name Week1 gives PLAYLIST_Week1.xml.
            String fileName = "PLAYLIST_" + this.transfer.playlistName + ".xml";
            boolean doIt = false;
            // If the model is not a TabletWebServiceClient, the cast throws ClassCastException,
            // which the catch below reports.
            if (((TabletWebServiceClient) this.transfer.main.getModel()).fileExists(this.transfer.playlist, fileName)) {
                ReplacePlaylistConfirmTask confirm;
                // The worker waits for the answer; a "no" ingests nothing and shows no message,
                // but finally still runs.
                SwingUtilities.invokeAndWait(confirm = new ReplacePlaylistConfirmTask(this.transfer, (byte) 0));
                if (confirm.confirmed) {
                    doIt = true;
                }
            } else {
                doIt = true;
            }
            if (doIt) {
                // The ingest gets null when no Calendar was given, otherwise the Calendar's Date.
                Date date = null;
                if (this.transfer.date != null) {
                    date = this.transfer.date.getTime();
                }
                ((TabletWebServiceClient) this.transfer.main.getModel()).ingestSplLibrary(this.transfer.playlist, this.transfer.playlistName, date, this.transfer.overwrite, false, this.transfer.scheduled);
                ((TabletWebServiceClient) this.transfer.main.getModel()).reset();
                SwingUtilities.invokeLater(new PlaylistTransferDoneNotifier(this));
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, this.transfer.main);
        } finally {
            this.transfer.listener.resetTask();
            // The refresh runs after every outcome, including a declined replacement.
            this.transfer.main.refreshView();
        }
    }
}
