/*
 * Fetches a film title over HTTP on a worker thread and hands it to the criteria dialog. The id is
 * the text before the first '|' in filmId, so "42|x" queries id 42, and a value with no '|' is
 * used whole. The title is stored in owner.playlistName before FilmTitleUpdater runs on the event
 * thread, and any exception goes to HypervisorDao.showError.
 */
package fr.ralvedor.tms.gui.playlist;

import java.net.URL;

import javax.swing.SwingUtilities;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.HttpUtil;

final class FilmTitleFetcher implements Runnable {
    final PlaylistCriteriaDialog owner;
    private String filmId;

    FilmTitleFetcher(PlaylistCriteriaDialog owner, String filmId) {
        this.owner = owner;
        this.filmId = filmId;
    }

    @Override
    public final void run() {
        try {
            String[] tokens = filmId.split("\\|");
            String id = tokens[0];
            URL url = new URL("https://media-service.example/WebServiceMedia/mediaWS/searchFilmTitle?idFilmCDS=" + id);
            owner.playlistName = HttpUtil.fetchTextUtf8(url, 60 * 1000);
            SwingUtilities.invokeAndWait(new FilmTitleUpdater(this));
        } catch (Exception e) {
            HypervisorDao.showError(e, this.owner.app);
        }
    }
}
