/*
 * Stand-in for the "Ressources SI" ticketing web service, which this machine lacks (service WebServiceRessourcesSIService, port WebServiceRessourcesSIPort, namespace http://ressourcessi.webservice.solvelia.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request: the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WebServiceRessourcesSI/functions (WSDL at that address + "?wsdl"): the ticketing type "Ressources SI" with that
 * address.
 * Run alone: java standin.RessourcesSIStandIn [port]   (default 19023)
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import com.solvelia.webservice.ressourcessi.Show;
import com.solvelia.webservice.ressourcessi.WebServiceRessourcesSI;

@WebService(serviceName = "WebServiceRessourcesSIService", portName = "WebServiceRessourcesSIPort", targetNamespace = "http://ressourcessi.webservice.solvelia.com/",
        endpointInterface = "com.solvelia.webservice.ressourcessi.WebServiceRessourcesSI")
public class RessourcesSIStandIn extends TicketingProgramme implements WebServiceRessourcesSI {

    public static final String PATH = "/WebServiceRessourcesSI/functions";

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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19023;
        new RessourcesSIStandIn().publish(port);
        System.out.println("Ressources SI stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
