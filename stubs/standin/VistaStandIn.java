/*
 * Stand-in for the Vista ticketing projection web service (port type org.tempuri.IProjectionService,
 * service "Service", port BasicHttpBinding_IProjectionService, namespace http://tempuri.org/), which
 * this machine lacks. It keeps its sessions in memory, per site and screen, and answers GetSchedule
 * and GetScheduleWithFilters from the request: the sessions whose start lies in [startDate, endDate)
 * (yyyyMMddHHmmss), grouped by screen, restricted to one site by the filter "siteId-<id>".
 * publish() serves it on 127.0.0.1 at http://127.0.0.1:<port>/ProjectionService (WSDL at that
 * address + "?wsdl"): the ticketing type "Vista" with that WSDL address and the site id as login.
 * Run alone: java standin.VistaStandIn [port]   (default 19010)
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.datacontract.schemas._2004._07.wsvistaprojection.ArrayOfScreen;
import org.datacontract.schemas._2004._07.wsvistaprojection.ArrayOfSession;
import org.datacontract.schemas._2004._07.wsvistaprojection.Schedule;
import org.datacontract.schemas._2004._07.wsvistaprojection.Screen;
import org.datacontract.schemas._2004._07.wsvistaprojection.Session;
import org.tempuri.IProjectionService;

@WebService(serviceName = "Service", portName = "BasicHttpBinding_IProjectionService",
        targetNamespace = "http://tempuri.org/", endpointInterface = "org.tempuri.IProjectionService")
public class VistaStandIn implements IProjectionService {

    public static final String PATH = "/ProjectionService";

    private static final class Entry {
        String siteId;
        int screen;
        Session session;
    }

    private final List<Entry> entries = new CopyOnWriteArrayList<Entry>();

    /** Adds a session of a site's screen; start and end are kept as yyyyMMddHHmmss. */
    public void addSession(String siteId, int screen, String filmId, String filmName, String attributes,
            Date start, Date end, int sold, int available) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Session session = new Session();
        session.setFilmId(filmId);
        session.setFilmName(filmName);
        session.setSessionAttributes(attributes);
        session.setSessionStartString(format.format(start));
        session.setSessionCompleteString(format.format(end));
        session.setTotalSeatsSold(sold);
        session.setTotalSeatsAvailable(available);
        Entry entry = new Entry();
        entry.siteId = siteId;
        entry.screen = screen;
        entry.session = session;
        entries.add(entry);
    }

    @Override
    public Schedule getSchedule(String startDate, String endDate, String screenFilter) {
        return answer(startDate, endDate, null);
    }

    @Override
    public Schedule getScheduleWithFilters(String startDate, String endDate, String screenFilter, String filters) {
        String site = null;
        if (filters != null && filters.startsWith("siteId-")) {
            site = filters.substring("siteId-".length());
        }
        return answer(startDate, endDate, site);
    }

    private Schedule answer(String startDate, String endDate, String site) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date from;
        Date to;
        try {
            from = format.parse(startDate);
            to = format.parse(endDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad period " + startDate + " - " + endDate, e);
        }
        Map<Integer, ArrayOfSession> byScreen = new TreeMap<Integer, ArrayOfSession>();
        for (Entry entry : entries) {
            if (site != null && !site.equals(entry.siteId)) {
                continue;
            }
            Date start;
            try {
                start = format.parse(entry.session.getSessionStartString().getValue());
            } catch (ParseException e) {
                continue;
            }
            if (start.before(from) || !start.before(to)) {
                continue;
            }
            ArrayOfSession sessions = byScreen.get(entry.screen);
            if (sessions == null) {
                sessions = new ArrayOfSession();
                byScreen.put(entry.screen, sessions);
            }
            sessions.getSession().add(entry.session);
        }
        ArrayOfScreen screens = new ArrayOfScreen();
        for (Map.Entry<Integer, ArrayOfSession> e : byScreen.entrySet()) {
            Screen screen = new Screen();
            screen.setScreenNumber(e.getKey());
            screen.setSessions(e.getValue());
            screens.getScreen().add(screen);
        }
        Schedule schedule = new Schedule();
        schedule.setScreens(screens);
        return schedule;
    }

    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + PATH, this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19010;
        new VistaStandIn().publish(port);
        System.out.println("Vista stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
