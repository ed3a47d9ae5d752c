package fr.ralvedor.tms.gui.mediatheque;

/**
 * Runs on the Swing thread: opens the media card of the request (modal) and saves it when the
 * user validates. started tells whether it was saved; a request with no media is finished at
 * once.
 */
final class PlayerCreateRunnable implements Runnable {
    private MediaLoadTask owner;

    PlayerCreateRunnable(MediaLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MediathequeRequest job = this.owner.job;
        if (job.media == null) {
            job.finished = true;
            return;
        }
        job.controller = new MediaEditDialog(job.mainWindow, job.handler, job.provider, true, job.media, true);
        job.controller.save();
        job.started = job.controller.isSaved();
    }
}
