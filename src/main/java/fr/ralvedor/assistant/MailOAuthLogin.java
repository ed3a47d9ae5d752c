/*
 * Runs an OAuth authorization-code login with PKCE for a mail account inside the constructor. A
 * separate static method maps a remote schedule service's shows into Performance objects. The
 * constructor derives a verifier and its challenge, starts an HTTP listener on port 1234, opens
 * the browser through AuthorizationUrlOpener, then polls. Polling stops once requestTokens,
 * reached through the listener's WebServiceAssistant, sets tokenReceived, or after about a minute.
 * On every exit path the listener is stopped and the progress bar is filled.
 */
package fr.ralvedor.assistant;

import com.solvelia.webservice.datronic.Show;
import com.solvelia.webservice.datronic.WebServiceDatronic;
import com.solvelia.webservice.datronic.WebServiceDatronicService;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.restlet.Component;
import org.restlet.Server;
import org.restlet.data.Protocol;

public class MailOAuthLogin {

	private ProgressModel progress;
	private Component server = new Component();
	/**
	 * Written by requestTokens on the listener's thread and read by the constructor's poll loop;
	 * volatile makes that write visible across threads.
	 */
	private volatile boolean tokenReceived = false;
	private MailSettingsPanel accountWindow;
	private String codeVerifier = null;
	/**
	 * Package-visible so AuthorizationUrlOpener can put it in the authorization address.
	 */
	String codeChallenge = null;
	private MacroTriggerStore account;

	MailOAuthLogin(MailSettingsPanel window, MacroTriggerStore acc) {
		account = acc;
		this.accountWindow = window;

		final String title = Messages.getAssistantMessage("MSG_INTERROGATION_BOITE_MAIL_KDM");
		progress = TreeNodeProgress.createProgress(window, 100, true, 500, true);
		progress.setThread(Thread.currentThread());
		progress.start(title);

		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256"); // Hashage
			// The random UUID text is the PKCE verifier. It is kept here and sent only to the
			// token endpoint, while just its hash goes into the browser address.
			this.codeVerifier = UUID.randomUUID().toString(); // Token
			byte[] hash = digest.digest(this.codeVerifier.getBytes());
			// S256 challenge: URL-safe Base64 of the 32-byte SHA-256 digest, without padding,
			// which is 43 characters.
			this.codeChallenge = Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
			Properties properties = new Properties();
			// Only accounts labelled "OAUTH" go through the browser flow. The label then becomes
			// "imap", so a later login with the same object skips the flow and just completes the
			// progress.
			if("OAUTH".equals(acc.getLabel())) {
				properties.put("mail.imap.ssl.enable", "true");
				properties.put("mail.imap.sasl.enable", "true");
				properties.put("mail.imap.sasl.mechanisms", "XOAUTH2");
				properties.put("mail.imap.auth.mechanisms", "XOAUTH2");
				properties.put("mail.imap.auth.login.disable", "true");
				properties.put("mail.imap.auth.plain.disable", "true");
				acc.setLabel("imap");

				try {
					// The port must match the redirect address in AuthorizationUrlOpener and
					// requestTokens. A start failure is only logged, and the browser still opens.
					Server webServer =server.getServers().add(Protocol.HTTP, 1234);
					webServer.getContext().getParameters();
					this.server.getDefaultHost().attach("/", new WebServiceAssistant(this));
					this.server.start();
				} catch (Exception e) {
					HypervisorDao.handleException(e, null, true, null);
				}finally{
					LogManager.logMainInfo("Lancement du webservice oauth OK!!!!");
				}
				
				// Blocks until the browser launch has run on the Swing thread, so polling starts
				// only after that.
				SwingUtilities.invokeAndWait(new AuthorizationUrlOpener(this, acc));

				//Start timeout  de 1 min
				int count = 0;
				// 120 sleeps of 500 ms give the user about 60 s. The loop ends earlier once
				// requestTokens returns, whether or not it succeeded.
				do {
					java.lang.Thread.sleep(500);
					count++;
				} while (!this.tokenReceived && count < 120);
			}
			progress.update(title, 100);

		} catch (Exception e) {
			GuiUtils.showMessageDialog(window, Messages.getPlaylistsManagerMessage("MSG_ECHEC_CONNEXION_MAIL"),
					Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
			HypervisorDao.handleException(e, window, true, null);
		} finally {
			// Runs after success, timeout or failure, so port 1234 is freed for the next login.
			this.stopServer();
			if (progress.getValue() != progress.getMax()) {
				progress.update(null, progress.getMax());
			}
		}

	}


