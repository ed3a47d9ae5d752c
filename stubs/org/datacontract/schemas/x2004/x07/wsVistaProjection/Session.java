/*
 * Replaces the XMLBeans-generated type Session of the Veezi schedule reply: a session with its
 * film, start and end (yyyyMMddHHmmss) and seat counts (see ScheduleDocument).
 */
package org.datacontract.schemas.x2004.x07.wsVistaProjection;

import org.apache.xmlbeans.XmlObject;

public interface Session extends XmlObject {
    String getFilmId();

    String getFilmName();

    String getSessionAttributes();

    String getSessionStartString();

    String getSessionCompleteString();

    int getTotalSeatsAvailable();

    int getTotalSeatsSold();
}
