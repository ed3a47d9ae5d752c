/*
 * Queries the film database for a search keyword, parses the XML reply and publishes the films it
 * finds as a MovieTableModel in MovieSearcher's static model field. A recherche root yields one
 * row per film child, in document order; a film root yields a single row with an empty year.
 * addChangeListener must be called before run, which notifies that listener at its start and again
 * once the model is stored. Missing elements, an unknown root and any exception all end the run
 * without setting the model.
 */
package fr.ralvedor.movies;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.AbortableTask;
import fr.ralvedor.tms.util.Messages;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Movie search task.
 */
final class SearchTask implements AbortableTask
{
    private Frame          frame;
    private String         query;
    private String         message;
    private int            progress;
    private boolean        indeterminate;
    private ChangeListener listener;

    /**
     * Object constructor.
     *
     * @param frame Frame.
     * @param query Search query.
     */
    public SearchTask(Frame frame, String query)
    {
        this.frame = frame;
        this.query = query;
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
            // request search page

            message = Messages.getCalibrationMessage("MSG_INTERROGATION");

            indeterminate = true;

            listener.stateChanged(new ChangeEvent(this));

            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The query is URL-encoded as ISO-8859-1 and sent as motcle, so la vie becomes
            // motcle=la+vie.
            URL url = 
                  new URL(MovieSearcher.filmDatabaseUrl() + "recherche.xml?" +
                      "motcle=" +
                      URLEncoder.encode(query, "ISO-8859-1"));

            URLConnection urlconnection = url.openConnection();
            // The response is decoded as ISO-8859-1.
            BufferedReader in = 
                new BufferedReader(
                new InputStreamReader(urlconnection.getInputStream(), "ISO-8859-1"));
            StringWriter string = new StringWriter();
            String line;

            try
            {
                // Line terminators are dropped, so text split across lines is joined with nothing
                // between.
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
                    // Each entity resolves to empty content, which lets a document that declares a
                    // DTD parse without fetching it.
                    return new InputSource(new StringReader(""));
                }
            });

            String xml = string.toString();
            Document document = builder.build(new StringReader(xml));
            Element root = document.getRootElement();

            // Only "recherche" or "film" roots are accepted. Anything else is logged with no
            // dialog, and MovieSearcher.model is left null.
            if (root == null || 
                (!"recherche".equals(root.getName()) && !"film".equals(root.getName())))
            {
                HypervisorDao.handleException(new Exception("Balises recherche et film non trouv\u00e9es"), 
                    null, false, null);
        
                // The wait cursor set above stays until MovieSearcher's finally resets it.
                return;
            }

            ArrayList<Movie> movies = new ArrayList <Movie>();

            // Both branches fill the same list, so the model below is built the same way whichever
            // root arrived.
            if ("recherche".equals(root.getName()))
            {
                List children = root.getChildren();

                // Children other than film are skipped; a recherche root with no film children
                // gives a model with zero rows, not null.
                for (Object child : children) 
                {
                    Element element = (Element) child;

                    if ("film".equals(element.getName())) 
                    {
                        Element idmovie = element.getChild("idfilm");
                        Element title = element.getChild("titre");
                        Element director = element.getChild("realisateur");
                        Element year = element.getChild("anneeproduction");

                        // A single film lacking any of the four children aborts the whole search
                        // and discards the films already parsed, so no partial result is
                        // published.
                        if (idmovie == null || title == null ||
                            director == null || year == null)
                        {
                            HypervisorDao.handleException(new Exception("Balise idfilm, titre, " +
                                "realisateur ou anneeproduction non trouv\u00e9e"), null, false, null);
                
                            return;
                        }

                        // getTextNormalize trims and collapses inner whitespace, so ' Le  Film '
                        // is stored as 'Le Film'; the search supplies no poster address.
                        movies.add(new Movie(
                            idmovie.getTextNormalize(), 
                            title.getTextNormalize(),
                            director.getTextNormalize(),
                            year.getTextNormalize(),
                            null));
                    }
                }
            }
            else
            {
                // A film root carries the director under disreal and has no year here, so the year
                // is set to the empty string.
                Element idmovie = root.getChild("idfilm");
                Element title = root.getChild("titre");
                Element director = root.getChild("disreal");

                if (idmovie == null || title == null ||
                    director == null)
                {
                    HypervisorDao.handleException(new Exception("Balise idfilm, titre ou disreal non trouv\u00e9e"), 
                        null, false, null);
                
                    return;
                }

                // Movie.compareTo compares years whenever both are non-null, and '' is non-null:
                // ''.compareToIgnoreCase('2001') is -4, negated to 4, so this film sorts after any
                // film with a year.
                movies.add(new Movie(
                    idmovie.getTextNormalize(),
                    title.getTextNormalize(),
                    director.getTextNormalize(),
                    "",
                    null));
            }

            // Assigned only after parsing succeeds; MovieSearcher reads this field once runTasks
            // returns.
            MovieSearcher.model = new MovieTableModel(movies);

            frame.setCursor(Cursor.getDefaultCursor());

            message = Messages.getCalibrationMessage("MSG_ENREGISTREMENT_EN_COURS");
            // 99 is reported only on success; every early return leaves progress at 0.
            progress = 99;

            listener.stateChanged(new ChangeEvent(this));
        }
        catch (Exception exception)
        {
            // On any failure this run never assigns MovieSearcher.model, so it stays null as
            // MovieSearcher left it before the run.
            frame.setCursor(Cursor.getDefaultCursor());

            HypervisorDao.handleException(exception, frame, true, null);
        }
    }
}
