/**
 * Binds this package's types to its namespace and qualifies their local elements.
 */
@XmlSchema(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/flmmanagement", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
