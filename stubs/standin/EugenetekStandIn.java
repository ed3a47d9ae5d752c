/*
 * Stand-in for the Eugenetek ticketing web service, which this machine lacks (service TicketingV2Service, port TicketingV2Port, namespace http://eugenetek.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request: the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/TicketingV2/functions (WSDL at that address + "?wsdl"): the ticketing type "Eugenetek" with that
 * address.
 * Run alone: java standin.EugenetekStandIn [port]   (default 19028)
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import com.eugenetek.Performance;
import com.eugenetek.Status;
import com.eugenetek.TicketingV2;

@WebService(serviceName = "TicketingV2Service", portName = "TicketingV2Port", targetNamespace = "http://eugenetek.com/",
        endpointInterface = "com.eugenetek.TicketingV2")
public class EugenetekStandIn extends TicketingProgramme implements TicketingV2 {

    public static final String PATH = "/TicketingV2/functions";

    private final List<Status> statuses = new ArrayList<Status>();

    /** Adds a screen status to the list that getStatuses answers. */
    public void addStatus(String code, String label, String color) {
        Status status = new Status();
        status.setCode(code);
        status.setLabel(label);
        status.setColor(color);
        statuses.add(status);
    }

    @Override
    public List<Performance> getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditoriumNumber) {
        List<Performance> answer = new ArrayList<Performance>();
        for (Entry entry : select(auditoriumNumber, from, to)) {
            Performance show = new Performance();
            show.setShowStart(entry.xmlStart());
            show.setShowEnd(entry.xmlEnd());
            show.setFilmIdCaisse(entry.filmId);
            show.setFilmTitle(entry.filmTitle);
            show.setFilmDepth(entry.filmDepth);
            show.setFilmVersion(entry.filmVersion);
            show.setSpectatorsNumber(entry.spectators);
            // A full room is closed to sale: its status is the first one of the list.
            show.setAccessForbidden(entry.spectators >= entry.capacity);
            if (show.isAccessForbidden() && !statuses.isEmpty()) {
                show.setStatusCode(statuses.get(0).getCode());
            }
            answer.add(show);
        }
        return answer;
    }

    @Override
    public List<Status> getStatuses() {
        return new ArrayList<Status>(statuses);
    }


    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + PATH, this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19028;
        new EugenetekStandIn().publish(port);
        System.out.println("Eugenetek stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
