/*
 * Shared helpers for the server tests: fixed CPL, SPL and KDM ids, a config writer, an
 * HSQLDB-backed database, and room and XML builders. The playlist and the KDM both refer to CPL,
 * so a stored show, an uploaded KDM and a device's CPL list all name the same composition.
 * databaseServer is static, so database and stopDatabase go in pairs: a second database call
 * before a stop replaces the only reference.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.io.FileOutputStream;

import org.hsqldb.server.Server;

/** A room of a given server type whose server runs on 127.0.0.1, its port given by config.properties. */
final class ServerFixture {

    /**
     * These ids tie the XML together: spl embeds SPL and CPL, and kdm embeds KDM and CPL.
     */
    static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
    static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";
    static final String KDM = "5b4a3c2d-1e0f-4a9b-8c7d-6e5f4a3b2c13";

    static int freePort() throws Exception {
        return TestDatabase.freePort();
    }

    /** Writes config.properties with the given settings into dir and loads it. */
    static void settings(File dir, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(dir, ConfigSettings.FILE_NAME));
        out.write(("host=127.0.0.1\nport=9001\nhttpTimeout=5000\n" + text).getBytes("ISO-8859-1"));
        // The stream is closed before the load so that every byte is on disk when ConfigSettings
        // reads the file.
        out.close();
        ConfigSettings.loadFromDirectory(dir.getPath());
    }

    /**
     * Null when no server is running. That makes stopDatabase a no-op, so teardowns can call it
     * whether or not a test started a database.
     */
    private static Server databaseServer;

    /**
     * The TMS database of the room, as the program has it: HSQLDB on 127.0.0.1 (user tms), in dir,
     * with config.properties pointing at it plus the given settings. Stopped by stopDatabase.
     */
    static Database database(File dir, String text) throws Exception {
        databaseServer = TestDatabase.start(dir, false);
        // The config gets the HSQLDB server's actual port plus httpTimeout and the caller's
        // settings.
        return TestDatabase.open(TestDatabase.config(dir, databaseServer.getPort(), "httpTimeout=5000\n" + text));
    }

    static void stopDatabase() {
        if (databaseServer != null) {
            databaseServer.stop();
            databaseServer = null;
        }
    }

    static Salle room(int type) {
        // Type 2 gives code "S2" and name "Salle 2". This overload passes a null database, and the
        // next one passes the given one.
        return new Salle(null, "S" + type, 1, "127.0.0.1", "", type, "Salle " + type, "127.0.0.1", "", "", "", "", true, true);
    }

    static Salle room(int type, Database database) {
        return new Salle(database, "S" + type, 1, "127.0.0.1", "", type, "Salle " + type, "127.0.0.1", "", "", "", "", true, true);
    }

    static String spl(String title) {
        // One show with one composition of 144000 frames at edit rate 24 1, which comes to 144000
        // / 24 = 6000 seconds (100 minutes).
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ShowPlaylist><Id>urn:uuid:" + SPL + "</Id><AnnotationText>" + title
                + "</AnnotationText><EventList><Event><ElementList><MainElement><Composition><CompositionPlaylistId>urn:uuid:" + CPL
                + "</CompositionPlaylistId><AnnotationText>Feature</AnnotationText><IntrinsicDuration>144000</IntrinsicDuration>"
                + "<EditRate>24 1</EditRate></Composition></MainElement></ElementList></Event></EventList></ShowPlaylist>";
    }

    static byte[] kdm() throws Exception {
        // The key window is fixed in the text, and the bytes are UTF-8 as the XML declaration
        // states.
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DCinemaSecurityMessage><AuthenticatedPublic><MessageId>urn:uuid:" + KDM
                + "</MessageId><RequiredExtensions><KDMRequiredExtensions><CompositionPlaylistId>urn:uuid:" + CPL
                + "</CompositionPlaylistId><ContentKeysNotValidBefore>2020-01-01T00:00:00+00:00</ContentKeysNotValidBefore>"
                + "<ContentKeysNotValidAfter>2099-01-01T00:00:00+00:00</ContentKeysNotValidAfter></KDMRequiredExtensions>"
                + "</RequiredExtensions></AuthenticatedPublic></DCinemaSecurityMessage>").getBytes("UTF-8");
    }
}
