/*
 * Stand-in for the Datronic ticketing web service, which this machine lacks (service WebServiceDatronicService, port WebServiceDatronicPort, namespace http://datronic.webservice.solvelia.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request (SolveliaScheduleStandIn): the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WebServiceDatronic/functions (WSDL at that address + "?wsdl"): the ticketing type "Datronic" with that
 * address.
 * Run alone: java standin.DatronicStandIn [port]   (default 19022)
 */
package standin;

import javax.jws.WebService;

import com.solvelia.webservice.datronic.Show;
import com.solvelia.webservice.datronic.WebServiceDatronic;

@WebService(serviceName = "WebServiceDatronicService", portName = "WebServiceDatronicPort", targetNamespace = "http://datronic.webservice.solvelia.com/",
        endpointInterface = "com.solvelia.webservice.datronic.WebServiceDatronic")
public class DatronicStandIn extends SolveliaScheduleStandIn<Show> implements WebServiceDatronic {

    public static final String PATH = "/WebServiceDatronic/functions";

    public DatronicStandIn() {
        super(Show.class, PATH);
    }

    public static void main(String[] args) {
        serve(new DatronicStandIn(), args, 19022, "Datronic");
    }
}
