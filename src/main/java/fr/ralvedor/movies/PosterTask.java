/*
 * Downloads one film's record from the film database, picks a poster address from it, then
 * downloads and decodes that image into PosterFetcher's static poster and posterBytes fields. The
 * progress dialog drives it: addChangeListener must be called before run, since run notifies that
 * one listener when it starts and when it finishes. The title and progress getters report the
 * message and progress that run sets. Any failure or early return before the image download leaves
 * both fields null.
 */
package fr.ralvedor.movies;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.AbortableTask;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.imageio.ImageIO;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Fetch poster task.
 */
final class PosterTask implements AbortableTask
{
    private Frame          frame;
    private String         movieId;
    private String         message;
    private int            progress;
    private boolean        indeterminate;
    private ChangeListener listener;

    /**
     * Object constructor.
     *
     * @param frame   Frame.
     * @param movieId Movie identifier.
     */
    public PosterTask(Frame frame, String movieId) 
    {
        this.frame   = frame;
        this.movieId = movieId;
    }

    /**
     * Returns title.
     */
    @Override
    public final String getTitle()
    {
        return message;
    }

    /**
     * Returns progress.
     */
    @Override
    public final int getProgress()
    {
        return progress;
    }

    /**
     * Returns label.
     */
    @Override
    public final String getLabel()
    {
        return null;
    }

    /**
     * Returns status.
     */
    @Override
    public final String getStatus()
    {
        return null;
    }

    /**
     * Returns true if task is indeterminate.
     */
    @Override
    public final boolean isIndeterminate()
    {
        // The flag becomes true at the start of run, so the task reports itself indeterminate from its
        // first change event on.
        return indeterminate;
    }

    /**
     * Add a change listener.
     *
     * @param listener
     *   Change listener.
     */
    @Override
    public final void addChangeListener(ChangeListener listener)
    {
        // Only one listener is kept; a later call replaces the earlier one.
        this.listener = listener;
    }

    /**
     * Runs the task.
     */
    @Override
    public final void run()
    {
        try
        {
            // request title page

            message = Messages.getCalibrationMessage("MSG_INTERROGATION");

            indeterminate = true;

            listener.stateChanged(new ChangeEvent(this));

            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The identifier is URL-encoded as ISO-8859-1, so a space becomes + and é becomes %E9.
            URL url = 
                new URL(MovieSearcher.filmDatabaseUrl() + "film.xml?cfilm=" + 
                URLEncoder.encode(movieId, "ISO-8859-1"));

            URLConnection urlconnection = url.openConnection();
            // No charset is given here, so the platform default decodes the response, unlike
            // SearchTask.
            BufferedReader in = 
                new BufferedReader(
                new InputStreamReader(urlconnection.getInputStream()));
            StringWriter string = new StringWriter();
            String line;

            try
            {
                // readLine drops line terminators, so the lines are joined with nothing between
                // them.
                while ((line = in.readLine()) != null)
                    string.write(line);
            }
            finally
            {
                in.close();
            }

            SAXBuilder builder = new SAXBuilder();

            // external entities and DTDs are never loaded
            builder.setEntityResolver(new EntityResolver()
            {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    // Returning an empty reader for each entity lets a document that names a DTD
                    // still parse.
                    return new InputSource(new StringReader(""));
                }
            });

            String xml = string.toString();
            Document document = builder.build(new StringReader(xml));
            Element root = document.getRootElement();

            // Only a film root is accepted; otherwise the error is logged with no dialog, and the
            // wait cursor stays until PosterFetcher's finally resets it.
            if (root == null || !"film".equals(root.getName()))
            {
                HypervisorDao.handleException(new Exception("Balise film non trouv\u00e9e"), null, 
                    false, null);
                System.out.println("Balise film non trouv\u00e9e");
        
                return;
            }

            Element poster = root.getChild("grandeaffiche");
            Element thumbnail = root.getChild("affiche");

            // When neither child is present the task ends silently, with no dialog and a null
            // poster.
            if (poster == null && thumbnail == null)
                return;

            // grandeaffiche wins when its text is non-empty; otherwise affiche is used, so an
            // empty grandeaffiche next to an affiche holding an address yields that address.
            String str = poster != null ? poster.getTextNormalize() : "";

            if ("".equals(str) && thumbnail != null)
                str = thumbnail.getTextNormalize();

            // Reached when every child present has empty text, for example an empty grandeaffiche
            // with no affiche.
            if ("".equals(str))
            {
                GuiUtils.showMessageDialog(frame, 
                    Messages.getCalibrationMessage("MSG_AUCUNE_AFFICHE"), 
                    Messages.getMessage("TITRE_APPLI_TMS"), 
                    2);

                return;
            }

            // request poster page

            URL url2 = new URL(str);

            InputStream in2 = new BufferedInputStream(url2.openStream());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileDownloader helper = new FileDownloader();

            helper.copyStream(in2, out, true);
            in2.close();

            // posterBytes is set before decoding, so it stays filled even if decoding below
            // throws.
            PosterFetcher.posterBytes = out.toByteArray();
            ByteArrayInputStream instream = new ByteArrayInputStream(PosterFetcher.posterBytes);
            BufferedImage image = ImageIO.read(instream);

            // With both sizes negative the original dimensions are kept; if ImageIO finds no
            // reader, image is null and this call throws into the catch below.
            PosterFetcher.poster = 
                image.getScaledInstance(-1, -1, Image.SCALE_SMOOTH);
        
            frame.setCursor(Cursor.getDefaultCursor());

            // Progress stays 0 on every early return; 99 is reported only after a poster is
            // stored.
            message = Messages.getCalibrationMessage("MSG_ENREGISTREMENT_EN_COURS"); progress = 99;

            listener.stateChanged(new ChangeEvent(this));
        }
        catch (Exception exception)
        {
            frame.setCursor(Cursor.getDefaultCursor());

            HypervisorDao.handleException(exception, frame, true, null);
        }
    }
}
