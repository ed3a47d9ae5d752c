/*
 * Replaces the XMLBeans-generated type Screen of the Veezi schedule reply: a screen number and
 * its sessions (see ScheduleDocument).
 */
package org.datacontract.schemas.x2004.x07.wsVistaProjection;

import org.apache.xmlbeans.XmlObject;

public interface Screen extends XmlObject {
    int getScreenNumber();

    ArrayOfSession getSessions();
}
