/*
 * Checks that ConfigSettings loads config.properties from a given folder and exposes it through
 * static getters. It builds the HSQLDB URL from host and port and supplies defaults for absent
 * keys. Its save methods write into the loaded folder's file, so a reload reads the values back.
 * Two load failures are checked by exception type: a missing file and a non-numeric number.
 */
package fr.ralvedor.tms.modele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** config.properties read from a config folder, and the values that the Assistant writes back. */
public class ConfigSettingsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the text as the whole file in a fresh folder, as ISO-8859-1 bytes, and returns the
     * folder for loading.
     */
    private File writeConfig(String text) throws IOException {
        File dir = tmp.newFolder();
        FileOutputStream out = new FileOutputStream(new File(dir, ConfigSettings.FILE_NAME));
        out.write(text.getBytes("ISO-8859-1"));
        out.close();
        return dir;
    }

    @Test
    public void readsTheConfigFolderAndSavesTheAssistantValues() throws Exception {
        // kdmFtpAddress is present but empty, which must count as not configured.
        File dir = writeConfig("host=127.0.0.1\nport=9137\nposTimeout=2500\nlanguage=en_GB\nkdmFtpAddress=\n");
        ConfigSettings.loadFromDirectory(dir.getPath());
        assertEquals("jdbc:hsqldb:hsql://127.0.0.1:9137/cdsdb", ConfigSettings.getDatabaseUrl());
        assertEquals(2500, ConfigSettings.getPosTimeout());
        assertEquals(new Locale("en", "GB"), ConfigSettings.getLocale());
        // startHour is absent from the file, so 6 here is the default.
        assertEquals(6, ConfigSettings.getStartHour());
        assertTrue(!ConfigSettings.isKdmFtpConfigured());

        // The save calls take no folder, so they write to the folder last loaded; the reload below
        // is needed to see the new values.
        ConfigSettings.saveHostAndPort("localhost", "9200");
        ConfigSettings.saveLanguage(Locale.FRANCE);
        ConfigSettings.saveDossierKdm(new File(dir, "KDM").getPath());
        ConfigSettings.loadFromDirectory(dir.getPath());
        assertEquals("jdbc:hsqldb:hsql://localhost:9200/cdsdb", ConfigSettings.getDatabaseUrl());
        assertEquals(Locale.FRANCE, ConfigSettings.getLocale());
        assertEquals(new File(dir, "KDM").getPath(), ConfigSettings.getKdmFolder());
        // posTimeout was never saved, yet it is still 2500 after the reload, so saving rewrites
        // only the keys it is given.
        assertEquals(2500, ConfigSettings.getPosTimeout());
    }

    @Test
    public void aMissingFileOrABadNumberFailsTheLoad() throws Exception {
        try {
            // An empty folder has no settings file, and the load must fail with
            // FileNotFoundException.
            ConfigSettings.loadFromDirectory(tmp.newFolder().getPath());
            fail("no config.properties");
        } catch (FileNotFoundException expected) {
        }
        // A non-numeric dbPools must fail the load as a TmsException.
        File dir = writeConfig("port=9001\ndbPools=two\n");
        try {
            ConfigSettings.loadFromDirectory(dir.getPath());
            fail("dbPools is not a number");
        } catch (TmsException expected) {
        }
    }

    /** The example folder's lobby-display server address is one the display client reaches. */
    @Test
    public void theExampleDisplayServerAddressIsReached() throws Exception {
        // The relative folder name is resolved against the test's working directory.
        ConfigSettings.loadFromDirectory("example-config");
        // A loopback listener on the port the test expects the example settings to name; closed
        // when the block ends.
        try (java.net.ServerSocket display = new java.net.ServerSocket(8080, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            assertTrue(fr.ralvedor.tms.gui.design.TmsServerClient.isServerReachable());
        }
    }
}
