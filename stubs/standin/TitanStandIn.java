/*
 * Stand-in for the Titan (Tixs) ticketing web service, which this machine lacks (service WSTixs, port WSTixsSoap, namespace http://tempuri.org/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request: the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WSTixs.asmx (WSDL at that address + "?wsdl"): the ticketing type "Titan" with that
 * address.
 * Run alone: java standin.TitanStandIn [port]   (default 19025)
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import org.tempuri.ArrayOfShow;
import org.tempuri.Show;
import org.tempuri.WSTixsSoap;

@WebService(serviceName = "WSTixs", portName = "WSTixsSoap", targetNamespace = "http://tempuri.org/",
        endpointInterface = "org.tempuri.WSTixsSoap")
public class TitanStandIn extends TicketingProgramme implements WSTixsSoap {

    public static final String PATH = "/WSTixs.asmx";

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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19025;
        new TitanStandIn().publish(port);
        System.out.println("Titan stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
