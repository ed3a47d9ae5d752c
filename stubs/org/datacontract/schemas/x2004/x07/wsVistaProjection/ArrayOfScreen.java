/*
 * Replaces the XMLBeans-generated type ArrayOfScreen of the Veezi schedule reply
 * (see ScheduleDocument).
 */
package org.datacontract.schemas.x2004.x07.wsVistaProjection;

import org.apache.xmlbeans.XmlObject;

public interface ArrayOfScreen extends XmlObject {
    Screen[] getScreenArray();
}
