/*
 * Tests a mail account connection and loads a show schedule from a web service. The constructor
 * builds JavaMail properties from the store's label and selected flag, opens the matching store,
 * shows a success or warning dialog, then closes the store and completes the progress dialog in
 * its finally block. An OAUTH account uses IMAP over SSL with XOAUTH2, and its access token is
 * refreshed first when its update date has passed. The static getPerformances does not depend on
 * the constructor: it probes the service host, calls the schedule operation for a date range and
 * maps each show to a sorted Performance.
 */
package fr.ralvedor.assistant;

import com.solvelia.webservice.ressourcessi.Show;
import com.solvelia.webservice.ressourcessi.WebServiceRessourcesSI;
import com.solvelia.webservice.ressourcessi.WebServiceRessourcesSIService;
import com.sun.mail.util.MailSSLSocketFactory;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.swing.JOptionPane;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/**
 * Checker de l'adresse mail
 */
public class KdmMailChecker {

	private ProgressModel progressMonitor = null;

	/**
	 * Store opened by the constructor, kept so the finally block can close it once getStore has
	 * returned, even when connect threw.
	 */
	private Store _boite = null;

	KdmMailChecker(Assistant parent,
			MacroTriggerStore emailVo) {
		this.progressMonitor = TreeNodeProgress.createProgress(parent, 100,
				true, 500, true);
		this.progressMonitor.setThread(Thread.currentThread());
		String message = Messages
				.getAssistantMessage("MSG_INTERROGATION_BOITE_MAIL_KDM");
		this.progressMonitor.start(message);

		try {
			Properties props = new Properties();
			// When the selected flag is set, pop3 and imap connect through an SSL socket factory.
			// When it is clear, the label still picks the store protocol below, but no SSL
			// property is set.
			if (emailVo.isSelected() && "pop3".equals(emailVo.getLabel())) {
				props.put("mail.pop3.socketFactory.class",
						"javax.net.ssl.SSLSocketFactory");
			} else if (emailVo.isSelected() && "imap".equals(emailVo.getLabel())) {
				props.put("mail.imap.auth.plain.disable", "true");
				props.put("mail.imap.socketFactory.class",
						"javax.net.ssl.SSLSocketFactory");
			} else if ("OAUTH".equals(emailVo.getLabel())) {
				// OAUTH is matched whatever the selected flag is, and always uses IMAP over SSL
				// with the XOAUTH2 mechanism.
				props.put("mail.imap.ssl.enable", "true");
				props.put("mail.imap.auth.mechanisms", "XOAUTH2");

				MailSSLSocketFactory socketFactory;
				try {
					socketFactory = new MailSSLSocketFactory();
					props.put("mail.imap.ssl.socketFactory", socketFactory);
				} catch (Exception e) {
					HypervisorDao.handleException(e, parent, true, null);
				}
			}
			Session session = Session.getInstance(props, null);
			if ("OAUTH".equals(emailVo.getLabel())) {
				// The token is refreshed before the store is opened, and only when the stored
				// update date is earlier than now.
				if (emailVo.getUpdateDate().before(Calendar.getInstance())) {
					HypervisorDao.refreshAccessToken(
							parent.getSession(), emailVo);
				}
				_boite = session.getStore("imap");
				// For OAUTH the third argument is getComment() instead of getParameter(), so
				// XOAUTH2 receives that value as the password.
				_boite.connect(emailVo.getId(), emailVo.getName(),
						emailVo.getComment());
			} else {
				_boite = session.getStore(emailVo.getLabel());
				// A non-zero port flag is passed as an explicit port. Zero uses the three-argument
				// connect and so the protocol's default port.
				if (emailVo.getProjectorFlag() != 0)
					_boite.connect(emailVo.getId(), emailVo.getProjectorFlag(),
							emailVo.getName(), emailVo.getParameter());
				else
					_boite.connect(emailVo.getId(), emailVo.getName(),
							emailVo.getParameter());
			}
			this.progressMonitor.update(message, 100);
			GuiUtils.showMessageDialog(parent,
					Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
					parent.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		} catch (NoSuchProviderException e) {
			// NoSuchProviderException extends MessagingException, so this catch must stay before
			// the general one. It is thrown when the label names no known store protocol.
			message = (Messages
					.getPlaylistsManagerMessage("MSG_ECHEC_CONNEXION_MAIL"));
			GuiUtils.showMessageDialog(parent, message,
					Messages.getMessage("TITRE_APPLI_TMS"),
					JOptionPane.WARNING_MESSAGE);
			HypervisorDao.handleException(e, parent, true, null);
		} catch (MessagingException e) {
			if (e instanceof AuthenticationFailedException) {
				message = (Messages.getMessage("MSG_ERREUR_LOGING_MAIL"));
			} else {
				message = (Messages
						.getPlaylistsManagerMessage("MSG_ECHEC_CONNEXION_MAIL"));
			}
			GuiUtils.showMessageDialog(parent, message,
					Messages.getMessage("TITRE_APPLI_TMS"),
					JOptionPane.WARNING_MESSAGE);
			HypervisorDao.handleException(e, parent, true, null);
		} finally {
			if (_boite != null) {
				try {
					_boite.close();
				} catch (MessagingException e) {
					HypervisorDao.handleException(e, parent, true, null);
				}
			}
			if (progressMonitor.getValue() != progressMonitor.getMax()) {
				progressMonitor.update(null, progressMonitor.getMax());
			}
		}
	}

	/**
	 * Maps null to an empty string and trims anything else, e.g. "  VF " becomes "VF", so the
	 * schedule id built below never contains "null".
	 */
	private static String nvl(String s) {
		if (s == null) {
			return "";
		} else {
			return s.trim();
		}
	}

	/**
	 * Returns an empty list when the host does not accept a connection within the POS timeout. Any
	 * exception is printed and the list built so far is returned, unsorted if the failure came
	 * before the sort.
	 */
	public static ArrayList<Performance> getPerformances(String hotMail,
			Date startDay, Date endDay, String hotCinemaId) {

		ArrayList<Performance> localPerformances = new ArrayList<Performance>();
		// Recuperation de la liste des séances
		try {
			URL url = new URL(hotMail);
			String host = url.getHost();
			int port = url.getPort();
			// A URL without an explicit port is probed on its protocol's default port.
			if (port == -1) {
				port = url.getDefaultPort();
			}
			if (NetUtils
					.tryConnect(host, port, ConfigSettings.getPosTimeout())) {
				URL wsdlURL = new URL(hotMail);
				QName SERVICE_NAME = new QName(
						"http://ressourcessi.webservice.solvelia.com/",
						"WebServiceRessourcesSIService");
				WebServiceRessourcesSIService ss = new WebServiceRessourcesSIService(
						wsdlURL, SERVICE_NAME);
				WebServiceRessourcesSI port1 = ss
						.getWebServiceRessourcesSIPort();
				{
					((BindingProvider) port1).getRequestContext().put(
							"com.sun.xml.ws.connect.timeout",
							ConfigSettings.getPosTimeout());
					((BindingProvider) port1).getRequestContext().put(
							"com.sun.xml.ws.request.timeout",
							ConfigSettings.getPosTimeout());
				}
				{
					XMLGregorianCalendar startDate = null;
					XMLGregorianCalendar endDate = null;

					GregorianCalendar gcStart = new GregorianCalendar();
					gcStart.setTime(startDay);
					startDate = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(gcStart);

					GregorianCalendar gcEnd = new GregorianCalendar();
					gcEnd.setTime(endDay);
					// The end is moved one calendar day later with its time of day kept, e.g. an
					// endDay of Sunday 00:00 is sent as Monday 00:00.
					gcEnd.add(Calendar.DATE, 1);
					endDate = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(gcEnd);

					List<Show> shows = port1.getSchedule(startDate, endDate,
							hotCinemaId);
					for (Show show : shows) {
						Performance perf = new Performance();

						perf.setShowStart(show.getShowStart()
								.toGregorianCalendar().getTime());
						perf.setShowEnd(show.getShowEnd().toGregorianCalendar()
								.getTime());
						perf.setFilmTitle(nvl(show.getFilmTitle()));
						perf.setFilmDepth(nvl(show.getFilmDepth()));
						perf.setFilmVersion(nvl(show.getFilmVersion()));
						// Joins the film id, with its hyphens turned into spaces, to the depth and
						// the version using hyphens, e.g. id "AB-12", depth "3D" and version "VF"
						// give "AB 12-3D-VF".
						perf.setFilmScheduleId(nvl(show.getFilmId())
								.replaceAll("-", " ") + "-"
								+ perf.getFilmDepth() + "-"
								+ perf.getFilmVersion());
						perf.setSpectatorsNumber(show.getSpectatorsNumber());
						perf.setAuditoriumCapacity(show
								.getAuditoriumCapacity());
						perf.setFilmIdCaisse(nvl(show.getFilmId()));
						localPerformances.add(perf);
					}
					Collections.sort(localPerformances);
				}
			}
		} catch (Exception eee) {
			eee.printStackTrace();
		}
		return localPerformances;
	}
}
