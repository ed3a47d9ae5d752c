/*
 * Replaces the XMLBeans-generated type RtnshowtimeDocument of the Ready Theater Systems POS
 * showtime export (namespace http://www.ReadyTheaterSystems.com/pos): the film titles with their
 * shows per screen. Only the accessors that its callers use are declared; they work over
 * XMLBeans' own store (see xmlbind.XmlBinding): a value is read from the child element of that
 * name or, failing it, from the attribute.
 */
package com.readyTheaterSystems.pos;

import org.apache.xmlbeans.XmlObject;

import xmlbind.DocumentFactory;

public interface RtnshowtimeDocument extends XmlObject {

    DocumentFactory<RtnshowtimeDocument> Factory = new DocumentFactory<>(RtnshowtimeDocument.class,
            "http://www.ReadyTheaterSystems.com/pos", "rtnshowtime");

    Rtnshowtime getRtnshowtime();

    interface Rtnshowtime extends XmlObject {
        Filmtitle[] getFilmtitleArray();

        interface Filmtitle extends XmlObject {
            String getName();

            int getLength();

            String getRtsCode();

            Show[] getShowArray();

            interface Show extends XmlObject {
                int getScreen();

                String getDate();

                String getTime();
            }
        }
    }
}
