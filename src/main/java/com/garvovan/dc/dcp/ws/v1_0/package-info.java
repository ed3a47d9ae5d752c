/**
 * Sets the XML namespace that JAXB root elements and types in this package use by default.
 */
@XmlSchema(namespace = "http://www.garvovan.com/dc/dcp/ws/v1_0")
package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlSchema;
