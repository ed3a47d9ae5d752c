/*
 * Builds lists of Performance objects for one auditorium over a day range, either from a SOAP
 * schedule service (fetchCompesoPerformances) or from an XML feed fetched by URL
 * (fetchXmlPerformances). Both fetchers first probe the host's TCP port and return an empty list
 * when it cannot be reached. They catch every exception and return whatever they had collected by
 * then. The constructor runs a progress dialog around a port-80 reachability check of an audio
 * processor, using the instance fields. The static helpers copy files and log a child process's
 * output and share no state with the instance code.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.process;

import com.compeso.tms._2011_08_09.AuditoriumInfo;
import com.compeso.tms._2011_08_09.FilmReleaseInfo;
import com.compeso.tms._2011_08_09.Performances;
import com.compeso.tms._2012_04_12.ArrayOfPerformanceInfo;
import com.compeso.tms._2012_04_12.FilmInfo;
import com.compeso.tms._2012_04_12.PerformanceInfo;
import com.sun.xml.ws.api.message.Header;
import com.sun.xml.ws.api.message.Headers;
import com.sun.xml.ws.developer.WSBindingProvider;

import fr.ralvedor.assistant.ProcessorPanel;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.net.SocketFactory;
import javax.swing.JFrame;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.tempuri.ITmsClientAuthentication;
import org.tempuri.ITmsSchedule;
import org.tempuri.TmsInterfaceService;

public class ScheduleImporter {

    private ProgressModel dialogue;
	
	/**
	 * Reads the process's standard output to end of stream and logs each line, so the call blocks
	 * until the process closes that stream; read errors are logged, not thrown, and the pump
	 * thread is started in either case.
	 */
	public static void logProcessOutput(Process p) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			try {
				String line = null;
				while ((line = br.readLine()) != null) {
					LogManager.logDcp(line);
				}
			}
			finally {
				br.close();
			}
		}
		catch (Exception e) {
			LogManager.logDcp(e.getMessage());
		}
		
		new ProcessOutputPump(p).start();
	}
	
	/**
	 * Copies src to dst through FileChannel.transferTo, looping because one call may move fewer
	 * bytes than asked. Errors are logged rather than thrown, so dst can be left partly written.
	 */
	public static void copyFile(String src, String dst) {
		    FileChannel sourceChannel = null;
		    FileChannel destinationChannel = null;

		    try {
		        sourceChannel = new FileInputStream(src).getChannel();
		        destinationChannel = new FileOutputStream(dst).getChannel();
		        long size = sourceChannel.size();
		        long pos = 0;
		        while (pos < size) {
		            long n = sourceChannel.transferTo(pos, size - pos, destinationChannel);
		            // A zero or negative count ends the loop so a stalled transfer cannot spin
		            // forever.
		            if (n <= 0) {
		                break;
		            }
		            pos += n;
		        }
		    }
		    catch (Exception ex) {
		        LogManager.logDcp(ex.getMessage());
		    }
		    finally {
		        // Each channel is closed on its own so a failure on one still lets the other
		        // close.
		        if (sourceChannel != null)
					try {
						sourceChannel.close();
					} catch (IOException e) {
					}
		        if (destinationChannel != null)
					try {
						destinationChannel.close();
					} catch (IOException e) {
					}
		    }
	}
	
    /**
     * Default factory used only to open the reachability probe socket in the constructor.
     */
    private SocketFactory sf = javax.net.SocketFactory.
            getDefault();
    private Socket s;
    
	/**
	 * Shows a modal-style progress with max 100, then checks that port 80 on the processor's
	 * second host accepts a connection. Only on success is the panel's serial set from the
	 * processor's model name.
	 */
	public ScheduleImporter(JFrame jFrame, AudioProcessorBase ap, ProcessorPanel jpp) {
        try {
            String label = Messages.getAssistantMessage("MSG_INTERROGATION_SERVEUR");
            dialogue = TreeNodeProgress.createProgress(jFrame, 100, true, 500, false);
            dialogue.start(label);
            
           // createSocket throws on refusal or unreachable host, which jumps to the error dialog
           // and skips setSerial.
           s = sf.createSocket(ap.getHost2(), 80);
            if(s!=null){
                s.close();
                jpp.setSerial(ap.getModelName());
            }
            dialogue.update(label, 100);
        } catch (Exception e) {
        HypervisorDao.showError(e, jFrame);
        } finally {
                // Forcing the progress to its maximum lets the dialog finish even when the probe
                // failed before the update at 140.
                if (dialogue.getValue() != dialogue.getMax()) {
                dialogue.update(null, dialogue.getMax());
            }
        }
    }
	
	/**
	 * Queries the SOAP service for dayStart through dayEnd and keeps only performances whose
	 * auditorium number equals the given string, sorted with Collections.sort.
	 */
	public static ArrayList<Performance> fetchCompesoPerformances(String strURL, String user, String password, Date dayStart, Date dayEnd, String auditorium) {
		ArrayList<Performance> msf = new ArrayList<Performance>();
		Performance f;

		try {
			URL url = new URL(strURL);
			String ip = url.getHost();
			int port = url.getPort();
			// getPort is -1 when the URL names no port; the probe then uses the protocol's default.
			if (port == -1) {
				port = url.getDefaultPort();
			}
			boolean onLine = NetUtils.tryConnect(ip, port, ConfigSettings.getPosTimeout());
			if(!onLine) {
				return msf;
			}
			
			url = new java.net.URL(strURL);
			// The instance id from the settings must be an integer; a parse failure is caught
			// below and yields an empty list.
			int cinemaCode = Integer.parseInt(ConfigSettings.getCompesoInstanceId());
			TmsInterfaceService service = new TmsInterfaceService(url, new QName("http://tempuri.org/", "TmsInterfaceService"));

			String valid;
			ITmsClientAuthentication tmsClientAuthentication = service.getBasicHttpBindingITmsClientAuthentication();
			setAuthHeaders((BindingProvider)tmsClientAuthentication, user, password);
			valid = tmsClientAuthentication.validate(cinemaCode, user, password);
			
			// A validate reply other than "OK" is only printed; the schedule request still goes
			// ahead.
			if (!"OK".equals(valid)) {
				System.out.println("Compeso validate error : " + valid);
			}
			
			Calendar c = new GregorianCalendar();
			c.setTime(dayStart);
			XMLGregorianCalendar xmlDayStart = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) c);
			
			c = new GregorianCalendar();
			c.setTime(dayEnd);
			// One day is added so dayEnd is covered: asking for day 1 to day 3 sends day 1 to day
			// 4, each at the time of day the Date values carry.
			c.add(Calendar.DATE, 1);
			XMLGregorianCalendar xmlDayEnd = DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) c);

			ITmsSchedule tmsSchedule = service.getBasicHttpBindingITmsSchedule();
			setAuthHeaders((BindingProvider)tmsSchedule, user, password);
			Performances schedule = tmsSchedule.getPerformances(cinemaCode, xmlDayStart, xmlDayEnd);
			ArrayOfPerformanceInfo aopi = schedule.getPerformanceInfos().getValue();
			
			for (PerformanceInfo pi : aopi.getPerformanceInfo()) {
				AuditoriumInfo ai = pi.getAuditoriumInfo().getValue();
				// The auditorium is compared as text, so "5" matches number 5 but "05" does not.
				if (!auditorium.equals(Integer.toString(ai.getNumber().getValue()))) {
					continue; // skip other auditoriums
				}
				Calendar start = pi.getStart().getValue().toGregorianCalendar();
				FilmInfo fi = pi.getFilmInfo().getValue();
				FilmReleaseInfo fri = pi.getFilmReleaseInfo().getValue();
				Integer mins = fi.getDurationInMins().getValue();
				Calendar end = Calendar.getInstance();
				end.setTime(start.getTime());
				// The end is the start plus the film length, e.g. 20:00 plus 125 minutes gives
				// 22:05.
				end.add(Calendar.MINUTE, mins);
				
				// The release title is preferred; the film title is the fallback, and a still-null
				// title becomes "" below.
				String title = fri.getTitle().getValue();
				if (title == null) {
					title = fi.getTitle().getValue();
				}
				
				String filmID = fri.getOid().getValue();
				if (filmID == null || "".equals(filmID)) {
					filmID = fi.getOid().getValue();
				}
				
				f = new Performance();f.setShowStart(start.getTime());
				f.setShowEnd(end.getTime());
				f.setFilmTitle(title == null ? "" : title.trim());
				f.setFilmDepth(" ");
				f.setFilmVersion(" ");
				// Depth and version are single spaces here, so an id "ab-12" becomes "ab 12- - ".
				f.setFilmScheduleId(filmID.replaceAll("-", " ")+"-"+f.getFilmDepth()+"-"+f.getFilmVersion());
				f.setSpectatorsNumber(0);
				f.setAuditoriumCapacity(0);
				f.setFilmIdCaisse(filmID);
				msf.add(f);
			}
			Collections.sort(msf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return msf;
	}
	
	/**
	 * Sends the user and password as SOAP headers on every call through this proxy and sets both
	 * connect and request timeouts from the configured timeout. The cast needs a JAX-WS RI proxy,
	 * which the service getters return.
	 */
	private static void setAuthHeaders(BindingProvider binding, String user, String password) {
		WSBindingProvider wsbp = (WSBindingProvider)binding;
		Header headerUser = Headers.create(new QName("compeso-username"), user);
		Header headerPassword = Headers.create(new QName("compeso-password"), password);
		wsbp.setOutboundHeaders(headerUser, headerPassword);
		binding.getRequestContext().put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
		binding.getRequestContext().put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());
	}
	
	/**
	 * Fetches the XML feed for the date range and turns each forestilling in the given auditorium
	 * into a Performance, sorted at the end.
	 */
	public static ArrayList<Performance> fetchXmlPerformances(String strURL, Date dayStart, Date dayEnd, String auditorium) {
		Date d = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		ArrayList<Performance> msf = new ArrayList<Performance>();
		try {
            String s = ""; // filter
            
			String tstart = dateFormat.format(dayStart);
			String tend = dateFormat.format(dayEnd);
			
			// The filter starts with "&", so strURL must already carry a query string.
			s += "&timestart="+tstart;
			s += "&timeend="+tend;
			
			URL url = new URL(strURL+s);

			String ip = url.getHost();
			int port = url.getPort();
			if (port == -1) {
				port = url.getDefaultPort();
			}
			// The probe timeout here is a fixed 1000 ms, not the configured timeout.
			boolean onLine = NetUtils.tryConnect(ip, port, 1000);
			if(!onLine) {
				return msf;
			}
			
			org.jdom.input.SAXBuilder sb = new org.jdom.input.SAXBuilder();
			// External entities and external DTD loading are turned off, so parsing reads only the
			// fetched document.
			sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = sb.build(url);
            Element rootNode = doc.getRootElement();
            Element fpNode = rootNode.getChild("filmprogram");
			if (fpNode == null) {
				return msf;
			}
				
            for(Object fo : fpNode.getChildren("film")) {
            	// Errors are caught per film: a bad value drops the rest of that film's
            	// performances, keeps those already added, and moves on to the next film.
            	try {
					Element fe = (Element)fo;
					String title = fe.getChildText("titel");
					String oid = fe.getChildText("filmid");
					String filmFeatures = fe.getChildText("filmfeatures");
					Element fsNode = fe.getChild("forestillinger");
					if (fsNode == null) {
						continue;
					}
					
		            for(Object oo : fsNode.getChildren("forestilling")) {
						Element o = (Element) oo;
						Element salNode= o.getChild("sal");
						String salnummer=salNode.getAttributeValue("salnummer");
						
						if(salnummer.equals(auditorium))
						{
							// Start and end use different formats: the start is "yyyy-MM-dd HH:mm"
							// and the end is "dd-MM-yyyy HH:mm:ss".
							d = sdf.parse(o.getChildText("tidspunkt"));
							Date de = sdf2.parse(o.getChildText("sluttidspunkt"));
		
							String depth;
							String version;
							String audio;
							String xl;
							
							depth = "";
							version = "";
							audio = "";
							xl = "";
							if (filmFeatures != null) {
								// "orgtale" wins over "dktale" when both appear; atmos needs a
								// dash followed by a tab before it.
								if (filmFeatures.contains("orgtale")) {
									version = "orgtale";
								} else if (filmFeatures.contains("dktale")) {
								version = "dktale";
								}
								if (filmFeatures.contains("-\tatmos")) {
									audio = "atmos";
								}
								if (filmFeatures.contains("3D")) {
									depth = "3D";
								}
							}
							// ledigepladser is stored as the capacity and SolgtePladser as the
							// spectator count; a non-numeric value throws into the per-film catch.
							int auditoriumCapacity = Integer.parseInt(o.getChildText("ledigepladser"));
							int spectatorsNumber = Integer.parseInt(o.getChildText("SolgtePladser"));
							
							Performance f = new Performance();
							f.setShowStart(d);
							System.out.println("date "+d.toString()+" screenud "+salnummer);
							f.setShowEnd(de);
							
							// xl is never set above, so only the audio suffix can change the
							// version, e.g. "orgtale" becomes "orgtale atmos".
							if(!"".equals(audio))
								version+=" "+audio;
							
							if(!"".equals(xl))
								version+=" "+xl;
							
							f.setFilmTitle(title);
							f.setFilmDepth(depth);
							f.setFilmVersion(version);
							// Without atmos the audio list holds one empty string rather than
							// being empty.
							f.setFilmAudio(Arrays.asList(audio));
							// dashes inside the film id are replaced because "-" separates the id parts
							String id=oid.replaceAll("-", " ")+"-"+f.getFilmDepth()+"-"+f.getFilmVersion();
							// With oid "12-3", depth "3D", version "orgtale atmos" and audio
							// "atmos", the id is "12 3-3D-orgtale atmos-atmos".
							if(!"".equals(audio))
								id+="-"+audio;
							if(!"".equals(xl))
								id+="-"+xl;
							
							f.setFilmScheduleId(id);
							f.setFilmIdCaisse(oid);
							f.setAuditoriumCapacity(auditoriumCapacity);
							f.setSpectatorsNumber(spectatorsNumber);
							msf.add(f);
						}
		            }
	            } catch (Exception e) {
	            	e.printStackTrace();
	            }
            }
            Collections.sort(msf);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After an error outside the film loop, the list comes back with its entries so far and
		// unsorted.
		return msf;
	}
}
