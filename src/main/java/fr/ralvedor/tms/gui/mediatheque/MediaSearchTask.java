/*
 * Runs the search that links a media item to films. After starting the progress bars, it reads the
 * licence config, searches films by the media's display name, and lets the user choose in a cinema
 * association dialog run on the Swing thread with invokeAndWait. The dialog writes results,
 * cancelled and item back into the shared MediaFetcher, and the code branches on them: save and
 * close, clear the media, update the UI, or load full info from the first associated film. The
 * finally block resets both progress bars and clears running on every return, including the early
 * ones.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.movies.Movie;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

final class MediaSearchTask implements Runnable {
    final MediaFetcher owner;
    MediaSearchTask(MediaFetcher owner){
        this.owner = owner;
    }
    public final void run() {
        try {
            owner.running = true;
            // progressA is started only when there is no progressB; when both exist, only
            // progressB shows this search.
            if (owner.progressA != null && owner.progressB == null) {
                owner.progressA.startTask(500L, true, 0, null);
                owner.progressA.setWorker(owner.worker, true);
            }

            if (owner.progressB != null) {
                owner.progressB.startTask(500L, true, 0, null);
                owner.progressB.setWorker(owner.worker, true);
            }

            owner.config = owner.tms.getModel().getValidLicence();
            // Batch mode strips one leading and one trailing double quote, so "\"X\"" becomes X
            // before it is used as the search text.
            if (owner.batch) {
                String s = owner.mediaItem.getDisplayName();
                if (s.startsWith("\"")) {
                    s = s.substring(1);
                }

                if (s.endsWith("\"")) {
                    s = s.substring(0, s.length() - 1);
                }

                owner.mediaItem.setDisplayName(s);
            }

            // With no config or search disabled, the flow goes to the batch dialog without
            // candidates, or to updateUi.
            if (owner.config != null && owner.config.isAvailable()) {
                owner.ratings = owner.tms.getModel().getRatingCriteriaList();
                // recherche des films correspondant au nom du média
                Vector newFilms = owner.searchFilms(owner.mediaItem.getDisplayName());
                if (!owner.batch) {
                    
                    // Interactive mode with no match and a task handler only shows the not-found
                    // message. Without a handler, the dialog still opens with the empty list.
                    if (newFilms.isEmpty() && owner.taskHandler != null) {
                        String msg = Messages.getMediathequeMessage("MSG_FILM_ALLOCINE_NON_TROUVE");
                        GuiUtils.showMessageDialog(owner.taskHandler, msg, owner.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
                    } else {
                        SwingUtilities.invokeAndWait(new MediaSelectionBackgroundTask(this, newFilms));
                    }
                } else {
                    //ici on fait l'association cinéma
                    SwingUtilities.invokeAndWait(new MediaSelectionTask(this, newFilms));
                    if ((owner.results == null || owner.results.isEmpty()) && !owner.cancelled && owner.item == null) {
                        MediaFetcher.saveAndClose(owner);
                        return;
                    }
                    if (owner.item != null) {
                        owner.mediaItem = null;
                        return;
                    }

                }

                // No new film chosen and no associated films: the media is saved and closed only
                // when there is no task handler, and the search ends either way.
                if (!owner.cancelled && owner.results.isEmpty()) {
                    if (owner.taskHandler == null) {
                        MediaFetcher.saveAndClose(owner);
                    }

                    return;
                }

                // cancelled holds the dialog's new-film choice. The UI is updated, batch mode also
                // saves the ticketing association, and interactive mode clears mediaItem.
                if (owner.cancelled) {
                    MediaFetcher.updateUi(owner);
                    if (owner.batch) {
                        owner.tms.getModel().saveAssociatedTicketingMovie(owner.server, owner.item, owner.tms.isAdminUser() || owner.tms.isAdminUser());
                    }

                    if (!owner.batch) {
                        owner.mediaItem = null;
                    }
                    owner.running = false;
                    return;
                }

                // With a task handler, progressB is reset and cleared, and progressA restarts with
                // no delay. The search view is then re-enabled on the Swing thread before the info
                // load begins.
                if (owner.taskHandler != null) {
                    if (owner.progressB != null) {
                        owner.progressB.resetTask();
                    }

                    MediaFetcher.clearProgressB(owner, null);
                    if (owner.progressA != null) {
                        owner.progressA.startTask(0L, true, 0, null);
                        owner.progressA.setWorker(owner.worker, true);
                    }

                    SwingUtilities.invokeAndWait(new SearchViewResetRunnable(this));
                }

                // The first associated film is the main one; the whole list goes to
                // loadInfo.
                Movie film = owner.results.get(0);
                // loadInfo runs on this worker thread; only the display of its result is handed to
                // the Swing thread.
                MediaInfo realMediaItem = MediaFetcher.loadInfo(owner, film, owner.results);
                if (!owner.batch) {
                    SwingUtilities.invokeLater(new ShowMediaRunnable(this, realMediaItem));
                }

                return;
            }

            // Reached only when the config is missing or unavailable, so batch mode opens the
            // dialog without searched candidates.
            if (owner.batch) {
                SwingUtilities.invokeAndWait(new MediaAutoSelectTask(this));
                if ((owner.results == null || owner.results.isEmpty()) && !owner.cancelled && owner.item == null) {
                    MediaFetcher.saveAndClose(owner);
                    return;
                }

                if (owner.item != null) {
                    owner.mediaItem = null;
                    return;
                }

                // Unlike the branch above, this saveAndClose does not return, so cancelled is
                // still checked afterwards.
                if (!owner.cancelled && owner.results.isEmpty() && owner.taskHandler == null) {
                    MediaFetcher.saveAndClose(owner);
                }

                if (owner.cancelled) {
                    MediaFetcher.updateUi(owner);
                    owner.tms.getModel().saveAssociatedTicketingMovie(owner.server, owner.item, owner.tms.isAdminUser() || owner.tms.isAdminUser());
                    owner.running = false;
                }

                return;
            }

            if (!owner.batch) {
                MediaFetcher.updateUi(owner);
            }
        } catch (Exception e) {
            // Exceptions, including those wrapped by invokeAndWait, are shown to the user; the
            // finally block still resets progress and running.
            HypervisorDao.showError(e, owner.tms);
            return;
        } finally {
            if (owner.progressA != null) {
                owner.progressA.resetTask();
            }

            if (owner.progressB != null) {
                owner.progressB.resetTask();
            }

            owner.running = false;
        }
    }
}
