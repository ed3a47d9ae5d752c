/*
 * Downloads a showtime XML document from a URL, parses it with XMLBeans and keeps only the shows
 * of one screen whose start lies between start and the day after stop. Each kept show becomes a
 * Performance whose end is its start plus the film length in minutes. Depth and version are fixed
 * single spaces, and the result is not sorted. The instance methods return constant values, and
 * any failure is printed and returns the list built so far.
 */
package fr.ralvedor.tms.gui.programmationhebdo.readytheater;

import com.readyTheaterSystems.pos.RtnshowtimeDocument;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.NetUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.apache.xmlbeans.XmlOptions;

public class ReadyTheaterScheduleLoader {

	public boolean isAvailable() { return false; }
	
	public int getOffset() { return 0; }
	
	public String getLabel() { return null; }
	
	public boolean isEnabled() { return false; }
	
	public static ArrayList<Performance> loadPerformances(String url, Date start, Date stop, int screenID) {
		ArrayList<Performance> performances = new ArrayList<Performance>();
		try {
			int port = new URL(url).getPort();
			port = (port != -1) ? port : new URL(url).getDefaultPort();
			// If the host does not accept a connection within the POS timeout, an empty list is
			// returned without downloading.
			if (!NetUtils.tryConnect(new URL(url).getHost(), port, ConfigSettings.getPosTimeout())) { return performances; }

			// Show date and time are concatenated before parsing, e.g. "03212015" + "1850" reads
			// as 21 March 2015 18:50.
			SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyyHHmm");
			
			URL xmlUrl = new URL(url);
			URLConnection yc = xmlUrl.openConnection();
			BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
			StringWriter writer = new StringWriter();
			try {
			// Lines are joined without newlines.
			String inputLine; while ((inputLine = in.readLine()) != null) writer.write(inputLine);
			} finally { in.close(); }

			// Parse the showtime document with XMLBeans, mapping the default namespace to the POS one
			XmlOptions xmlOptions = new XmlOptions();
	        HashMap map = new HashMap();
	        // Maps the empty default namespace to the POS namespace so that documents without one
	        // still bind to the generated types.
	        map.put("", "http://www.ReadyTheaterSystems.com/pos");
	        xmlOptions.setLoadSubstituteNamespaces(map);
			RtnshowtimeDocument showtimeDocument = RtnshowtimeDocument.Factory.parse(writer.toString(), xmlOptions);
			RtnshowtimeDocument.Rtnshowtime showtime = showtimeDocument.getRtnshowtime();
			for (RtnshowtimeDocument.Rtnshowtime.Filmtitle title : showtime.getFilmtitleArray()) {
				String filmName = title.getName();
				int duration = title.getLength();
				String realCode = title.getRtsCode();
				for (RtnshowtimeDocument.Rtnshowtime.Filmtitle.Show show : title.getShowArray()) {
					// Shows on other screens are skipped.
					if (screenID == show.getScreen()) {
						Date showStart = formatter.parse(show.getDate() + show.getTime()); // 03212015 1850
						// The upper bound is stop plus one day, rebuilt for each show with the
						// same result.
						Calendar stopCal = new GregorianCalendar();
						stopCal.setTime(stop);
						stopCal.add(Calendar.DATE, 1);
						// Both bounds are inclusive.
						if (showStart.compareTo(start) >= 0 && showStart.compareTo(stopCal.getTime()) <= 0) {
							Calendar cal = Calendar.getInstance();
							cal.setTime(showStart);
							// Length is added as minutes, e.g. 18:50 plus 120 gives 20:50.
							cal.add(Calendar.MINUTE, duration);
							Date showEnd = cal.getTime();
							Performance performance = new Performance();
							performance.setShowStart(showStart);
							performance.setShowEnd(showEnd);
							performance.setFilmTitle(filmName);
							performance.setFilmDepth(" ");
							performance.setFilmVersion(" ");
							// With the space depth and version, code "A-1" becomes "A 1- - ".
							performance.setFilmScheduleId(realCode.replaceAll("-", " ") + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
							performance.setFilmIdCaisse(realCode);
							performances.add(performance);
						}
					}
				}
			}
		}	catch(Exception e) { e.printStackTrace(); }
		return performances;
	}
}
