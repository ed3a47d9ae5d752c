/*
 * Replaces the XMLBeans-generated type ArrayOfSession of the Veezi schedule reply
 * (see ScheduleDocument).
 */
package org.datacontract.schemas.x2004.x07.wsVistaProjection;

import org.apache.xmlbeans.XmlObject;

public interface ArrayOfSession extends XmlObject {
    Session[] getSessionArray();
}
