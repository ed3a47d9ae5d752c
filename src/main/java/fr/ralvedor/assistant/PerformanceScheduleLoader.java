/*
 * Checks a tablet web-service client's connection and remote licence, and reports the outcome
 * through a notifier posted to the Swing event thread. The constructor runs synchronously under a
 * progress dialog. A failed connection check posts ScheduleErrorNotifier and skips the licence
 * check; otherwise the tri-state licence answer goes to LicenceResultNotifier. The static
 * getPerformances does not depend on it: it probes the service host, calls a SOAP schedule
 * operation with credentials, a date range and a cinema id, and maps each show to a sorted
 * Performance.
 */
package fr.ralvedor.assistant;

import ch.synek.ArrayOfShow;
import ch.synek.BilletWebService;
import ch.synek.BilletWebServiceSoap;
import ch.synek.Show;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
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

import javax.swing.SwingUtilities;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

/**
 * Vérifie la connexion et la licence distantes, et charge les séances
 */
public class PerformanceScheduleLoader {

	private ProgressModel progressMonitor = null;

	PerformanceScheduleLoader(Assistant parent,
			TabletWebServiceClient client) {
		this.progressMonitor = TreeNodeProgress.createProgress(parent, 100,
				true, 500, true);
		this.progressMonitor.setThread(Thread.currentThread());
		String message = Messages.getMessage("MSG_PROGRES_VEUILLEZ_PATIENTER");
		this.progressMonitor.start(message);

		try {
			// A failed connection check posts only the generic warning, and the licence key is
			// then never queried.
			if (!client.checkConnection()) {
				SwingUtilities.invokeLater(new ScheduleErrorNotifier(this, parent));
			} else {
				Boolean remoteAuthorisationResult = client.checkLicenceKey("");
				// null -> cinema unreachable
				// false -> not authorized
				// true -> authorized
				SwingUtilities.invokeLater(new LicenceResultNotifier(this,
						remoteAuthorisationResult, parent));
			}
		} catch (Exception eed) {
			// An exception posts no notifier, so handleException is its only report. The progress
			// still completes in the finally block.
			HypervisorDao.handleException(eed, parent, true, null);
		} finally {
			if (progressMonitor.getValue() != progressMonitor.getMax()) {
				progressMonitor.update(null, progressMonitor.getMax());
			}
		}
	}

	private static String nvl(String s) {
		if (s == null) {
			return "";
		} else {
			return s.trim();
		}
	}

	/**
	 * Returns an empty list if the host refuses a connection within the POS timeout. On an
	 * exception it prints the trace and returns whatever was collected so far.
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
				// Must match the service name and namespace declared in the WSDL at hotMail.
				QName SERVICE_NAME = new QName("http://www.synek.ch/",
						"BilletWebService");
				BilletWebService ss = new BilletWebService(wsdlURL,
						SERVICE_NAME);
				BilletWebServiceSoap port1 = ss.getBilletWebServiceSoap();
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
					gcEnd.add(Calendar.DATE, 1);
					endDate = DatatypeFactory.newInstance()
							.newXMLGregorianCalendar(gcEnd);
					// The two fixed strings are sent as the first two arguments, ahead of the date
					// range, whose end was moved one day past endDay, and the cinema id.
					ArrayOfShow result = port1.getSchedule("API_USER_PLACEHOLDER",
							"API_PASSWORD_PLACEHOLDER", startDate, endDate, hotCinemaId);
					// A null result makes getShow() throw, and the catch turns that into an empty
					// list.
					for (Show show : result.getShow()) {
						Performance perf = new Performance();

						perf.setShowStart(show.getShowStart()
								.toGregorianCalendar().getTime());
						perf.setShowEnd(show.getShowEnd().toGregorianCalendar()
								.getTime());
						perf.setFilmTitle(nvl(show.getFilmTitle()));
						perf.setFilmDepth(nvl(show.getFilmDepth()));
						perf.setFilmVersion(nvl(show.getFilmVersion()));
						// Uses the same id layout as the other schedule service, e.g. film id
						// "AB-12", depth "3D" and version "VF" give "AB 12-3D-VF".
						perf.setFilmScheduleId(nvl(show.getFilmId())
								.replaceAll("-", " ") + "-"
								+ perf.getFilmDepth() + "-"
								+ perf.getFilmVersion());
						// Unlike the schedule id, this keeps the film id's hyphens. No auditorium
						// capacity is set from this service's shows.
						perf.setFilmIdCaisse(nvl(show.getFilmId()));
						perf.setSpectatorsNumber(show.getSpectatorsNumber());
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
