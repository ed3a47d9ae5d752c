/*
 * Stand-in for the "Compeso Export Files" ticketing web service, which this machine lacks (service WebServiceCompesoService, port WebServiceCompesoPort, namespace http://compeso.webservice.solvelia.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request (SolveliaScheduleStandIn): the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WebServiceCompeso/functions (WSDL at that address + "?wsdl"): the ticketing type "Compeso Export Files" with that
 * address.
 * Run alone: java standin.CompesoStandIn [port]   (default 19021)
 */
package standin;

import javax.jws.WebService;

import com.solvelia.webservice.compeso.Show;
import com.solvelia.webservice.compeso.WebServiceCompeso;

@WebService(serviceName = "WebServiceCompesoService", portName = "WebServiceCompesoPort", targetNamespace = "http://compeso.webservice.solvelia.com/",
        endpointInterface = "com.solvelia.webservice.compeso.WebServiceCompeso")
public class CompesoStandIn extends SolveliaScheduleStandIn<Show> implements WebServiceCompeso {

    public static final String PATH = "/WebServiceCompeso/functions";

    public CompesoStandIn() {
        super(Show.class, PATH);
    }

    public static void main(String[] args) {
        serve(new CompesoStandIn(), args, 19021, "Compeso Export Files");
    }
}
