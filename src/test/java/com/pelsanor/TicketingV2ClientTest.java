package com.pelsanor;

import static org.junit.Assert.assertEquals;

import com.pelsanor.standin.TicketingV2StandIn;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Endpoint;

import org.junit.Test;

/**
 * The "Standard v2" ticketing client fetches the shows of a date range and auditorium from the
 * stand-in on 127.0.0.1, with their tariffs, the way assistant.ScheduleLoader.fetchShows calls it.
 */
public class TicketingV2ClientTest {

    /**
     * Works on a clone so that dateDebut, used for several shows, keeps its hour; the minutes stay
     * as in day, here 0.
     */
    private static XMLGregorianCalendar at(GregorianCalendar day, int hour) throws Exception {
        GregorianCalendar c = (GregorianCalendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
    }

    /**
     * End time equals start, and each price is label length plus 0.5: "Plein" gives 5.5 and
     * "Reduit" gives 6.5, the values asserted below.
     */
    private static Show show(int auditorium, String title, XMLGregorianCalendar start, String... tariffs) {
        Show s = new Show();
        s.setAuditoriumNumber(auditorium);
        s.setFilmTitle(title);
        s.setShowStart(start);
        s.setShowEnd(start);
        s.setStatusCode("OPEN");
        s.setReservedGauge(12);
        for (String label : tariffs) {
            Tariff t = new Tariff();
            t.setLabel(label);
            t.setPrice(label.length() + 0.5f);
            s.getTariffs().add(t);
        }
        return s;
    }

    @Test
    public void fetchesTheShowsOfTheRangeAndAuditoriumWithTheirTariffs() throws Exception {
        GregorianCalendar dateDebut = new GregorianCalendar(2030, Calendar.MARCH, 10, 0, 0);
        GregorianCalendar dateFin = new GregorianCalendar(2030, Calendar.MARCH, 12, 0, 0);
        GregorianCalendar later = new GregorianCalendar(2030, Calendar.MARCH, 20, 0, 0);
        TicketingV2StandIn standIn = new TicketingV2StandIn();
        standIn.addShow(show(3, "Alpha", at(dateDebut, 20), "Plein", "Reduit"));
        standIn.addShow(show(3, "Beta", at(dateFin, 21), "Plein"));
        // This show is in auditorium 4, and the one on the next line is on March 20, outside the
        // range, so neither should be returned.
        standIn.addShow(show(4, "Other room", at(dateDebut, 20), "Plein"));
        standIn.addShow(show(3, "Too late", at(later, 20), "Plein"));
        int freePort;
        // Port 0 lets the system pick a free port; the socket is closed before publish so the
        // endpoint can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        Endpoint endpoint = standIn.publish(freePort);
        try {
            String address = "http://127.0.0.1:" + freePort + TicketingV2StandIn.PATH;
            // as ScheduleLoader.fetchShows: the ticketing address setting is the WSDL URL
            TicketingV2Service service = new TicketingV2Service(new URL(address + "?wsdl"),
                    new QName("http://pelsanor.com/", "TicketingV2Service"));
            TicketingV2 port = service.getTicketingV2Port();
            BindingProvider bindingProvider = (BindingProvider) port;
            // The WSDL is read from address plus "?wsdl", and this property sends the calls
            // themselves to the same address.
            bindingProvider.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
            bindingProvider.getRequestContext().put("com.sun.xml.ws.connect.timeout", 5000);
            bindingProvider.getRequestContext().put("com.sun.xml.ws.request.timeout", 5000);
            // The end bound is dateFin plus one day, March 13 at 00:00, so Beta at March 12,
            // 21:00, falls inside the range.
            GregorianCalendar gregoryEnd = (GregorianCalendar) dateFin.clone();
            gregoryEnd.add(Calendar.DAY_OF_MONTH, 1);
            List<Show> shows = port.getSchedule(DatatypeFactory.newInstance().newXMLGregorianCalendar(dateDebut),
                    DatatypeFactory.newInstance().newXMLGregorianCalendar(gregoryEnd), "3");

            assertEquals(2, shows.size());
            assertEquals("Alpha", shows.get(0).getFilmTitle());
            // Comparing Date values checks the instant, so a returned calendar carrying another
            // time zone still matches.
            assertEquals(at(dateDebut, 20).toGregorianCalendar().getTime(),
                    shows.get(0).getShowStart().toGregorianCalendar().getTime());
            assertEquals("Beta", shows.get(1).getFilmTitle());
            List<Tariff> tariffs = shows.get(0).getTariffs();
            assertEquals(2, tariffs.size());
            assertEquals("Plein", tariffs.get(0).getLabel());
            assertEquals(5.5f, tariffs.get(0).getPrice(), 0.001f);
            assertEquals("Reduit", tariffs.get(1).getLabel());
            assertEquals(6.5f, tariffs.get(1).getPrice(), 0.001f);
            assertEquals("OPEN", shows.get(0).getStatusCode());
            assertEquals(12, shows.get(0).getReservedGauge());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            endpoint.stop();
        }
    }
}
