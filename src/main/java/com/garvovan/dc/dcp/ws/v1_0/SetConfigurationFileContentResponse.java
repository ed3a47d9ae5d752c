/*
 * Binds the SetConfigurationFileContentResponse root element through JAXB; it declares no fields,
 * so it reads and writes an element without content.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "SetConfigurationFileContentResponse")
public class SetConfigurationFileContentResponse {

}
