/*
 * Replaces the XMLBeans-generated type Schedule of the Veezi schedule reply: its screens
 * (see ScheduleDocument).
 */
package org.datacontract.schemas.x2004.x07.wsVistaProjection;

import org.apache.xmlbeans.XmlObject;

public interface Schedule extends XmlObject {
    ArrayOfScreen getScreens();
}
