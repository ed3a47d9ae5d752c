/*
 * Fetches one room's performances from a second kind of SOAP schedule service, and separately
 * pairs two background tasks for a room. The static fetchPerformances probes the host, calls
 * getSchedule once, and maps each show to a Performance with trimmed fields and parsed counts. The
 * list is returned sorted, or empty when the host is unreachable or the call or parse fails. An
 * instance holds a PlaybackMonitor and a ProjectorStatusPoller built for the same room. start runs
 * them on two new threads, and stop asks both to stop.
 */
package fr.ralvedor.tms.gui.programmationhebdo.jvwsclient;

import NorlaLor.JVWSClientLocator;
import NorlaLor.JVWSClientSOAPPortType;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.PlaybackMonitor;
import fr.ralvedor.tms.ProjectorStatusPoller;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.NetUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import noNamespace.ShowsDocument;

public class JvwsScheduleLoader {
    private PlaybackMonitor syncTask;
    private ProjectorStatusPoller pollTask;

    /**
     * Maps null to "" and trims anything else.
     */
    private static String trimOrEmpty(String value) {
        if (value == null) {
            return "";
        }

        return value.trim();
    }
    public static ArrayList<Performance> fetchPerformances(String serviceUrl, Date from, Date to, String roomNumber) {
        ArrayList<Performance> performances = new ArrayList();
        try {
            URL url;
            String host = (url = new URL(serviceUrl)).getHost();
            int port;
            // URLs without an explicit port are probed on their protocol's default port.
            if ((port = url.getPort()) == -1) {
                port = url.getDefaultPort();
            }
            // Checks the host and port with the POS timeout first, and returns an empty list when
            // the check fails, before any SOAP call.
            if (!NetUtils.tryConnect(host, port, ConfigSettings.getPosTimeout())) {
                return performances;
            }
            JVWSClientLocator locator = new JVWSClientLocator(serviceUrl, new QName("urn:JVWSClient", "JVWSClient"));
            // A "?wsdl" suffix is stripped for the endpoint address; a URL without it is used as
            // given.
            locator.setJVWSClientSOAPPortEndpointAddress(
                    serviceUrl.indexOf("?wsdl") < 0 ? serviceUrl : serviceUrl.substring(0, serviceUrl.indexOf("?wsdl")));
            JVWSClientSOAPPortType jvwsClientSOAPPort = locator.getJVWSClientSOAPPort();
            GregorianCalendar fromCalendar = new GregorianCalendar();
            fromCalendar.setTime(from);
            XMLGregorianCalendar fromXml = DatatypeFactory.newInstance().newXMLGregorianCalendar(fromCalendar);
            GregorianCalendar toCalendar = new GregorianCalendar();
            toCalendar.setTime(to);
            // The upper bound is one day past `to`.
            toCalendar.add(Calendar.DATE, 1);
            XMLGregorianCalendar toXml = DatatypeFactory.newInstance().newXMLGregorianCalendar(toCalendar);
            String schedule;
            ShowsDocument document;
            ShowsDocument.Shows shows;
            // Both bounds are sent in their XML lexical form and the room number as an int. A
            // non-numeric roomNumber throws, and the outer catch returns an empty list.
            ShowsDocument.Shows.Show[] showArray = (shows = (document = ShowsDocument.Factory.parse(schedule = jvwsClientSOAPPort.getSchedule(fromXml
                            .toString(),
                    toXml
                            .toString(), Integer.parseInt(roomNumber)))).getShows()).getShowArray();
            ShowsDocument.Shows.Show[] showArrayCopy = showArray;
            ShowsDocument.Shows.Show[] showArrayIter = showArray;
            int length = showArray.length;
            for (int i = 0; i < length; i++) {
                ShowsDocument.Shows.Show show = showArrayIter[i];
                Performance performance = new Performance();
                performance.setShowStart(show.getShowStart().getTime());
                performance.setShowEnd(show.getShowEnd().getTime());
                performance.setFilmTitle(trimOrEmpty(show.getFilmTitle()));
                performance.setFilmDepth(trimOrEmpty(show.getFilmDepth()));
                performance.setFilmVersion(trimOrEmpty(show.getFilmVersion()));
                String filmId;
                String scheduleCode = (filmId = trimOrEmpty(show.getFilmId())).replaceAll("-", " ");
                // The schedule id is built as in the other loader: dashes in the id become spaces,
                // then id, depth and version are joined with dashes.
                performance.setFilmScheduleId(scheduleCode + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
                performance.setFilmIdCaisse(trimOrEmpty(show.getFilmId()));
                try {
                    // Both counts share one try, so if the spectator count fails to parse, the
                    // capacity is not set; the performance is still added.
                    performance.setSpectatorsNumber(Integer.parseInt(show.getSpectatorsNumber()));
                    performance.setAuditoriumCapacity(Integer.parseInt(show.getAuditoriumCapacity()));
                } catch (Exception e) {
                    Exception error = e;
                    e.printStackTrace();
                }
                performances.add(performance);
            }
            // Sorted by Performance's natural ordering.
            Collections.sort(performances);
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }
        return performances;
    }

    public JvwsScheduleLoader(Salle salle, MainTMS tms) {
        salle.getServer();
        this.syncTask = new PlaybackMonitor(salle, tms);
        this.pollTask = new ProjectorStatusPoller(salle, tms);
    }

    /**
     * Starts each task on its own new thread and returns at once without waiting.
     */
    public void start() {
        new Thread(this.syncTask).start();
        new Thread(this.pollTask).start();
    }

    /**
     * Delegates to each task's stop; the threads are not joined here.
     */
    public void stop() {
        this.syncTask.stop();
        this.pollTask.stop();
    }
}
