/**
 * Places this package's types in the given namespace, with local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/featuremanagement", elementFormDefault = XmlNsForm.QUALIFIED)
package com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
