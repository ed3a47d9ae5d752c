/**
 * Puts this package's JAXB types, and their child elements too, in the cplmanagement XML
 * namespace.
 */
@XmlSchema(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/cplmanagement", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
