/*
 * Builds the list of performances for one room over a date range from a remote cinema SOAP
 * service. It first probes the host, then calls getSchedule to create sorted Performance objects.
 * It then calls getProgrammationIntervalle to raise spectator counts for full or reserved shows.
 * Finally, it calls getRemplissage to set each matching show's access-forbidden flag. Each of the
 * two follow-up calls has its own catch, so a failure there keeps the list built so far. An
 * unreachable host, or a failure before parsing ends, returns the list as it stood, often empty.
 */
package fr.ralvedor.tms.gui.programmationhebdo.cinesystem;

import com.cinesystem.cinesystemGetschedule.ShowsDocument;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.NetUtils;

import gestioncinemaws.GestionCinemaWS;
import gestioncinemaws.GestionCinemaWSSOAPPortType;

import java.io.StringReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.apache.xmlbeans.XmlOptions;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class CineSystemScheduleLoader {
    public static ArrayList<Performance> fetchPerformances(String serviceUrl, Date from, Date to, String roomNumber) {
        ArrayList<Performance> performances = new ArrayList();
        try {
            // The WSDL is read from the classpath to build the service proxy; the real endpoint is
            // set from serviceUrl further down.
            URL resource = CineSystemScheduleLoader.class.getResource(
                    "/fr/ralvedor/tms/gui/programmationhebdo/CineSystem/GestionCinemaWS.wsdl");
            GestionCinemaWS ws;
            GestionCinemaWSSOAPPortType gestionCinemaWSSOAPPort = (ws = new GestionCinemaWS(resource,
                    new QName("urn:GestionCinemaWS",
                            "GestionCinemaWS"))).getGestionCinemaWSSOAPPort();
            URL url;
            String host = (url = new URL(serviceUrl)).getHost();
            int port;
            // URLs without an explicit port are probed on their protocol's default port.
            if ((port = url.getPort()) == -1) {
                port = url.getDefaultPort();
            }
            // The TCP probe runs before any SOAP call, so an unreachable server costs at most the
            // POS timeout and yields an empty list.
            if (!NetUtils.tryConnect(host, port, ConfigSettings.getPosTimeout())) {
                return performances;
            }
            String endpointAddress = serviceUrl;
            // Any query part, such as a trailing ?wsdl, is cut off so only the base address is
            // used as the SOAP endpoint.
            if (serviceUrl.contains("?")) {
                endpointAddress = serviceUrl.substring(0, serviceUrl.indexOf("?"));
            }
            ((BindingProvider) gestionCinemaWSSOAPPort).getRequestContext()
                    .put("javax.xml.ws.service.endpoint.address", endpointAddress);

            ((BindingProvider) gestionCinemaWSSOAPPort).getRequestContext()
                    .put("com.sun.xml.ws.connect.timeout", ConfigSettings.getPosTimeout());
            ((BindingProvider) gestionCinemaWSSOAPPort).getRequestContext()
                    .put("com.sun.xml.ws.request.timeout", ConfigSettings.getPosTimeout());

            GregorianCalendar fromCalendar = new GregorianCalendar();
            fromCalendar.setTime(from);
            XMLGregorianCalendar fromXml = DatatypeFactory.newInstance().newXMLGregorianCalendar(fromCalendar);
            GregorianCalendar toCalendar = new GregorianCalendar();
            toCalendar.setTime(to);
            // The upper bound is one day past `to`.
            toCalendar.add(Calendar.DATE, 1);
            XMLGregorianCalendar toXml = DatatypeFactory.newInstance().newXMLGregorianCalendar(toCalendar);
            String schedule = gestionCinemaWSSOAPPort.getSchedule(fromXml, toXml, roomNumber);
            XmlOptions options = new XmlOptions();
            HashMap namespaces = new HashMap();
            // Elements in the empty namespace are loaded as if they were in the getschedule
            // namespace, so the generated ShowsDocument types can bind them.
            namespaces.put("",
                    "http://www.cinesystem.com/cinesystem-getschedule");
            ShowsDocument document = ShowsDocument.Factory.parse(schedule, options.setLoadSubstituteNamespaces(namespaces));
            ShowsDocument.Shows.Show[] showArray = document.getShows().getShowArray();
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
                // Dashes in the film id become spaces, then id, depth and version are joined with
                // dashes. An id "AB-12" with depth "D" and version "V" gives "AB 12-D-V".
                String scheduleCode = (filmId = trimOrEmpty(show.getFilmId())).replaceAll("-", " ");
                performance.setFilmScheduleId(scheduleCode + "-" + performance.getFilmDepth() + "-" + performance.getFilmVersion());
                performance.setFilmIdCaisse(trimOrEmpty(show.getFilmId()));

                performance.setSpectatorsNumber(show.getSpectatorsNumber().intValue());
                performances.add(performance);
            }
            // Sorted by Performance's natural ordering before the follow-up lookups.
            Collections.sort(performances);

            try {
                String programmationIntervalle = gestionCinemaWSSOAPPort.getProgrammationIntervalle(fromXml, toXml, roomNumber);
                XmlOptions options2 = new XmlOptions();
                HashMap namespaces2 = new HashMap();
                namespaces2.put("",
                        "http://www.cinesystem.com/cinesystem-getprogrammationintervalle");
                // The same namespace substitution, this time for the programmation-intervalle
                // document types.
                com.cinesystem.cinesystemGetprogrammationintervalle.ShowsDocument intervalDoc = com.cinesystem.cinesystemGetprogrammationintervalle.ShowsDocument.Factory.parse(programmationIntervalle, options2.setLoadSubstituteNamespaces(namespaces2));
                com.cinesystem.cinesystemGetprogrammationintervalle.ShowsDocument.Shows.Show[] intervalShowArray = intervalDoc.getShows().getShowArray();
                com.cinesystem.cinesystemGetprogrammationintervalle.ShowsDocument.Shows.Show[] intervalShows = intervalShowArray;
                com.cinesystem.cinesystemGetprogrammationintervalle.ShowsDocument.Shows.Show[] intervalShowsCopy = intervalShowArray;
                int intervalLength = intervalShowArray.length;
                l1:
                for (int i = 0; i < intervalLength; i++) {
                    com.cinesystem.cinesystemGetprogrammationintervalle.ShowsDocument.Shows.Show show = intervalShowsCopy[i];
                    try {
                        // For each show, the code decides whether the show is full or how many
                        // seats to add. When both reservation counts are non-zero, the VAD count
                        // replaces the blocked count rather than adding to it.
                        int full = 0;
                        int reserved = 0;
                        // Any value other than "0", including a missing one, marks the show as
                        // full.
                        if (!"0".equals(show.getAfficheComplet())) {
                            full = 1;
                        } else {
                            if (!"0".equals(show.getNbPlacesBloquées())) {
                                reserved = Integer.parseInt(show.getNbPlacesBloquées());
                            }
                            if (!"0".equals(show.getReservationsVAD())) {
                                reserved = Integer.parseInt(show.getReservationsVAD());
                            }
                        }
                        if ((full != 0) || (reserved > 0)) {
                            String dateSeance = show.getDateSeance();
                            // Only the first six characters of the time are kept, HHmmss. Appended
                            // to the yyyyMMdd date, they form a timestamp to match show starts
                            // exactly.
                            String heure = show.getHeureSeance().substring(0, 6);
                            String dateTime = dateSeance + heure;
                            SimpleDateFormat format;
                            Date date2 = (format = new SimpleDateFormat("yyyyMMddHHmmss")).parse(dateTime);
                            // A linear search finds the first performance starting at that exact
                            // time. If none matches, the outer loop moves on to the next show.
                            Iterator iterator = performances.iterator();
                            Performance performance;
                            do {
                                if (!iterator.hasNext()) {
                                    continue l1;
                                }
                            } while (!(performance = (Performance) iterator
                                    .next()).getShowStart().equals(date2));
                            if (full != 0) {
                                // 9999 is written as the count of a full show in place of the real
                                // number.
                                performance.setSpectatorsNumber(9999);
                            } else {
                                performance.setSpectatorsNumber(performance.getSpectatorsNumber() + reserved);
                            }
                        }
                    } catch (Exception e) {
                        // A bad value in one show is logged and skipped without affecting the
                        // others.
                        Exception error = e;
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Exception error = e;
                e.printStackTrace();
            }
            try {
                SimpleDateFormat format;
                // Unlike the other calls, only the from date is sent, formatted as yyyyMMdd; the
                // to date plays no part here.
                String remplissage = gestionCinemaWSSOAPPort.getRemplissage((format = new SimpleDateFormat("yyyyMMdd")).format(from));

                // The response comes from a remote service: refuse DOCTYPE declarations
                SAXBuilder builder = new SAXBuilder();
                builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document remplissageDoc;
                Element rootElement;
                if ((rootElement = (remplissageDoc = builder.build(new StringReader(remplissage))).getRootElement()) != null) {
                    List children;
                    for (Object node : children = rootElement.getChildren("Seance")) {
                        Object seanceObj;
                        Element seance;
                        String roomText;
                        int roomNo;
                        // Room numbers are compared as integers, so "03" matches "3". A
                        // non-numeric value in any Seance ends this whole step.
                        if ((roomNo = Integer.parseInt(roomText = (seance = (Element) (seanceObj = node)).getChildText("NumeroSalle"))) ==
                                Integer.parseInt(roomNumber)) {
                            String dateText = seance.getChildText("DateSeance");
                            String timeText = seance.getChildText("HeureSeance");
                            String dateTimeText = dateText + "T" + timeText;
                            SimpleDateFormat format1;
                            // The date and HH:mm:ss time are joined with a literal T before
                            // parsing.
                            Date date2 = (format1 = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss")).parse(dateTimeText);
                            for (Performance performance : performances) {
                                Performance performance1;
                                if ((performance1 = performance).getShowStart().equals(date2)) {
                                    // Access is forbidden unless bAccesAutorise is exactly "1".
                                    // Only the first performance with that start time is updated.
                                    performance1.setAccessForbidden(!"1".equals(seance.getChildText("bAccesAutorise")));
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Exception error = e;
                e.printStackTrace();
            }
        } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
        }
        return performances;
    }

    /**
     * Returns "" for null so the setters and the composed schedule id never hold null; other
     * values are trimmed.
     */
    private static String trimOrEmpty(String value) {
        if (value == null) {
            return "";
        }

        return value.trim();
    }
}
