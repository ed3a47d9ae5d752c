package fr.ralvedor.tms.gui.webbrowser;

import static org.junit.Assert.assertTrue;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.tms.util.LogManager;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web home with the local home page: the page is unpacked from the program's template into
 * the log folder, an index linking to the configured home address is written, and the in-app
 * browser opens it.
 */
public class WebHomeTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void home() throws Exception {
        System.setProperty("user.home", tmp.newFolder("home").getPath());
    }

    @Test
    public void writesTheLocalHomePageAndOpensIt() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.newFolder("db"), "", 2, "GDC-1")) {
            WebSettings settings = HypervisorDao.getWebConfiguration(fixture.database);
            settings.setHost("http://127.0.0.1:1/home");
            settings.setCache(true);
            HypervisorDao.saveWebConfiguration(fixture.database, settings);
            WebHomePanel[] panel = new WebHomePanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new WebHomePanel(fixture.main));
            File index = new File(LogManager.getLogDirectory(), "Page_Accueil_TMS/index.html");
            String page = new String(Files.readAllBytes(index.toPath()), "UTF-8");
            assertTrue(page, page.contains("<a href=\"http://127.0.0.1:1/home\">"));
            assertTrue(panel[0].decoratedWebBrowser.getResourceLocation().endsWith("Page_Accueil_TMS/index.html"));
        }
    }
}
