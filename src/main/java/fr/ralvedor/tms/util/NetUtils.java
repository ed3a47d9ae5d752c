/*
 * Static network helpers for the rest of the application. They validate IPv4 text, compute
 * broadcast addresses, probe servers, and open URLs in a browser. One path makes the JVM's default
 * HTTPS connections accept any certificate and host. Another drives the JRE's keytool to list its
 * cacerts store and import each certificate from CertificateMap whose alias is absent. Every
 * helper catches its own failures and reports them as a false result or through logging, so no
 * helper throws to its caller.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.serveurs.ServerLink;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.commons.net.util.SubnetUtils;
import org.apache.commons.net.util.SubnetUtils.SubnetInfo;
import org.jdesktop.swingx.util.OS;

public final class NetUtils {
	private static final Hashtable<String, String> certificateFiles = new CertificateMap();

	static {
		// List of MAC addresses, built but not used
		Arrays.asList("00 23 7D 53 A7 81", "6C 62 6D 53 46 F3", "1C 65 9D 3E 18 65", "00 FF 9E 35 3E 6F", "00 13 8F C4 FA 7D", "90 E6 BA 56 87 EA", "00 E0 81 63 72 DB", "00 25 D3 5F FC C7", "C8 0A A9 29 F4 E8");
	}

	/**
	 * Vérifie si l'adresse IPv4 passée en paramètre est valide
	 * @param ipAddress L'adresse IPv4 à vérifier
	 * @return True si c'est une adresse IPv4 valide, false sinon
	 */
	public static boolean isIpv4Address(String ipAddress) {
		Pattern ipv4Pattern = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
				+ "([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\."
				+ "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");
		Matcher m1 = ipv4Pattern.matcher(ipAddress);
		return m1.matches();
	}

	public static String getBroadcastAddress(String ip, String mask) {
		SubnetUtils scanner = new SubnetUtils(ip, mask);
		SubnetInfo info = scanner.getInfo();

		return info.getBroadcastAddress();
	}

	public static void openInBrowser(URI uri) {
		// Desktop is null on platforms without desktop support, and then nothing happens at all. A
		// failed browse() is only printed.
		Desktop desktop = Desktop.isDesktopSupported() ? Desktop
				.getDesktop() : null;
		if (desktop != null
				&& desktop.isSupported(Desktop.Action.BROWSE)) {
			try {
				desktop.browse(uri);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The enabled flag is set to the opposite of reachability: it is false when hasSlot answers
	 * true and true when it answers false or throws. The 1000 argument goes straight to hasSlot.
	 * Any exception is logged and yields false.
	 */
	public static boolean checkReachable(ServerLink sl, int id_slot) {
		try {
			boolean result = sl.hasSlot(1000);
			sl.setEnabled(!result);
			return result;
		} catch (Exception ex) {
			sl.setEnabled(true);
			LogManager.logAutomationError(ex, null);
		}
		return false;
	}

	/**
	 * Success means only that a socket opened within the given seconds. It is closed at once, and
	 * an exception from close() also yields false.
	 */
	public static boolean tryConnect(String ip, int port, int seconds) {
		Socket sock = null;
		try {
			sock = SocketConnector.connect(ip, port, seconds);
			sock.close();
			return true;
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
		}
		return false;
	}

	/**
	 * Installs process-wide defaults for HttpsURLConnection: a socket factory whose trust manager
	 * accepts any certificate chain, and a verifier that accepts any host name. It also sets the
	 * SNI system property to false before building the SSL context. Connections created afterwards
	 * use these defaults. Failures are only printed, and any defaults set before the failure stay
	 * in place.
	 */
	public static void trustAllCertificates() {
		try {
			System.setProperty("jsse.enableSNIExtension", "false");
			TrustManager[] trustManagers = new TrustManager[]{new TrustAllManager()};

			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustManagers, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			HostnameVerifier allHostVerify = new AcceptAllHostnameVerifier();
			HttpsURLConnection.setDefaultHostnameVerifier(allHostVerify);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	/**
	 * Runs keytool -list on the running JRE's cacerts, with Windows-style paths, and captures its
	 * output. It then imports each mapped alias not found in that output. It returns false at the
	 * first failed import, leaving later aliases untried, and true when all are present or
	 * imported. A nonzero keytool exit makes commons-exec throw ExecuteException, an IOException,
	 * which is logged with the captured output.
	 */
	public static boolean checkCertificatesInstalled(String installFolder) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			CommandLine cmdLine = new CommandLine(System.getProperty("java.home") + "\\bin\\keytool");
			cmdLine.addArgument("-list");
			cmdLine.addArgument("-keystore");
			cmdLine.addArgument(System.getProperty("java.home") + "\\lib\\security\\cacerts");
			cmdLine.addArgument("-storepass");
			cmdLine.addArgument("changeit");
			DefaultExecutor executor = new DefaultExecutor();
			executor.setStreamHandler(new PumpStreamHandler(stream));
			executor.execute(cmdLine);

			String sout = stream.toString();
			if (sout == null) {
				return false;
			}

			// Import every certificate whose alias is not listed in the keystore yet
			Iterator<String> it = certificateFiles.keySet().iterator();
			while (it.hasNext()) {
				String certName = it.next();
				// The alias is searched both lowercased and as written, because keytool lists
				// aliases in lower case. An alias "Foo.com" is found as "foo.com". The search is a
				// substring match, so an alias contained in another listed entry counts as
				// present.
				if (!sout.contains(certName.toLowerCase()) && !sout.contains(certName)
						&& !importCertificate(installFolder, certName, certificateFiles.get(certName))) {
					return false;
				}
			}
		} catch (IOException ex) {
			HypervisorDao.handleException(ex, null, false, null);
			LogManager.logMainInfo(stream.toString());
			return false;
		}
		return true;
	}

	/**
	 * Imports one certificate into the JRE cacerts under the given alias, without prompting. The
	 * file is taken from installFolder when that is non-empty, otherwise relative to the working
	 * directory. A nonzero exit or an IOException logs the alias with keytool's output and returns
	 * false.
	 */
	private static boolean importCertificate(String installFolder, String certName, String certFile) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try {
			CommandLine cmdLine = new CommandLine(System.getProperty("java.home") + "\\bin\\keytool");
			cmdLine.addArgument("-import");
			cmdLine.addArgument("-trustcacerts");
			cmdLine.addArgument("-keystore");
			cmdLine.addArgument(System.getProperty("java.home") + "\\lib\\security\\cacerts");
			cmdLine.addArgument("-storepass");
			cmdLine.addArgument("changeit");
			cmdLine.addArgument("-noprompt");
			cmdLine.addArgument("-alias");
			cmdLine.addArgument(certName);
			cmdLine.addArgument("-file");
			String file = certFile;
			if (installFolder != null && !installFolder.isEmpty()) {
				file = installFolder + File.separator + certFile;
			}
			cmdLine.addArgument(file);
			DefaultExecutor executor = new DefaultExecutor();
			executor.setStreamHandler(new PumpStreamHandler(stream));
			int result = executor.execute(cmdLine);
			if (result != 0) {
				LogManager.logMainInfo(certName + " " + stream.toString());
				return false;
			}
		} catch (IOException ex) {
			HypervisorDao.handleException(ex, null, false, null);
			LogManager.logMainInfo(certName + " " + stream.toString());
			return false;
		}
		return true;
	}

	/**
	 * The browser command comes from ConfigSettings.getBrowser(). Exceptions from either branch go
	 * to the handler, and the method returns normally.
	 */
	public static void launchBrowser(String url) {
		try {
			String browserApp = "";
			if (OS.isWindows()){
				// On Windows the browser and URL form one string that cmd parses. The URL is
				// wrapped in double quotes so spaces keep it a single argument to start.
				Runtime.getRuntime().exec(new String[]{"cmd", "/c", "start " + ConfigSettings.getBrowser() + " \"" + url + "\""});
				return;
			} else {
				// On other systems the configured browser runs directly, with --no-sandbox placed
				// before the URL. execute() blocks until the browser process exits.
				CommandLine cmdLine = new CommandLine(browserApp + ConfigSettings.getBrowser());
				cmdLine.addArgument("--no-sandbox");
				cmdLine.addArgument(url);
				DefaultExecutor executor = new DefaultExecutor();
				executor.execute(cmdLine);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
		}

	}
}
