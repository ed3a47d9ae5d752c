/*
 * Checks a database connection from the constructor and fetches schedules and statuses from a
 * ticketing web service. The constructor loads the JDBC driver class, opens and at once closes one
 * connection, and queues an error, exception or success dialog on the Swing thread. Each path
 * fills the progress bar. The static methods build a service port with the configured timeouts and
 * map the returned records to the application's Performance, Tariff and Status types.
 */
package fr.ralvedor.assistant;

import com.eugenetek.TicketingV2;
import com.eugenetek.TicketingV2Service;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.gui.programmationhebdo.Status;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.net.URL;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

public class TicketingServiceClient {

	private ProgressModel progress;

	public TicketingServiceClient(final JFrame frame, final String driver, final String messageErreurConnexion, final String jdbcUrl, final String user, final String pwd) {

		final String title = Messages.getAssistantMessage("MSG_INTERROGATION_BDD");

		progress = TreeNodeProgress.createProgress(frame, 100, true, 500, false);
		progress.start(title);

		try {
			// If the driver cannot be loaded, the check ends early and shows the caller's fixed
			// error message, not the exception's text.
			Class.forName(driver); // Charger le pilote
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, messageErreurConnexion);
			SwingUtilities.invokeLater(new ErrorMessageTask(this, frame, messageErreurConnexion));
			if (progress.getValue() != progress.getMax()) {
				progress.update(null, progress.getMax());
			}
			return;
		}
		try {
			// The connection is opened only to prove that the URL and credentials work, then
			// closed immediately.
			DriverManager.getConnection(jdbcUrl, user, pwd).close();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, e.getMessage());
			SwingUtilities.invokeLater(new ExceptionMessageTask(this, frame, e));
			return;
		} finally {
			// Runs after both outcomes of the connection attempt, including the early return from
			// the catch.
			if (progress.getValue() != progress.getMax()) {
				progress.update(null, progress.getMax());
			}
		}
		// Reached only when the connection opened and closed without an exception.
		SwingUtilities.invokeLater(new SuccessMessageTask(this, frame));
	}

	/**
	 * Runs the same schedule query and mapping as MailOAuthLogin.fetchPerformances against the
	 * ticketing service, and also copies the access restriction, status code and tariffs. On any
	 * failure the list is cleared, so callers get either the full sorted result or an empty list.
	 */
	public static ArrayList<Performance> fetchPerformances(String path, Date pStart, Date pEnd, String exploitation) {
		ArrayList<Performance> result = new ArrayList<Performance>();
		try {
			URL url = new URL(path);

			TicketingV2Service MyWebServiceService = new TicketingV2Service(url,new QName("http://eugenetek.com/", "TicketingV2Service"));
			TicketingV2 port = MyWebServiceService.getTicketingV2Port();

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

			List<com.eugenetek.Performance> schedule = port.getSchedule(xgc1, xgc2, exploitation);

			for( com.eugenetek.Performance show : schedule) {
				Performance performance = new Performance();
				performance.setShowStart(show.getShowStart().toGregorianCalendar().getTime());
				performance.setShowEnd(show.getShowEnd().toGregorianCalendar().getTime());
				performance.setFilmTitle(trimOrEmpty(show.getFilmTitle()));
				performance.setFilmDepth(trimOrEmpty(show.getFilmDepth()));
				performance.setFilmVersion(trimOrEmpty(show.getFilmVersion()));
				// Hyphens in the cash-desk film id become spaces, then depth and version are
				// joined with hyphens: "AB-12", "3D" and "VF" give "AB 12-3D-VF".
				performance.setFilmScheduleId(trimOrEmpty(show.getFilmIdCaisse()).replaceAll("-", " ") +"-"+performance.getFilmDepth()+"-"+performance.getFilmVersion());
				performance.setSpectatorsNumber(show.getSpectatorsNumber());
				performance.setFilmIdCaisse(trimOrEmpty(show.getFilmIdCaisse()));
				performance.setAccessForbidden(show.isAccessForbidden());
				performance.setStatusCode(show.getStatusCode());
				// Copies each service tariff into the application's Tariff by label and price, in
				// the order the service returns them.
				ArrayList<fr.ralvedor.tms.gui.programmationhebdo.Tariff> tariffs = new ArrayList<fr.ralvedor.tms.gui.programmationhebdo.Tariff>();
				List<com.eugenetek.Tariff> tarifsList = show.getTariffs();
				for(com.eugenetek.Tariff tariff : tarifsList) {
					tariffs.add(new fr.ralvedor.tms.gui.programmationhebdo.Tariff(tariff.getLabel(),tariff.getPrice()));
				}
				performance.setTariffs(tariffs);

				result.add(performance);
			}
			Collections.sort(result);
		} catch (Exception e) {
			e.printStackTrace();
			result.clear();
		}
		return result;
	}

	/**
	 * Returns each status the service reports as code, label and color. On failure it prints the
	 * trace and returns the statuses already converted, possibly none.
	 */
	public static ArrayList<Status> fetchStatuses(String path) {
		ArrayList<Status> result = new ArrayList<Status>();
		try {
			URL url = new URL(path);
			//retrieve statuses
			TicketingV2Service MyWebServiceService = new TicketingV2Service(url,new QName("http://eugenetek.com/", "TicketingV2Service"));
			TicketingV2 port = MyWebServiceService.getTicketingV2Port();

			BindingProvider bp = (BindingProvider) port;
			bp.getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
			bp.getRequestContext().put("com.sun.xml.ws.request.timeout",ConfigSettings.getPosTimeout());

			List<com.eugenetek.Status> statuses = port.getStatuses();

			for( com.eugenetek.Status sta : statuses) {
				result.add(new Status(sta.getCode(), sta.getLabel(),sta.getColor()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String trimOrEmpty(String string) {
		if(string == null) {
			return "";
		}else {
			return string.trim();
		}
	}
}
