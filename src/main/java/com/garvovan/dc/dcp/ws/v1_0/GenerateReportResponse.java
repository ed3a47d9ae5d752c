/*
 * JAXB root element for a report generation reply, carrying the finished report as one required
 * binary element.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "report"
})
@XmlRootElement(name = "GenerateReportResponse")
public class GenerateReportResponse {

    // A byte array maps to base64Binary, so the report travels base64-encoded inside the XML.
    @XmlElement(required = true)
    protected byte[] report;

    public byte[] getReport() {
        return report;
    }

    public void setReport(byte[] value) {
        this.report = value;
    }

}
