/*
 * Helper of the device stand-ins: writes the playout records they keep as an SMPTE log report
 * (LogReport of LogRecord elements with CPLStart / CPLEnd events), the form in which cinema
 * servers hand out their secure and playout logs.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds one XML log report string: the report date, the device serial, then a Playout LogRecord
 * for each event whose time lies within from..to (ends included; a null bound leaves that side
 * open). Times are written in UTC, and records are numbered from 0 in list order, each with a
 * fresh random EventID.
 */
public final class SmpteLogReport {

    /** One playout event. */
    public static final class Event {
        public final Date time;
        public final String type;
        public final String cplId;
        public final String title;
        public final String splId;

        public Event(Date time, String type, String cplId, String title, String splId) {
            this.time = time;
            this.type = type;
            this.cplId = cplId;
            this.title = title;
            this.splId = splId;
        }
    }

    private SmpteLogReport() {
    }

    public static String write(String deviceSerial, List<Event> events, Date from, Date to) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<LogReport xmlns=\"http://www.smpte-ra.org/schemas/430-4/2008/LogRecord/\">");
        sb.append("<reportDate>").append(iso.format(new Date())).append("</reportDate>");
        sb.append("<ReportingDevice><DeviceSerial>").append(esc(deviceSerial)).append("</DeviceSerial></ReportingDevice>");
        int sequence = 0;
        for (Event e : events) {
            if ((from != null && e.time.before(from)) || (to != null && e.time.after(to))) {
                continue;
            }
            sb.append("<LogRecord><LogRecordHeader><EventID>urn:uuid:").append(java.util.UUID.randomUUID())
                    .append("</EventID><TimeStamp>").append(iso.format(e.time)).append("</TimeStamp>")
                    .append("<EventSequence>").append(sequence++).append("</EventSequence>")
                    .append("<EventType>Playout</EventType><EventSubType>").append(e.type).append("</EventSubType>")
                    .append("</LogRecordHeader><LogRecordBody><ReferencedIDs>")
                    .append("<ReferencedID><IDName>CompositionID</IDName><IDValue>urn:uuid:").append(e.cplId).append("</IDValue></ReferencedID>");
            if (e.splId != null) {
                sb.append("<ReferencedID><IDName>ShowPlaylistID</IDName><IDValue>urn:uuid:").append(e.splId).append("</IDValue></ReferencedID>");
            }
            sb.append("</ReferencedIDs><Parameters><Parameter><Name>ContentTitleText</Name><Value>")
                    .append(esc(e.title)).append("</Value></Parameter></Parameters></LogRecordBody></LogRecord>");
        }
        return sb.append("</LogReport>").toString();
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
