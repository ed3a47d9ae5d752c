/*
 * Replaces the XMLBeans-generated type ShowsDocument of the CineSystem getSchedule reply
 * (namespace http://www.cinesystem.com/cinesystem-getschedule): the shows of a room.
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.cinesystem.cinesystemGetschedule;

import java.math.BigInteger;
import java.util.Calendar;

import org.apache.xmlbeans.XmlObject;

import xmlbind.DocumentFactory;

public interface ShowsDocument extends XmlObject {

    DocumentFactory<ShowsDocument> Factory = new DocumentFactory<>(ShowsDocument.class,
            "http://www.cinesystem.com/cinesystem-getschedule", "Shows");

    Shows getShows();

    interface Shows extends XmlObject {
        Show[] getShowArray();

        interface Show extends XmlObject {
            Calendar getShowStart();

            Calendar getShowEnd();

            String getFilmId();

            String getFilmTitle();

            String getFilmDepth();

            String getFilmVersion();

            BigInteger getSpectatorsNumber();
        }
    }
}
