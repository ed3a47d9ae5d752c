/*
 * Stand-in for the "Compeso Export Files" ticketing web service, which this machine lacks (service WebServiceCompesoService, port WebServiceCompesoPort, namespace http://compeso.webservice.solvelia.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request: the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WebServiceCompeso/functions (WSDL at that address + "?wsdl"): the ticketing type "Compeso Export Files" with that
 * address.
 * Run alone: java standin.CompesoStandIn [port]   (default 19021)
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import com.solvelia.webservice.compeso.Show;
import com.solvelia.webservice.compeso.WebServiceCompeso;

@WebService(serviceName = "WebServiceCompesoService", portName = "WebServiceCompesoPort", targetNamespace = "http://compeso.webservice.solvelia.com/",
        endpointInterface = "com.solvelia.webservice.compeso.WebServiceCompeso")
public class CompesoStandIn extends TicketingProgramme implements WebServiceCompeso {

    public static final String PATH = "/WebServiceCompeso/functions";

    @Override
    public List<Show> getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditorium) {
        List<Show> answer = new ArrayList<Show>();
        for (Entry entry : select(auditorium, from, to)) {
            answer.add(toShow(entry));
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
        show.setAuditoriumCapacity(entry.capacity);
        return show;
    }

    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + PATH, this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19021;
        new CompesoStandIn().publish(port);
        System.out.println("Compeso Export Files stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
