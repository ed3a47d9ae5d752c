/*
 * Part of the stand-ins for the Solvelia-made ticketing web services that this machine lacks
 * (CompesoStandIn, DatronicStandIn, RessourcesSIStandIn): they answer the same getSchedule request
 * with the same Show fields, each with the Show class of its own generated-client package. This keeps
 * the answer (the shows of the asked auditorium whose start lies in the asked period), the publishing on
 * 127.0.0.1 and the run-alone start for the three.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

abstract class SolveliaScheduleStandIn<S> extends TicketingProgramme {

    private final Class<S> showType;
    private final String path;

    SolveliaScheduleStandIn(Class<S> showType, String path) {
        this.showType = showType;
        this.path = path;
    }

    public List<S> getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditorium) {
        List<S> answer = new ArrayList<S>();
        for (Entry entry : select(auditorium, from, to)) {
            answer.add(toShow(entry));
        }
        return answer;
    }

    /** A Show of this service's package: the three have the same setters. */
    private S toShow(Entry entry) {
        try {
            S show = showType.getConstructor().newInstance();
            set(show, "setShowStart", XMLGregorianCalendar.class, entry.xmlStart());
            set(show, "setShowEnd", XMLGregorianCalendar.class, entry.xmlEnd());
            set(show, "setFilmId", String.class, entry.filmId);
            set(show, "setFilmTitle", String.class, entry.filmTitle);
            set(show, "setFilmDepth", String.class, entry.filmDepth);
            set(show, "setFilmVersion", String.class, entry.filmVersion);
            set(show, "setSpectatorsNumber", int.class, entry.spectators);
            set(show, "setAuditoriumCapacity", int.class, entry.capacity);
            return show;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Show of " + showType.getName() + " lacks a member", e);
        }
    }

    private void set(S show, String setter, Class<?> type, Object value) throws ReflectiveOperationException {
        showType.getMethod(setter, type).invoke(show, value);
    }

    /** Publishes this stand-in on 127.0.0.1:port; the returned endpoint is stopped by the caller. */
    public Endpoint publish(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + path, this);
    }

    /** The run-alone start: publishes the stand-in on the port of args[0], else on defaultPort. */
    static void serve(SolveliaScheduleStandIn<?> standIn, String[] args, int defaultPort, String name) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort;
        standIn.publish(port);
        System.out.println(name + " stand-in on http://127.0.0.1:" + port + standIn.path + "?wsdl");
    }
}
