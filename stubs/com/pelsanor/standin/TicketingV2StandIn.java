/*
 * Stand-in for the "Standard v2" ticketing server (TicketingV2Service, port TicketingV2Port,
 * namespace http://pelsanor.com/), which this machine lacks. It keeps its shows in memory and
 * answers getSchedule from the request: the shows of the asked auditorium whose start lies in
 * [from, to], with their tariffs. publish() serves it on 127.0.0.1 at
 * http://127.0.0.1:<port>/WebServiceStandardV2/functions (WSDL at that address + "?wsdl"), the URL
 * that the program's ticketing address setting names.
 * Run alone: java com.pelsanor.standin.TicketingV2StandIn [port]   (default 19002)
 */
package com.pelsanor.standin;

import com.pelsanor.Show;
import com.pelsanor.TicketingV2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

@WebService(serviceName = "TicketingV2Service", portName = "TicketingV2Port", targetNamespace = "http://pelsanor.com/",
        endpointInterface = "com.pelsanor.TicketingV2")
public class TicketingV2StandIn implements TicketingV2 {

    public static final String PATH = "/WebServiceStandardV2/functions";

    private final List<Show> shows = new CopyOnWriteArrayList<Show>();

    /** Adds a show to the ticketing programme. */
    public void addShow(Show show) {
        shows.add(show);
    }

    @Override
    public List<Show> getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditoriumNumber) {
        List<Show> answer = new ArrayList<Show>();
        for (Show show : shows) {
            if (auditoriumNumber != null && !auditoriumNumber.trim().isEmpty()
                    && show.getAuditoriumNumber() != Integer.parseInt(auditoriumNumber.trim())) {
                continue;
            }
            XMLGregorianCalendar start = show.getShowStart();
            if (from != null && start.compare(from) == DatatypeConstants.LESSER) {
                continue;
            }
            if (to != null && start.compare(to) == DatatypeConstants.GREATER) {
                continue;
            }
            answer.add(show);
        }
        return answer;
    }

    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + PATH, this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19002;
        new TicketingV2StandIn().publish(port);
        System.out.println("Ticketing stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
