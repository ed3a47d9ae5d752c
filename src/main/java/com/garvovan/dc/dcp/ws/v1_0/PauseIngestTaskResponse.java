/*
 * Binds the empty PauseIngestTaskResponse XML element, which carries no data of its own.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * It has no fields, so it marshals to an empty element with an anonymous schema type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PauseIngestTaskResponse")
public class PauseIngestTaskResponse {


}
