/*
 * Runs a central TMS that pulls a remote TMS's CPL inventory over HTTPS. The setup generates a
 * self-signed PKCS12 key with the JDK's keytool and installs a JVM-wide default TLS socket factory
 * that trusts only that key. It registers the key store as the remote's tablet web service
 * configuration and starts that service. It then adds a cinema row to a separate central fixture
 * that points at the remote's port and login. The test starts a SyncLauncher and polls the central
 * cplCentralise table. Because the default factory is global, stop() restores the one saved before
 * the change.
 */
package fr.ralvedor.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.afficheur.DisplayFixture;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.WebFixture;
import fr.ralvedor.webservice.tablettes.WebServiceTablettesRestlet;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Central sync: a central TMS pulls the CPL inventory of a remote TMS over the remote's tablet
 * service (the program's own, started on 127.0.0.1 over HTTPS) into its central store.
 */
public class CentralSyncTest {

    /**
     * One password protects the store and the key, and it is also given to the remote as
     * webServiceKeystorePassword so the service can open the same file.
     */
    private static final String PASSWORD = "test-store";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WebFixture remote;
    private DisplayFixture central;
    private SSLSocketFactory previous;

    @Before
    public void aRemoteTmsWithAFeature() throws Exception {
        File store = new File(tmp.newFolder("keys"), "tablets.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool", "-genkeypair",
                "-alias", "tms", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD).start();
        // A non-zero exit code from keytool fails the setup before anything is started.
        assertEquals(0, keytool.waitFor());
        // The generated store also serves as the client's trust store, so the self-signed
        // certificate is accepted.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(store);
        trusted.load(in, PASSWORD.toCharArray());
        in.close();
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        // No key managers, because the client presents no certificate; a null random source lets
        // the default one be used.
        ssl.init(null, trust.getTrustManagers(), null);
        previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        // Affects every HttpsURLConnection opened afterwards in this JVM, including the ones the
        // sync opens.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        // The same port goes into the service configuration row and into the central cinema row.
        int port = TestDatabase.freePort();
        // The remote TMS: a room whose inventory holds the feature "Le Film".
        remote = new WebFixture(tmp, "webServiceKeystorePassword=" + PASSWORD + "\n");
        LogManager.setupLogging("TMS_TEST");
        LogManager.initWebServiceLogger();
        Connection c = remote.db.getConnection();
        try {
            // One active row holds the service's port and the path to the key store.
            PreparedStatement s = c.prepareStatement("INSERT INTO configurationwebservicestablettes (port, cheminpkcs12, actif) VALUES (?, ?, TRUE)");
            s.setInt(1, port);
            s.setString(2, store.getPath());
            s.executeUpdate();
        } finally {
            Database.closeConnection(c);
        }
        MainTMS remoteTms = BehindLicence.mainTms(remote.config.getPath(), remote.db);
        // The test treats an empty result as a successful start; any other string fails the
        // assertion and is shown in its message.
        assertEquals("", new WebServiceTablettesRestlet().lancerWebServices(remoteTms));

        central = new DisplayFixture(tmp.newFolder("central"), "");
        // The port is bound as text ("" + port), and the login is the remote model's own, so the
        // central side connects as that user.
        central.sql("INSERT INTO cinema (codecinema, nom, adresse, port, login, webdistant) VALUES ('C1', 'Cinema distant', '127.0.0.1', ?, ?, TRUE)",
                "" + port, remoteTms.getModel().getLogin());
    }

    @After
    public void stop() {
        // Restored before the fixtures close, so no later test inherits the trust of this key.
        HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        central.close();
        remote.stop();
    }

    @Test
    public void centralStorePullsTheRemoteInventory() throws Exception {
        MainTMS tms = BehindLicence.mainTms(central.config.getPath(), central.db);
        // start() returns before the pull completes, hence the polling below.
        new SyncLauncher(tms, null, tms.getCentralModel(), null).start();
        String title = null;
        // At most 100 tries 200 ms apart, about 20 s, ending early once a title is read.
        for (int i = 0; i < 100 && title == null; i++) {
            Thread.sleep(200);
            Connection c = central.db.getConnection();
            try {
                ResultSet rs = c.createStatement().executeQuery("SELECT Titre FROM cplCentralise");
                title = rs.next() ? rs.getString(1) : null;
            } finally {
                Database.closeConnection(c);
            }
        }
        // The title is used as the message, so a wrong value shows up in the failure; a null title
        // fails with a null message.
        assertTrue(title, "Le Film".equals(title));
    }
}
