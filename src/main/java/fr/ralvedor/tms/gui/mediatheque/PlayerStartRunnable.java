package fr.ralvedor.tms.gui.mediatheque;

/**
 * Runs on the Swing thread once the card is closed: a saved media is saved again with its
 * uploaded trailer path and shown in the library.
 */
final class PlayerStartRunnable implements Runnable {
    private MediaLoadTask owner;

    PlayerStartRunnable(MediaLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MediathequeRequest job = this.owner.job;
        if (job.started && job.media != null && job.handler != null) {
            job.mainWindow.getModel().saveMedia(job.media);
            job.handler.showMedia(job.media, true, true);
        }
    }
}
