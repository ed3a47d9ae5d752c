/*
 * Stand-in for the Synek ticketing web service, which this machine lacks (service BilletWebService, port BilletWebServiceSoap, namespace http://www.synek.ch/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request: the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/BilletWebService.asmx (WSDL at that address + "?wsdl"): the ticketing type "Synek" with that
 * address.
 * Run alone: java standin.SynekStandIn [port]   (default 19024)
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import ch.synek.ArrayOfShow;
import ch.synek.BilletWebServiceSoap;
import ch.synek.Show;

@WebService(serviceName = "BilletWebService", portName = "BilletWebServiceSoap", targetNamespace = "http://www.synek.ch/",
        endpointInterface = "ch.synek.BilletWebServiceSoap")
public class SynekStandIn extends TicketingProgramme implements BilletWebServiceSoap {

    public static final String PATH = "/BilletWebService.asmx";

    @Override
    public ArrayOfShow getSchedule(String user, String password, XMLGregorianCalendar from, XMLGregorianCalendar to, String auditorium) {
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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19024;
        new SynekStandIn().publish(port);
        System.out.println("Synek stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