	private void stopServer() {
		try {
			this.server.stop();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, true, null);
		}
	}

	/**
	 * Exchanges the authorization code plus the PKCE verifier for tokens. Outlook accounts send no
	 * client secret; the others do. A reply without access_token, refresh_token or expires_in
	 * throws, and the error is only logged, leaving the panel unchanged.
	 */
	public final void requestTokens(final String code) {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			String url;
			if (this.account.getId().contains("outlook")) {
				params.add(new BasicNameValuePair("redirect_uri", "http://127.0.0.1:1234"));
				params.add(new BasicNameValuePair("client_id", ConfigSettings.getOutlookClientId()));
				params.add(new BasicNameValuePair("code", code));
				params.add(new BasicNameValuePair("grant_type", "authorization_code"));
				params.add(new BasicNameValuePair("code_verifier", this.codeVerifier));
				url = ConfigSettings.getOutlookAuthUri() + "token";
			} else {
				params.add(new BasicNameValuePair("redirect_uri", "http://127.0.0.1:1234"));
				params.add(new BasicNameValuePair("client_id", ConfigSettings.getGmailClientId()));
				params.add(new BasicNameValuePair("client_secret", ConfigSettings.getGmailClientSecret()));
				params.add(new BasicNameValuePair("code", code));
				params.add(new BasicNameValuePair("grant_type", "authorization_code"));
				params.add(new BasicNameValuePair("code_verifier", this.codeVerifier));
				url = "https://oauth2.googleapis.com/token";
			}
			URL urlObject = new URL(url);
			String receiverJson = HttpUtil.postForm(urlObject, params);
			JSONObject jsonReceipt = new JSONObject(receiverJson);
			String accessToken = jsonReceipt.getString("access_token");
			String refreshToken = jsonReceipt.getString("refresh_token");
			int expiresInSeconds = jsonReceipt.getInt("expires_in");
			this.accountWindow.setExpiryInSeconds(expiresInSeconds);
			this.accountWindow.setAccessToken(accessToken);
			this.accountWindow.setRefreshToken(refreshToken);

		} catch (Exception e) {
			HypervisorDao.handleException(e, null, true, null);
		} finally {
			// Set even on failure, so the constructor's wait loop stops at once instead of running
			// out its timeout.
			this.tokenReceived = true;
		}
	}

	/**
	 * Asks the schedule service at path for shows from pStart up to one day after pEnd, converts
	 * each show and returns them in Performance's natural order. On any failure it prints the
	 * trace and returns whatever was collected, which may be partial or empty.
	 */
	public static ArrayList<Performance> fetchPerformances(String path, Date pStart, Date pEnd, String exploitation) {
		ArrayList<Performance> result = new ArrayList<Performance>();
		try {
			URL url = new URL(path);

			WebServiceDatronicService MyWebServiceService = new WebServiceDatronicService(url,new QName("http://datronic.webservice.solvelia.com/", "WebServiceDatronicService"));
			WebServiceDatronic port = MyWebServiceService.getWebServiceDatronicPort();

			BindingProvider bp = (BindingProvider) port;
			bp.getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
			bp.getRequestContext().put("com.sun.xml.ws.request.timeout",ConfigSettings.getPosTimeout());

			//retrieve schedule
			GregorianCalendar gc1 = new GregorianCalendar();
			gc1.setTime(pStart);
			XMLGregorianCalendar xgc1 = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc1);
			GregorianCalendar dayAfterEndGc = new GregorianCalendar();
			dayAfterEndGc.setTime(pEnd);
			// The upper bound is pEnd plus one calendar day: pEnd at midnight on the 10th gives
			// midnight on the 11th.
			dayAfterEndGc.add(GregorianCalendar.DATE, 1);
			XMLGregorianCalendar xgc2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(dayAfterEndGc);

			List<Show> schedule = port.getSchedule(xgc1, xgc2, exploitation);

			for( Show show : schedule) {
				Performance performance = new Performance();
				performance.setShowStart(show.getShowStart().toGregorianCalendar().getTime());
				performance.setShowEnd(show.getShowEnd().toGregorianCalendar().getTime());
				performance.setFilmTitle(trimOrEmpty(show.getFilmTitle()));
				performance.setFilmDepth(trimOrEmpty(show.getFilmDepth()));
				performance.setFilmVersion(trimOrEmpty(show.getFilmVersion()));
				// Hyphens in the film id become spaces, so hyphens only separate fields: id
				// "AB-12", depth "3D" and version "VF" give "AB 12-3D-VF".
				performance.setFilmScheduleId(trimOrEmpty(show.getFilmId()).replaceAll("-", " ") +"-"+performance.getFilmDepth()+"-"+performance.getFilmVersion());
				performance.setSpectatorsNumber(show.getSpectatorsNumber());
				performance.setAuditoriumCapacity(show.getAuditoriumCapacity());
				performance.setFilmIdCaisse(trimOrEmpty(show.getFilmId()));
				result.add(performance);
			}
			Collections.sort(result);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Turns null into an empty string, so the setters and the id concatenation never receive null.
	 */
	private static String trimOrEmpty(String string) {
		if(string == null) {
			return "";
		}else {
			return string.trim();
		}
	}
}
