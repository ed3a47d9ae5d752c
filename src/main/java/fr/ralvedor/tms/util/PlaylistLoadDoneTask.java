package fr.ralvedor.tms.util;

import fr.ralvedor.tms.serveurs.BinaryValue;

import java.util.ArrayList;

final class PlaylistLoadDoneTask implements Runnable {
    private PlaylistLoadRunnable task;

    /**
     * Initializes a new PlaylistLoadDoneTask object
     *
     * @param task the PlaylistLoadRunnable that creates this PlaylistLoadDoneTask
     */
    PlaylistLoadDoneTask(PlaylistLoadRunnable task) {
        this.task = task;
    }

    /**
     * Ingests the pending contents if needed, then notifies the callback or refreshes the main window
     */
    @Override
    public final void run() {
        ArrayList servers = this.task.loader.servers;
        // When flagX is false, ingestion happens here, once, and its single result replaces every
        // id's status.
        if (!this.task.loader.flagX) {
            this.task.loader.result = TransferHelper.ingestContents(this.task.loader.main, this.task.loader.service, this.task.loader.item, this.task.loader.servers,
                this.task.loader.options, this.task.loader.flagT, !this.task.loader.flagX);
            for (BinaryValue splId : this.task.loader.results.keySet()) {
                this.task.loader.results.put(splId, this.task.loader.result);
            }
        }
        // The callback takes precedence. Without one, the view is refreshed only when flagX is
        // false.
        if (this.task.loader.date != null) {
            this.task.loader.date.onResult(this.task.loader.schedules, this.task.loader.item, this.task.loader.notify, this.task.loader.entries);
        } else if (this.task.loader.main != null) {
            if (!this.task.loader.flagX) {
                this.task.loader.main.refreshView();
            }
        }
    }
}
