/*
 * Replaces the XMLBeans-generated type ScheduleDocument of the Veezi schedule reply (Vista
 * projection data contract, namespace http://schemas.datacontract.org/2004/07/WsVistaProjection).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package org.datacontract.schemas.x2004.x07.wsVistaProjection;

import org.apache.xmlbeans.XmlObject;

import xmlbind.DocumentFactory;

public interface ScheduleDocument extends XmlObject {

    DocumentFactory<ScheduleDocument> Factory = new DocumentFactory<>(ScheduleDocument.class,
            "http://schemas.datacontract.org/2004/07/WsVistaProjection", "Schedule");

    Schedule getSchedule();
}
