/*
 * Response message holding the report tasks in an ArrayOfReportTaskInfo wrapper as its only child
 * element.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.diagnostics.ArrayOfReportTaskInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "reportList" })
@XmlRootElement(name = "GetReportTaskListResponse")
public class GetReportTaskListResponse {

    // Null when the element is absent from unvalidated input. The setter replaces the reference
    // without any check.
    @XmlElement(required = true)
    protected ArrayOfReportTaskInfo reportList;

    public ArrayOfReportTaskInfo getReportList() {
        return reportList;
    }

    public void setReportList(ArrayOfReportTaskInfo value) {
        this.reportList = value;
    }
}
