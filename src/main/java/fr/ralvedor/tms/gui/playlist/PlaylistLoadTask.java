/*
 * Loads a playlist's rows and default lists off the Swing thread, then hands the outcome back to
 * the Swing thread. It registers the builder's worker with its settings and starts the task. It
 * fills rows, audioTracks and subtitleTracks from the context, and resets the task in a finally
 * block. Depending on the cancelled flag and whether rows were built, it queues a
 * ServerFailureTask, a RefreshTask, or nothing.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.SwingUtilities;

/**
 * Tâche de chargement en arrière-plan des données d'une playlist
 *
 */
final class PlaylistLoadTask implements Runnable {

    /**
     * Tâche concernée
     */
    final PlaylistBuilder sendTask;

    /**
     * Constructeur
     *
     * @param sendTask
     *            Tâche concernée
     */
    PlaylistLoadTask(PlaylistBuilder sendTask) {
        this.sendTask = sendTask;
    }

    @Override
    public void run() {
        boolean loaded = false;
        try {
            this.sendTask.settings.setWorker(
                    this.sendTask.worker, false);
            this.sendTask.settings.startTask(500L, true, 0, null);
            this.sendTask.cancelled = true;
            if (this.sendTask.cancelled) {
                this.sendTask.rows = this.sendTask.context.buildRows();
                this.sendTask.audioTracks = this.sendTask.context
                        .getDefaultRoomList();
                this.sendTask.subtitleTracks = this.sendTask.context
                        .getDefaultEntryList();
                loaded = true;
            }
        } catch (Exception err) {
            // Any failure while starting or loading is reported with the builder's frame as
            // parent; loaded then stays false, so no refresh is queued.
            HypervisorDao.showError(err, this.sendTask.frame);
        }

        finally {
            this.sendTask.settings.resetTask();
        }

        if (!this.sendTask.cancelled) {
            SwingUtilities.invokeLater(
                            new ServerFailureTask(this));
            return;
        } else if (!loaded || this.sendTask.rows == null) {
            return;
        }

        // Mise à jour de l'affichage dans le thread Swing

        SwingUtilities
                .invokeLater(
                        new RefreshTask(this.sendTask, this.sendTask.context,
                        this.sendTask.rows, this.sendTask.audioTracks,
                        this.sendTask.subtitleTracks));
    }
}
