/*
 * Helper of the device stand-ins (Barco SMS, Sony SMS): a self-signed certificate for 127.0.0.1,
 * made once per run with the JDK's keytool in a temporary key store, and the SSL context that
 * serves it. The program trusts it the way it trusts the real devices' own certificates
 * (NetUtils.trustAllCertificates).
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalTls {

    private static final char[] PASSWORD = "standin".toCharArray();
    private static SSLContext context;
    private static String certificatePem;

    private LocalTls() {
    }

    /** The stand-in certificate, PEM encoded. */
    public static synchronized String certificatePem() throws Exception {
        serverContext();
        return certificatePem;
    }

    public static synchronized SSLContext serverContext() throws Exception {
        if (context == null) {
            File dir = Files.createTempDirectory("standin-tls").toFile();
            File store = new File(dir, "standin.p12");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1",
                    "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(PASSWORD),
                    "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                ks.load(in, PASSWORD);
            }
            certificatePem = "-----BEGIN CERTIFICATE-----\n"
                    + java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(ks.getCertificate("standin").getEncoded())
                    + "\n-----END CERTIFICATE-----\n";
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            context = ctx;
            store.delete();
            dir.delete();
        }
        return context;
    }
}
