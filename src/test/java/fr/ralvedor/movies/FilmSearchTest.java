package fr.ralvedor.movies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import fr.ralvedor.movies.standin.FilmDatabaseStandIn;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Film search and poster fetch of the poster dialog, against the film database stand-in that the
 * setting filmDatabaseUrl points at.
 */
public class FilmSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void searchListsTheMatchingFilmsAndFetchesTheChosenPoster() throws Exception {
        FilmDatabaseStandIn films = new FilmDatabaseStandIn(0);
        try {
            byte[] poster = FilmDatabaseStandIn.poster(300, 400, Color.BLUE);
            // "Voyage" and "voyage" differ in case, and the third title lacks the word. The search
            // for "voyage" is therefore expected to match regardless of case and return only the
            // first two films.
            films.addFilm("1001", "Le Grand Voyage", "A. Martin", "2011", poster);
            films.addFilm("1002", "Voyage au centre", "B. Durand", "2008", null);
            films.addFilm("1003", "Autre film", "C. Petit", "2015", null);
            searchOn(films);
            JFrame frame = new JFrame();

            MovieTableModel found = MovieSearcher.searchMovies(frame, "voyage");
            assertEquals(2, found.getRowCount());
            // Rows are indexed by id, since their order is not asserted.
            Map<String, Movie> byId = new HashMap<String, Movie>();
            for (int i = 0; i < found.getRowCount(); i++) {
                byId.put(found.getMovie(i).getId(), found.getMovie(i));
            }
            assertEquals("Le Grand Voyage", byId.get("1001").getTitle());
            assertEquals("B. Durand", byId.get("1002").getDirector());

            // A width of 300 shows that the bytes decode to the 300 by 400 poster added for film
            // 1001.
            ImageIcon image = new ImageIcon(PosterFetcher.fetchPoster(frame, "1001"));
            assertEquals(300, image.getIconWidth());
            assertArrayEquals(poster, PosterFetcher.posterBytes);
        } finally {
            films.close();
        }
    }

    @Test
    public void searchKeepsTheAccentsOfTheTitlesFound() throws Exception {
        FilmDatabaseStandIn films = new FilmDatabaseStandIn(0);
        try {
            films.addFilm("2001", "L'\u00e9t\u00e9 meurtrier", "J. Becker", "1983", null);
            searchOn(films);

            MovieTableModel found = MovieSearcher.searchMovies(new JFrame(), "meurtrier");
            assertEquals(1, found.getRowCount());
            assertEquals("L'\u00e9t\u00e9 meurtrier", found.getMovie(0).getTitle());
        } finally {
            films.close();
        }
    }

    /** Points the program's film search at the stand-in, through its settings. */
    private void searchOn(FilmDatabaseStandIn films) throws Exception {
        // newFolder fails if the folder already exists, so this helper can run only once per test.
        File dir = tmp.newFolder("config");
        FileOutputStream out = new FileOutputStream(new File(dir, "config.properties"));
        // ISO-8859-1 is the encoding Properties files use by default.
        out.write(("filmDatabaseUrl=" + films.getUrl() + "\n").getBytes("ISO-8859-1"));
        out.close();
        // Settings are loaded before the bundles, since the search reads the URL from them.
        ConfigSettings.loadFromDirectory(dir.getPath());
        Messages.loadBundles();
    }
}
