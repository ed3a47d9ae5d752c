/**
 * Assigns this package's JAXB types one namespace and requires namespace-qualified local elements.
 */
@XmlSchema(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/common", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
