/*
 * Maps the JAXB root element ResumeIngestTaskResponse to a field-less class, so reading or writing
 * it carries no values.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ResumeIngestTaskResponse")
public class ResumeIngestTaskResponse {

}
