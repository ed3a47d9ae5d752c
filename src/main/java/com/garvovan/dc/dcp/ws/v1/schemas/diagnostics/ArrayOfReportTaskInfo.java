package com.garvovan.dc.dcp.ws.v1.schemas.diagnostics;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfReportTaskInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfReportTaskInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="reportTaskInfo" type="ReportTaskInfo" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfReportTaskInfo", propOrder = {
    "reportTaskInfo"
})
public class ArrayOfReportTaskInfo {

    // Stays null until first read, so an absent or empty sequence costs no list. Under FIELD
    // access JAXB reads and writes this field directly, and the element name "reportTaskInfo"
    // comes from the field name.
    protected List<ReportTaskInfo> reportTaskInfo;

    /**
     * Gets the value of the reportTaskInfo property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the reportTaskInfo property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getReportTaskInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ReportTaskInfo }
     * 
     * 
     */
    public List<ReportTaskInfo> getReportTaskInfo() {
        // Created on first call, so the getter never returns null. The list returned is the field
        // itself, which is why callers add items through it.
        if (reportTaskInfo == null) {
            reportTaskInfo = new ArrayList<ReportTaskInfo>();
        }
        return this.reportTaskInfo;
    }

}
