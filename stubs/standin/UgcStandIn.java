/*
 * Stand-in for the UGC ticketing web service (client in com.solvelia.webservice.ugc), which this machine lacks (service WebServiceUGCService, port WebServiceUGCPort, namespace http://ugc.webservice.solvelia.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request: the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WebServiceCaisseUGC/functions (WSDL at that address + "?wsdl"): the ticketing type "UGC" with that
 * address.
 * Run alone: java standin.UgcStandIn [port]   (default 19027)
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import com.solvelia.webservice.ugc.Show;
import com.solvelia.webservice.ugc.WebServiceUGC;

@WebService(serviceName = "WebServiceUGCService", portName = "WebServiceUGCPort", targetNamespace = "http://ugc.webservice.solvelia.com/",
        endpointInterface = "com.solvelia.webservice.ugc.WebServiceUGC")
public class UgcStandIn extends TicketingProgramme implements WebServiceUGC {

    public static final String PATH = "/WebServiceCaisseUGC/functions";

    @Override
    public List<Show> getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditoriumNumber) {
        List<Show> answer = new ArrayList<Show>();
        for (Entry entry : select(auditoriumNumber, from, to)) {
            Show show = toShow(entry);
            show.setAuditoriumNumber(Integer.parseInt(entry.auditorium));
            show.setShowType(entry.filmDepth);
            answer.add(show);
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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19027;
        new UgcStandIn().publish(port);
        System.out.println("UGC stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
