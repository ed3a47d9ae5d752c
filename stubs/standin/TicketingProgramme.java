/*
 * Part of the ticketing stand-ins (SynekStandIn, TitanStandIn, StandardTicketingStandIn,
 * EugenetekStandIn, CompesoStandIn, DatronicStandIn, RessourcesSIStandIn, UgcStandIn and the XML
 * ones): the programme that a stand-in keeps in memory, one entry per show with its auditorium,
 * and the choice of the shows that a request asks for.
 */
package standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class TicketingProgramme {

    /** One show of the programme. */
    public static final class Entry {
        public final String auditorium;
        public final Date start;
        public final Date end;
        public final String filmId;
        public final String filmTitle;
        public final String filmDepth;
        public final String filmVersion;
        public final int spectators;
        public final int capacity;

        Entry(String auditorium, Date start, Date end, String filmId, String filmTitle, String filmDepth,
                String filmVersion, int spectators, int capacity) {
            this.auditorium = auditorium;
            this.start = start;
            this.end = end;
            this.filmId = filmId;
            this.filmTitle = filmTitle;
            this.filmDepth = filmDepth;
            this.filmVersion = filmVersion;
            this.spectators = spectators;
            this.capacity = capacity;
        }

        public XMLGregorianCalendar xmlStart() {
            return xml(start);
        }

        public XMLGregorianCalendar xmlEnd() {
            return xml(end);
        }
    }

    private final List<Entry> entries = new CopyOnWriteArrayList<Entry>();

    /** Adds a show of the given auditorium to the programme. */
    public void addShow(String auditorium, Date start, Date end, String filmId, String filmTitle, String filmDepth,
            String filmVersion, int spectators, int capacity) {
        entries.add(new Entry(auditorium, start, end, filmId, filmTitle, filmDepth, filmVersion, spectators, capacity));
    }

    /**
     * The shows of the asked auditoriums (a comma-separated list; null or empty asks for all) whose
     * start lies in [from, to) (a null bound is open).
     */
    public List<Entry> select(String auditoriums, Date from, Date to) {
        List<String> asked = new ArrayList<String>();
        if (auditoriums != null) {
            for (String one : auditoriums.split(",")) {
                if (!one.trim().isEmpty()) {
                    asked.add(one.trim());
                }
            }
        }
        List<Entry> answer = new ArrayList<Entry>();
        for (Entry entry : entries) {
            if (!asked.isEmpty() && !asked.contains(entry.auditorium)) {
                continue;
            }
            if (from != null && entry.start.before(from)) {
                continue;
            }
            if (to != null && !entry.start.before(to)) {
                continue;
            }
            answer.add(entry);
        }
        return answer;
    }

    public List<Entry> select(String auditoriums, XMLGregorianCalendar from, XMLGregorianCalendar to) {
        return select(auditoriums, from == null ? null : from.toGregorianCalendar().getTime(),
                to == null ? null : to.toGregorianCalendar().getTime());
    }

    static XMLGregorianCalendar xml(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
