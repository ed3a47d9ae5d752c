/*
 * Replaces the XMLBeans-generated type ShowsDocument of the CineSystem getProgrammationIntervalle
 * reply (namespace http://www.cinesystem.com/cinesystem-getprogrammationintervalle): the shows of
 * a room with their full flag and blocked seats.
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.cinesystem.cinesystemGetprogrammationintervalle;

import org.apache.xmlbeans.XmlObject;

import xmlbind.DocumentFactory;
import xmlbind.XmlName;

public interface ShowsDocument extends XmlObject {

    DocumentFactory<ShowsDocument> Factory = new DocumentFactory<>(ShowsDocument.class,
            "http://www.cinesystem.com/cinesystem-getprogrammationintervalle", "Shows");

    Shows getShows();

    interface Shows extends XmlObject {
        Show[] getShowArray();

        interface Show extends XmlObject {
            String getDateSeance();

            String getHeureSeance();

            String getAfficheComplet();

            @XmlName("NbPlacesBloquées")
            String getNbPlacesBloquées();

            String getReservationsVAD();
        }
    }
}
