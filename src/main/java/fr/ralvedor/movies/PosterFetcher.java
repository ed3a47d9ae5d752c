/*
 * Fetches one film's poster by running a PosterTask inside a cancellable progress dialog, then
 * returns the image that task leaves in the static poster field, while the raw downloaded bytes
 * stay readable in posterBytes. Both fields are shared with PosterTask, so the result is only
 * whatever they hold once runTasks returns.
 */
package fr.ralvedor.movies;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.ProgressDialog;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;

/**
 * Movie poster fetcher.
 */
public final class PosterFetcher
{
    static Image  poster      = null;
    public static byte[] posterBytes = null;

    /**
     * Fetch a movie poster
     *
     * @param frame
     *   Parent frame
     *
     * @param movieId
     *   Movie identifier
     */
    public static Image fetchPoster(Frame frame, String movieId)
    {
        try
        {
            // Cleared first so that a blank identifier, or a run that fails or stops early, yields
            // null rather than the previous film's poster.
            poster = null; posterBytes = null;

            if (movieId == null || "".equals(movieId)) return null;

            ProgressDialog progressDialog =
                ProgressDialog.create(
                frame,
                Messages.getCalibrationMessage("MSG_INTERROGATION"),
                Messages.getCalibrationMessage("MSG_VEUILLEZ_PATIENTER"));

            progressDialog.showCancelButton(true);

            progressDialog.addTask(new PosterTask(frame, movieId));

            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            progressDialog.runTasks();

            frame.setCursor(Cursor.getDefaultCursor());

            return poster;
        }
        catch (Exception exception)
        {
            frame.setCursor(Cursor.getDefaultCursor());

            HypervisorDao.handleException(exception, frame, true, null);

            return null;
        }
        finally
        {
            frame.setCursor(Cursor.getDefaultCursor());
        }
    }
}
