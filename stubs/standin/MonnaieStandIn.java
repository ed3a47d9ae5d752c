/*
 * Stand-in for the MonnaieServices ticketing web service (port type
 * com.solvelia.webservice.monnaieservices.WebServiceMonnaieServices, service
 * WebServiceMonnaieServicesService, namespace http://monnaieservices.webservice.solvelia.com/),
 * which this machine lacks. It keeps its shows in memory per cinema number and answers getSchedule
 * from the request: the shows of the asked cinema whose start lies in [start, stop).
 * publish() serves it on 127.0.0.1 at http://127.0.0.1:<port>/MonnaieServices: the ticketing type
 * "MonnaieServices" with that address.
 * Run alone: java standin.MonnaieStandIn [port]   (default 19011)
 */
package standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import com.solvelia.webservice.monnaieservices.Show;
import com.solvelia.webservice.monnaieservices.WebServiceMonnaieServices;

@WebService(serviceName = "WebServiceMonnaieServicesService", portName = "WebServiceMonnaieServicesPort",
        targetNamespace = "http://monnaieservices.webservice.solvelia.com/",
        endpointInterface = "com.solvelia.webservice.monnaieservices.WebServiceMonnaieServices")
public class MonnaieStandIn implements WebServiceMonnaieServices {

    public static final String PATH = "/MonnaieServices";

    private final List<String> cinemas = new CopyOnWriteArrayList<String>();
    private final List<Show> shows = new CopyOnWriteArrayList<Show>();

    /** Adds a show of the given cinema (room) number. */
    public Show addShow(String cinemaNumber, String filmId, String filmTitle, String depth, String version,
            Date start, Date end, int spectators) throws DatatypeConfigurationException {
        Show show = new Show();
        show.setFilmId(filmId);
        show.setFilmTitle(filmTitle);
        show.setFilmDepth(depth);
        show.setFilmVersion(version);
        show.setShowStart(xml(start));
        show.setShowEnd(xml(end));
        show.setSpectatorsNumber(spectators);
        cinemas.add(cinemaNumber);
        shows.add(show);
        return show;
    }

    private static XMLGregorianCalendar xml(Date date) throws DatatypeConfigurationException {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
    }

    @Override
    public List<Show> getSchedule(XMLGregorianCalendar start, XMLGregorianCalendar stop, String cinemaNumber) {
        List<Show> answer = new ArrayList<Show>();
        for (int i = 0; i < shows.size(); i++) {
            Show show = shows.get(i);
            if (cinemaNumber != null && !cinemaNumber.trim().equals(cinemas.get(i))) {
                continue;
            }
            if (start != null && show.getShowStart().compare(start) == DatatypeConstants.LESSER) {
                continue;
            }
            if (stop != null && show.getShowStart().compare(stop) != DatatypeConstants.LESSER) {
                continue;
            }
            answer.add(show);
        }
        return answer;
    }

    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + PATH, this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19011;
        new MonnaieStandIn().publish(port);
        System.out.println("MonnaieServices stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
