/*
 * Fetches one week of sessions for a single screen from a SOAP projection web service and turns
 * them into a sorted list of Performance objects. It first probes the host with a plain connection
 * so that an unreachable server gives up quickly. It then builds the JAX-WS client and queries
 * either by site or unfiltered. It keeps only the screens whose number equals screenId and maps
 * each of their sessions' times, title, attributes, ids and seat counts. Any exception is printed
 * and the list built so far is returned, so callers get a non-null list that is empty, or partial
 * and unsorted if the failure came mid-loop.
 */
package fr.ralvedor.tms.gui.programmationhebdo.loader;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.NetUtils;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.datacontract.schemas._2004._07.wsvistaprojection.ArrayOfScreen;
import org.datacontract.schemas._2004._07.wsvistaprojection.ArrayOfSession;
import org.datacontract.schemas._2004._07.wsvistaprojection.Schedule;
import org.datacontract.schemas._2004._07.wsvistaprojection.Screen;
import org.datacontract.schemas._2004._07.wsvistaprojection.Session;
import org.tempuri.IProjectionService;
import org.tempuri.Service;

public final class ScheduleLoader
{
	/**
	 * One shared pattern both formats the query bounds and parses each session's start and end
	 * strings, so both sides use fourteen-digit timestamps down to the second.
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	public static ArrayList<Performance> loadPerformances(final String wsdlUrl, final String siteId, final Date weekStart, final Date weekEnd,
			final String screenId)
	{
		final ArrayList<Performance> performances = new ArrayList<>();

		try
		{
			URL url = new URL(wsdlUrl);
			String host = url.getHost();
			// A URL without an explicit port is probed on its protocol's default port.
			int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();

			// If the TCP probe fails within the configured timeout, an empty list is returned and
			// the web service is never contacted.
			if (!NetUtils.tryConnect(host, port, ConfigSettings.getPosTimeout()))
			{
				return performances;
			}

			url = new URL(wsdlUrl);
			// The namespace and local name must match the service declared in the WSDL, or the
			// Service constructor cannot locate it.
			final QName SERVICE_NAME = new QName("http://tempuri.org/", "Service");

			final Service serviceVista = new Service(url, SERVICE_NAME);
			// The same configured timeout is also set for connecting and for each request through
			// JAX-WS RI request-context properties.
			final IProjectionService wsVista = serviceVista.getBasicHttpBindingIProjectionService();

			((BindingProvider) wsVista).getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
			((BindingProvider) wsVista).getRequestContext().put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());

			// the end of the period is inclusive, so the query runs until the following day
			final GregorianCalendar endSchedule = new GregorianCalendar();
			endSchedule.setTime(weekEnd);
			// Adding to DAY_OF_MONTH rolls over month ends, so the 31st becomes the 1st of the
			// next month.
			endSchedule.add(Calendar.DAY_OF_MONTH, 1);

			Schedule getScheduleResult;
			// A null or empty siteId selects the unfiltered call; otherwise the filter is
			// "siteId-" followed by the id, e.g. "siteId-12".
			if ((siteId != null) && !"".equals(siteId))
			{
				getScheduleResult = wsVista.getScheduleWithFilters(dateFormat.format(weekStart), dateFormat.format(endSchedule.getTime()), "", "siteId-"
						+ siteId);
			}
			else
			{
				getScheduleResult = wsVista.getSchedule(dateFormat.format(weekStart), dateFormat.format(endSchedule.getTime()), "");
			}

			// A missing screens or sessions element surfaces here as an exception, which the catch
			// below turns into an empty result.
			final List<Screen> screens = getScheduleResult.getScreens().getValue().getScreen();
			// Parsed only after the web call, so a non-numeric screenId still costs one request
			// before its NumberFormatException is caught.
			final int screenNumber = Integer.parseInt(screenId);

			for (final Screen screen : screens)
			{
				// Every screen with a matching number contributes, so duplicate screen numbers
				// merge their sessions.
				if (screen.getScreenNumber().intValue() != screenNumber)
				{
					continue;
				}

				final List<Session> representations = screen.getSessions().getValue().getSession();

				for (final Session session : representations)
				{
					final Performance performance = new Performance();

					final Date showStart = dateFormat.parse(session.getSessionStartString().getValue());
					performance.setShowStart(showStart);

					final Date showEnd = dateFormat.parse(session.getSessionCompleteString().getValue());
					performance.setShowEnd(showEnd);

					performance.setFilmTitle(trimToEmpty(session.getFilmName().getValue()));

					// Dashes become spaces, and an empty value becomes a single space, so neither
					// the depth nor the composed schedule id has an empty segment.
					performance.setFilmDepth(trimToEmpty(session.getSessionAttributes().getValue()).replaceAll("-", " "));
					if ("".equals(performance.getFilmDepth()))
					{
						performance.setFilmDepth(" ");
					}
					performance.setFilmVersion(" ");

					// Built as film id, depth and version joined by dashes, with dashes inside the
					// parts replaced first, e.g. film id "A-B" with no attributes gives "A B- - ".
					performance.setFilmScheduleId(trimToEmpty(session.getFilmId().getValue()).replaceAll("-", " ")
							+ "-"
							+ performance.getFilmDepth()
							+ "-"
							+ performance.getFilmVersion());

					final int totalSeatsAvailable = session.getTotalSeatsAvailable();
					// Sold, held and house seats count as spectators, and capacity adds the seats
					// still free, e.g. 40+2+3 = 45 spectators and 45+55 = 100 capacity.
					final int spectatorsNumber = session.getTotalSeatsSold() + session.getTotalHeldSeats() + session.getTotalHouseSeats();

					performance.setSpectatorsNumber(spectatorsNumber);
					performance.setAuditoriumCapacity(spectatorsNumber + totalSeatsAvailable);

					// Keeps the trimmed film id with its dashes, unlike the schedule id above.
					performance.setFilmIdCaisse(trimToEmpty(session.getFilmId().getValue()));

					performances.add(performance);
				}
			}
			// The order comes from Performance's own compareTo.
			Collections.sort(performances);

		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		return performances;
	}

	/**
	 * Returns "" for null and otherwise the value trimmed, so the dash replacements and empty
	 * checks above never see null.
	 */
	private static String trimToEmpty(final String str)
	{
		return (str == null) ? "" : str.trim();
	}
}
