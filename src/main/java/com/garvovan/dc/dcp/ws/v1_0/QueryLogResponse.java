package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.ArrayOfLogRecord;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "recordList"
})
@XmlRootElement(name = "QueryLogResponse")
public class QueryLogResponse {

    // recordList is required, so an empty result comes as an empty list element rather than no
    // element. Without validation, a missing one still unmarshals as null.
    @XmlElement(required = true)
    protected ArrayOfLogRecord recordList;

    /**
     * Gets the value of the recordList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfLogRecord }
     *     
     */
    public ArrayOfLogRecord getRecordList() {
        return recordList;
    }

    /**
     * Sets the value of the recordList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfLogRecord }
     *     
     */
    public void setRecordList(ArrayOfLogRecord value) {
        this.recordList = value;
    }

}
