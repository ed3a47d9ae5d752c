/*
 * Stand-in for the CineSystem ticketing web service (port type
 * gestioncinemaws.GestionCinemaWSSOAPPortType, service GestionCinemaWS, port GestionCinemaWSSOAPPort,
 * namespace urn:GestionCinemaWS), which this machine lacks. It keeps its shows in memory and answers
 * from the request, as XML text: getSchedule gives the shows of the asked room whose start lies in
 * [dateDebut, dateFin); getProgrammationIntervalle the same shows with their full flag, blocked
 * seats and internet bookings; getRemplissage the access flag of every show of the asked day
 * (yyyyMMdd). publish() serves it on 127.0.0.1 at http://127.0.0.1:<port>/GestionCinemaWS: the
 * ticketing type "CineSystem" with that address.
 * Run alone: java standin.CineSystemStandIn [port]   (default 19012)
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import gestioncinemaws.GestionCinemaWSSOAPPortType;

@WebService(serviceName = "GestionCinemaWS", portName = "GestionCinemaWSSOAPPort", targetNamespace = "urn:GestionCinemaWS",
        endpointInterface = "gestioncinemaws.GestionCinemaWSSOAPPortType")
public class CineSystemStandIn implements GestionCinemaWSSOAPPortType {

    public static final String PATH = "/GestionCinemaWS";

    /** One show of a room. */
    public static final class Show {
        public String room;
        public String filmId;
        public String filmTitle;
        public String filmDepth;
        public String filmVersion;
        public Date start;
        public Date end;
        public int spectators;
        public boolean full;
        public int blockedSeats;
        public int internetBookings;
        public boolean accessAllowed = true;
    }

    private final List<Show> shows = new CopyOnWriteArrayList<Show>();

    /** Adds a show to the programme and gives it back for its seat and access fields. */
    public Show addShow(String room, String filmId, String filmTitle, String depth, String version, Date start,
            Date end, int spectators) {
        Show show = new Show();
        show.room = room;
        show.filmId = filmId;
        show.filmTitle = filmTitle;
        show.filmDepth = depth;
        show.filmVersion = version;
        show.start = start;
        show.end = end;
        show.spectators = spectators;
        shows.add(show);
        return show;
    }

    private static String xml(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal).toXMLFormat();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private boolean asked(Show show, XMLGregorianCalendar from, XMLGregorianCalendar to, String room) {
        if (room != null && !room.trim().equals(show.room)) {
            return false;
        }
        if (from != null && show.start.before(from.toGregorianCalendar().getTime())) {
            return false;
        }
        return to == null || show.start.before(to.toGregorianCalendar().getTime());
    }

    @Override
    public String getSchedule(XMLGregorianCalendar dateDebut, XMLGregorianCalendar dateFin, String numeroSalle) {
        StringBuilder xml = new StringBuilder("<Shows>");
        for (Show show : shows) {
            if (asked(show, dateDebut, dateFin, numeroSalle)) {
                xml.append("<Show><ShowStart>").append(xml(show.start)).append("</ShowStart><ShowEnd>")
                        .append(xml(show.end)).append("</ShowEnd><FilmId>").append(escape(show.filmId))
                        .append("</FilmId><FilmTitle>").append(escape(show.filmTitle)).append("</FilmTitle><FilmDepth>")
                        .append(escape(show.filmDepth)).append("</FilmDepth><FilmVersion>").append(escape(show.filmVersion))
                        .append("</FilmVersion><SpectatorsNumber>").append(show.spectators)
                        .append("</SpectatorsNumber></Show>");
            }
        }
        return xml.append("</Shows>").toString();
    }

    @Override
    public String getProgrammationIntervalle(XMLGregorianCalendar dateDebut, XMLGregorianCalendar dateFin,
            String numeroSalle) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat time = new SimpleDateFormat("HHmmss");
        StringBuilder xml = new StringBuilder("<Shows>");
        for (Show show : shows) {
            if (asked(show, dateDebut, dateFin, numeroSalle)) {
                xml.append("<Show><DateSeance>").append(day.format(show.start)).append("</DateSeance><HeureSeance>")
                        .append(time.format(show.start)).append("</HeureSeance><AfficheComplet>")
                        .append(show.full ? "1" : "0").append("</AfficheComplet><NbPlacesBloquées>")
                        .append(show.blockedSeats).append("</NbPlacesBloquées><ReservationsVAD>")
                        .append(show.internetBookings).append("</ReservationsVAD></Show>");
            }
        }
        return xml.append("</Shows>").toString();
    }

    @Override
    public String getRemplissage(String dateSeance) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        StringBuilder xml = new StringBuilder("<Remplissage>");
        for (Show show : shows) {
            if (day.format(show.start).equals(dateSeance)) {
                xml.append("<Seance><NumeroSalle>").append(escape(show.room)).append("</NumeroSalle><DateSeance>")
                        .append(dateSeance).append("</DateSeance><HeureSeance>").append(time.format(show.start))
                        .append("</HeureSeance><bAccesAutorise>").append(show.accessAllowed ? "1" : "0")
                        .append("</bAccesAutorise></Seance>");
            }
        }
        return xml.append("</Remplissage>").toString();
    }

    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + PATH, this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19012;
        new CineSystemStandIn().publish(port);
        System.out.println("CineSystem stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
