/*
 * Stand-in for the XMLBeans class fr.mediavision.showLOGREQUEST10.LogPlaylistType generated from the Mediavision show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package fr.mediavision.showLOGREQUEST10;

import java.util.Calendar;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;

public class LogPlaylistType {

    private Calendar showPlaylistNotValidBefore;
    private Calendar showPlaylistNotValidAfter;
    private String theater;
    private EventListType eventList;

    static LogPlaylistType read(Element element) throws XmlException {
        LogPlaylistType playlist = new LogPlaylistType();
        playlist.showPlaylistNotValidBefore = XmlRead.date(element, "ShowPlaylistNotValidBefore");
        playlist.showPlaylistNotValidAfter = XmlRead.date(element, "ShowPlaylistNotValidAfter");
        playlist.theater = XmlRead.text(element, "Theater");
        playlist.eventList = EventListType.read(XmlRead.child(element, "EventList"));
        return playlist;
    }

    public Calendar getShowPlaylistNotValidBefore() {
        return showPlaylistNotValidBefore;
    }

    public Calendar getShowPlaylistNotValidAfter() {
        return showPlaylistNotValidAfter;
    }

    public String getTheater() {
        return theater;
    }

    public EventListType getEventList() {
        return eventList;
    }
}
