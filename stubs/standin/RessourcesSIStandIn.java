/*
 * Stand-in for the "Ressources SI" ticketing web service, which this machine lacks (service WebServiceRessourcesSIService, port WebServiceRessourcesSIPort, namespace http://ressourcessi.webservice.solvelia.com/).
 * It keeps its programme in memory (TicketingProgramme) and answers from the request (SolveliaScheduleStandIn): the shows of
 * the asked auditorium whose start lies in the asked period. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WebServiceRessourcesSI/functions (WSDL at that address + "?wsdl"): the ticketing type "Ressources SI" with that
 * address.
 * Run alone: java standin.RessourcesSIStandIn [port]   (default 19023)
 */
package standin;

import javax.jws.WebService;

import com.solvelia.webservice.ressourcessi.Show;
import com.solvelia.webservice.ressourcessi.WebServiceRessourcesSI;

@WebService(serviceName = "WebServiceRessourcesSIService", portName = "WebServiceRessourcesSIPort", targetNamespace = "http://ressourcessi.webservice.solvelia.com/",
        endpointInterface = "com.solvelia.webservice.ressourcessi.WebServiceRessourcesSI")
public class RessourcesSIStandIn extends SolveliaScheduleStandIn<Show> implements WebServiceRessourcesSI {

    public static final String PATH = "/WebServiceRessourcesSI/functions";

    public RessourcesSIStandIn() {
        super(Show.class, PATH);
    }

    public static void main(String[] args) {
        serve(new RessourcesSIStandIn(), args, 19023, "Ressources SI");
    }
}
