/**
 * Binds the diagnostics package's JAXB types to one namespace, so their local elements are
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/diagnostics", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garvovan.dc.dcp.ws.v1.schemas.diagnostics;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
