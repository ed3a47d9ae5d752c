/*
 * Stand-in for the "Standard" ticketing web service, which this machine lacks (service TicketingService, port ApplicationPort, namespace http://tms.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request: the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/TicketingService (WSDL at that address + "?wsdl"): the ticketing type "Standard" with that
 * address.
 * Run alone: java standin.StandardTicketingStandIn [port]   (default 19026)
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import com.tms.Application;
import com.tms.ArrayOfShow;
import com.tms.Show;

@WebService(serviceName = "TicketingService", portName = "ApplicationPort", targetNamespace = "http://tms.com/",
        endpointInterface = "com.tms.Application")
public class StandardTicketingStandIn extends TicketingProgramme implements Application {

    public static final String PATH = "/TicketingService";

    @Override
    public ArrayOfShow getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditorium) {
        ArrayOfShow answer = new ArrayOfShow();
        for (Entry entry : select(auditorium, from, to)) {
            answer.getShow().add(toShow(entry));
        }
        return answer;
    }

    private static Show toShow(Entry entry) {
        Show show = new Show();
        show.setShowStart(entry.xmlStart());
        show.setShowEnd(entry.xmlEnd());
        show.setFilmId(entry.filmId);
        show.setFilmTitle(entry.filmTitle);
        show.setFilmDepth(entry.filmDepth);
        show.setFilmVersion(entry.filmVersion);
        show.setSpectatorsNumber(entry.spectators);
        return show;
    }

    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + PATH, this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19026;
        new StandardTicketingStandIn().publish(port);
        System.out.println("Standard stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
