/*
 * Probes an SFTP server and reads a show schedule from a SOAP service. The constructor runs under
 * a progress dialog. It looks for the first subfolder of /media/, or else of /storage/music, and
 * records in copied whether a folder can be created there, or in errorMessage why the probe
 * failed. It then queues a LibraryStatusNotifier for this instance on the Swing event thread. The
 * static fetchPerformances maps the service's shows between two dates to a sorted list of
 * Performance objects.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.SftpTransfer;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;
import fr.ralvedor.database.HypervisorDao;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.tempuri.ArrayOfShow;
import org.tempuri.Show;
import org.tempuri.WSTixs;
import org.tempuri.WSTixsSoap;

public class ScheduleLoader2 {

	/**
	 * True only when canCreateFolder succeeds for the found path; it stays false whenever any call
	 * throws.
	 */
	boolean copied = false;
	String errorMessage = "";
	private ProgressModel progress;

	public ScheduleLoader2(Assistant d, String addressFtpText, String identifiantFtpText, String passwordFtpText) {
		try {
			String message = Messages.getMessage("MSG_PROGRES_VEUILLEZ_PATIENTER");
			progress = TreeNodeProgress.createProgress(d, 100, true, 500, false);		
			progress.start(message);

			String ftpMedia="/media/";
			String ftpMusic="/storage/music";

			// The /media/ search comes first; /storage/music is searched only when that search
			// returns null.
			String path = SftpTransfer.findFirstSubfolder(addressFtpText, identifiantFtpText, passwordFtpText, ftpMedia);
			if(path == null){
				path = SftpTransfer.findFirstSubfolder(addressFtpText, identifiantFtpText, passwordFtpText, ftpMusic);			
			}

			if(SftpTransfer.canCreateFolder(addressFtpText, identifiantFtpText, passwordFtpText, path)){
				copied = true;
			}

			progress.update(message,100);
		} catch (Exception e) {
			HypervisorDao.handleException(e, d, true, null);
			errorMessage = e.getMessage();
		}finally {				
			// The update above is skipped when a call throws, so this step also brings the bar to
			// its maximum on the exception path.
			if (progress.getValue() != progress.getMax()) {
				progress.update(null, progress.getMax());
			}
		}
		// Queued after both the success and the failure path, once copied or errorMessage has been
		// set.
		SwingUtilities.invokeLater(new LibraryStatusNotifier(ScheduleLoader2.this, d));
	}

	public static ArrayList<Performance> fetchPerformances(String address, Date dateDebut, Date dateFin, String idsAllowed) {
		ArrayList <Performance> res = new ArrayList<Performance>();
		try {	
			URL url = new URL(address);
			String host = url.getHost();
			int port = url.getPort();
			// getPort() gives -1 when the address names no port, so an http address without a port
			// is probed on 80.
			if(port == -1) {
				port = url.getDefaultPort(); // default port for the address's scheme
			}

			// Returns the empty list when a plain connection to the host fails within the POS
			// timeout, before any web service client is built.
			if(!NetUtils.tryConnect(host, port, ConfigSettings.getPosTimeout())) {
				return res;		
			}
			URL wsdlLocation = new URL(address);
			WSTixs ws = new WSTixs(wsdlLocation, new QName("http://tempuri.org/", "WSTixs"));
			WSTixsSoap ws2 = ws.getWSTixsSoap();// the ws port
			((BindingProvider)ws2).getRequestContext().put("com.sun.xml.ws.connect.timeout",ConfigSettings.getPosTimeout());
			((BindingProvider)ws2).getRequestContext().put("com.sun.xml.ws.request.timeout",ConfigSettings.getPosTimeout());

			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTime(dateDebut);
			XMLGregorianCalendar xdate1 = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal);
			GregorianCalendar gcal2 = new GregorianCalendar();
			gcal2.setTime(dateFin);
			// Moves the upper bound one day past dateFin, so a dateFin at midnight gives a bound
			// at the following midnight and shows later that day fall inside it.
			gcal2.add(Calendar.DATE, 1);
			XMLGregorianCalendar xdate2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(gcal2);

			ArrayOfShow response = ws2.getSchedule(xdate1, xdate2, idsAllowed); // get the available shows in a schedule
			List<Show> Shows = response.getShow();
			for (Show elem : Shows) {
				Performance perf = new Performance();
				perf.setShowStart(elem.getShowStart().toGregorianCalendar().getTime());
				perf.setShowEnd(elem.getShowEnd().toGregorianCalendar().getTime());
				perf.setFilmTitle(trimToEmpty(elem.getFilmTitle()));
				perf.setFilmDepth(trimToEmpty(elem.getFilmDepth()).replaceAll("-", " "));
				perf.setFilmVersion(trimToEmpty(elem.getFilmVersion()).replaceAll("-", " "));
				// Hyphens inside each part become spaces, so the id's own hyphens only separate
				// title, depth and version: title Star-Wars, depth 3D and version VF give Star
				// Wars-3D-VF.
				perf.setFilmScheduleId(trimToEmpty(elem.getFilmTitle()).replaceAll("-", " ")+"-"+perf.getFilmDepth()+"-"+perf.getFilmVersion());
				perf.setFilmIdCaisse(trimToEmpty(elem.getFilmTitle()).replaceAll("-", " "));
				perf.setSpectatorsNumber(elem.getSpectatorsNumber());
				res.add(perf);
			}
			Collections.sort(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;		
	}
	
	/**
	 * Maps null to the empty string, so the replaceAll calls and concatenation above never meet
	 * null.
	 */
	private static String trimToEmpty(String str) {
		if(str == null) {
			return "";
		} else {
			return str.trim();
		}
	}

}
