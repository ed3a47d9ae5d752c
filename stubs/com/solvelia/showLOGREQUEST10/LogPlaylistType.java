/*
 * Stand-in for the XMLBeans class com.solvelia.showLOGREQUEST10.LogPlaylistType generated from the advertising agency (issuer other than Mediavision) show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package com.solvelia.showLOGREQUEST10;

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

    public void setShowPlaylistNotValidBefore(Calendar date) {
        this.showPlaylistNotValidBefore = date;
    }

    public void setShowPlaylistNotValidAfter(Calendar date) {
        this.showPlaylistNotValidAfter = date;
    }

    public void setTheater(String theater) {
        this.theater = theater;
    }

    public void setEventList(EventListType eventList) {
        this.eventList = eventList;
    }

    public static final class Factory {

        private Factory() {
        }

        public static LogPlaylistType newInstance() {
            return new LogPlaylistType();
        }
    }
}
