/*
 * Requests a schedule from a REST endpoint for start through the day after stop, sending an access
 * token in a request header, and parses the XML reply with XMLBeans. Only sessions of the screen
 * whose number equals screenNumber are kept, and each becomes a Performance with capacity counted
 * as seats available plus seats sold. The list is sorted before it is returned, and any failure is
 * printed and yields the list built so far. fetchText does the HTTP work with fixed 15-second
 * timeouts.
 */
package fr.ralvedor.tms.gui.programmationhebdo.veezi;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.datacontract.schemas.x2004.x07.wsVistaProjection.Schedule;
import org.datacontract.schemas.x2004.x07.wsVistaProjection.ScheduleDocument;
import org.datacontract.schemas.x2004.x07.wsVistaProjection.Screen;
import org.datacontract.schemas.x2004.x07.wsVistaProjection.Session;

public final class VeeziScheduleLoader {
	/**
	 * One pattern serves both the URL path and session timestamps, e.g. 21 March 2015 18:50 is
	 * "20150321185000".
	 */
	private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public static ArrayList<Performance> loadPerformances(String urlBase, String accessToken, Date startDate, Date stopDate, String screenNumber) {
		ArrayList<Performance> performances = new ArrayList<Performance>();
		try {
			GregorianCalendar stopCalendar = new GregorianCalendar();
			stopCalendar.setTime(stopDate);
			stopCalendar.add(Calendar.DATE, 1);
			// The stop bound moves one day ahead to cover the whole stop day, e.g.
			// ".../schedulewithfilters/20150321000000/20150328000000".
			String url = urlBase + "/schedulewithfilters/" + timestampFormat.format(startDate) + "/" + timestampFormat.format(stopCalendar.getTime());
			ScheduleDocument document = ScheduleDocument.Factory.parse(fetchText(new URL(url), 15000, accessToken));
			Schedule schedule = document.getSchedule();
			List<Screen> screens = Arrays.asList(schedule.getScreens().getScreenArray());
			for(Screen screen : screens) {
				// screenNumber is parsed on each comparison; a non-numeric value throws, is caught
				// below, and leaves the list empty.
				if (screen.getScreenNumber() == Integer.parseInt(screenNumber)) {
					List<Session> sessions = Arrays.asList(screen.getSessions().getSessionArray());
					for(Session session : sessions) {
						Performance performance = new Performance();
						performance.setShowStart(timestampFormat.parse(session.getSessionStartString()));
						performance.setShowEnd(timestampFormat.parse(session.getSessionCompleteString()));
						performance.setFilmTitle(trimToEmpty(session.getFilmName()));
						// Session attributes stand in for depth, with dashes turned into spaces so
						// they stay apart from the id separators.
						String sessionAttributes = trimToEmpty(session.getSessionAttributes()).replaceAll("-", " ");
						performance.setFilmDepth(sessionAttributes);
						// An empty depth becomes a single space so the schedule id keeps a
						// non-empty middle segment.
						performance.setFilmDepth(performance.getFilmDepth().equals("") ? " " : performance.getFilmDepth());
						performance.setFilmVersion(" ");
						performance.setFilmScheduleId(trimToEmpty(session.getFilmId()).replaceAll("-", " ") + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
						// Capacity is available plus sold seats, e.g. 80 + 20 = 100.
						performance.setAuditoriumCapacity(session.getTotalSeatsAvailable() + session.getTotalSeatsSold());
						performance.setSpectatorsNumber(session.getTotalSeatsSold()); 
						performance.setFilmIdCaisse(trimToEmpty(session.getFilmId()));
						
						performances.add(performance);
					}
				}
			}
			Collections.sort(performances);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return performances;
	}
	
	private static String trimToEmpty(String s) {
		return s == null ? "" : s.trim();
	}
	
	/**
	 * Both timeouts are fixed at 15000 ms whatever timeoutMs holds; lines are joined without
	 * newlines.
	 */
	private static String fetchText(URL url, int timeoutMs, String accessToken) throws IOException {
		HttpURLConnection http = (HttpURLConnection)url.openConnection();
		http.setConnectTimeout(15000);
		http.setReadTimeout(15000);
		http.addRequestProperty("X-VeeziAccessToken", accessToken);
		http.setRequestProperty("User-Agent", "PostmanRuntime/7.26.1");

		http.connect();

		BufferedReader in = new BufferedReader(new InputStreamReader(http.getInputStream()));
		StringWriter writer = new StringWriter();
		try {
			String inputLine; while ((inputLine = in.readLine()) != null) writer.write(inputLine);
		} finally {
			in.close();
			// The reader is closed and the connection released even when reading fails.
			http.disconnect();
		}
		
		return writer.toString();
	}
}
