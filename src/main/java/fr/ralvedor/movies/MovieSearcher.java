package fr.ralvedor.movies;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.ProgressDialog;

import java.awt.Cursor;
import java.awt.Frame;

/**
 * Movie searcher.
 */
public final class MovieSearcher
{
    /**
     * Set only by a SearchTask that completes. It is cleared before each search, so a run that
     * stops early leaves null.
     */
    static MovieTableModel model = null;

    /**
     * Address of the film database service (setting filmDatabaseUrl), ending with a slash; its
     * search page is recherche.xml and its film page film.xml.
     */
    static String filmDatabaseUrl()
    {
        String url = ConfigSettings.getProperty("filmDatabaseUrl");
        return (url == null || url.trim().isEmpty()) ? "http://webservices.allocine.fr/monnaieservices/" : url.trim();
    }

    /**
     * Search movies
     *
     * @param frame
     *   Parent frame
     *
     * @param query
     *   Search query
     *
     * @return
     *   Search result
     */
    public static MovieTableModel searchMovies(Frame frame, String query)
    {
        try
        {
            // A null or empty query returns null before any dialog or task is created.
            if (query == null || "".equals(query)) return null;

            ProgressDialog progressDialog =
                ProgressDialog.create(
                frame,
                Messages.getCalibrationMessage("MSG_INTERROGATION"),
                Messages.getCalibrationMessage("MSG_VEUILLEZ_PATIENTER"));

            progressDialog.showCancelButton(true);

            model = null;

            progressDialog.addTask(new SearchTask(frame, query));

            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            progressDialog.runTasks();

            frame.setCursor(Cursor.getDefaultCursor());

            // model is read only after runTasks returns.
            return model;
        }
        catch (Exception exception)
        {
            frame.setCursor(Cursor.getDefaultCursor());

            HypervisorDao.handleException(exception, frame, true, null);

            return null;
        }
        finally
        {
            // This cursor reset runs on every exit path, including the early null return.
            frame.setCursor(Cursor.getDefaultCursor());
        }
    }
}
