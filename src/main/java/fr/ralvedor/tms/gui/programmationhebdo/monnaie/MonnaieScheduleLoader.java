/*
 * Fetches one cinema's shows between two dates from a SOAP schedule service and turns each
 * returned show into a Performance, sorted at the end. A quick TCP probe of the URL's host and
 * port runs first; an unreachable host yields an empty list without any service call. The JAX-WS
 * port is then aimed at the given URL with its query string removed, and both timeouts come from
 * the POS timeout setting. Any exception is printed and the list is returned as it stands, so a
 * failure part way through gives a partial, unsorted result.
 */
package fr.ralvedor.tms.gui.programmationhebdo.monnaie;

import com.solvelia.webservice.monnaieservices.Show;
import com.solvelia.webservice.monnaieservices.WebServiceMonnaieServices;
import com.solvelia.webservice.monnaieservices.WebServiceMonnaieServicesService;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.TextUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

public class MonnaieScheduleLoader {
	public static ArrayList<Performance> loadPerformances(String url, Date start, Date stop, String cinemaNumber) {
		ArrayList<Performance> performances = new ArrayList<Performance>();
		try {
			// The service description is read from a classpath resource rather than from url; the
			// real endpoint address is set later from url on the port's request context.
			WebServiceMonnaieServicesService mService = new WebServiceMonnaieServicesService(MonnaieScheduleLoader.class.getResource("/fr/ralvedor/tms/gui/programmationhebdo/MonnaieServices/monnaieservices.wsdl"), new QName("http://monnaieservices.webservice.solvelia.com/", "WebServiceMonnaieServicesService"));
		    WebServiceMonnaieServices servicePortType = mService.getWebServiceMonnaieServicesPort();

		    
			// URL.getPort() gives -1 when the URL has no explicit port, so the reachability probe
			// falls back to the protocol's default port.
			int port = new URL(url).getPort();
			port = (port != -1) ? port : new URL(url).getDefaultPort();
			// The same POS timeout bounds this probe and, just below, the connect and request
			// timeouts of the SOAP call.
			if (!NetUtils.tryConnect(new URL(url).getHost(), port, ConfigSettings.getPosTimeout())) { return performances; }

			((BindingProvider) servicePortType).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, url.contains("?") ? url.substring(0, url.indexOf("?")) : url);		    
			((BindingProvider) servicePortType).getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
			((BindingProvider) servicePortType).getRequestContext().put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());
		    
			// Both bounds are converted to XMLGregorianCalendar through GregorianCalendar, so they
			// carry the JVM's default time zone.
			GregorianCalendar startCalendar = new GregorianCalendar();
			startCalendar.setTime(start);
			XMLGregorianCalendar xmlStartCal = DatatypeFactory.newInstance().newXMLGregorianCalendar(startCalendar);
			
			GregorianCalendar stopCalendar = new GregorianCalendar();
			stopCalendar.setTime(stop);
			// One day is added to stop so that shows on the stop day itself are requested, e.g.
			// stop 21 March 00:00 is sent as 22 March 00:00; any time of day in stop is kept.
			stopCalendar.add(Calendar.DATE, 1);
			XMLGregorianCalendar xmlStopCal = DatatypeFactory.newInstance().newXMLGregorianCalendar(stopCalendar);
			
			List<Show> response = servicePortType.getSchedule(xmlStartCal, xmlStopCal, cinemaNumber);
			for (Show show : response) {
				Performance performance = new Performance();
				// Start and end arrive as XMLGregorianCalendar and are stored as plain Dates.
				performance.setShowStart(show.getShowStart().toGregorianCalendar().getTime());
				performance.setShowEnd(show.getShowEnd().toGregorianCalendar().getTime());
				performance.setFilmTitle(trimToEmpty(show.getFilmTitle()));
				performance.setFilmDepth(trimToEmpty(show.getFilmDepth()));
				performance.setFilmVersion(trimToEmpty(show.getFilmVersion()));
				// Dashes inside the film id become spaces, keeping them apart from the dash
				// separators; e.g. id "AB-12", depth "3D", version "VF" gives "AB 12-3D-VF".
				String filmScheduleId = trimToEmpty(show.getFilmId()).replaceAll("-", " ") + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion();
				
				// Format, audio, picture and subtitle features are appended in that fixed order,
				// each joined with "-"; a null list is skipped.
				if (show.getFilmFormat() != null)
					for (String feature : show.getFilmFormat())
						filmScheduleId = TextUtils.join("-", filmScheduleId, feature);
				if (show.getFilmAudio() != null)
					for (String feature : show.getFilmAudio())
						filmScheduleId = TextUtils.join("-", filmScheduleId, feature);
				if (show.getFilmPicture() != null)
					for (String feature : show.getFilmPicture())
						filmScheduleId = TextUtils.join("-", filmScheduleId, feature);
				if (show.getFilmSubtitle() != null)
					for (String feature : show.getFilmSubtitle())
						filmScheduleId = TextUtils.join("-", filmScheduleId, feature);
				performance.setFilmScheduleId(filmScheduleId);
				// The feature lists are stored as received and may be null.
				performance.setSpectatorsNumber(show.getSpectatorsNumber());
				performance.setFilmIdCaisse(trimToEmpty(show.getFilmId()));
				performance.setFilmAudio(show.getFilmAudio());
				performance.setFilmFormat(show.getFilmFormat());
				performance.setFilmPicture(show.getFilmPicture());
				performance.setFilmSubtitle(show.getFilmSubtitle());
				performances.add(performance);
			}
			
			// Ordering comes from Performance's own compareTo.
			Collections.sort(performances);
		} catch (Exception e) {
			// Failures are only printed, so callers cannot tell an error from an empty schedule.
			e.printStackTrace();
		}
		return performances;
	}
	/**
	 * Maps null to "" and trims anything else, so later concatenation never yields "null".
	 */
	private static String trimToEmpty(String s) {
		return s == null ? "" : s.trim();
	}
}
