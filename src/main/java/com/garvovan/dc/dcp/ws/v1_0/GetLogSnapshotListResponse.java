package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.ArrayOfLogSnapshot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "snapshotList"
})
@XmlRootElement(name = "GetLogSnapshotListResponse")
public class GetLogSnapshotListResponse {

    // The required flag shapes only the generated schema. A null here is left out when marshalled
    // rather than being rejected.
    @XmlElement(required = true)
    protected ArrayOfLogSnapshot snapshotList;

    /**
     * Gets the value of the snapshotList property.
     *
     * @return possible object is
     * {@link ArrayOfLogSnapshot }
     */
    public ArrayOfLogSnapshot getSnapshotList() {
        // Returns the held instance, not a copy, so edits through it change this response.
        return snapshotList;
    }

    /**
     * Sets the value of the snapshotList property.
     *
     * @param value allowed object is
     *              {@link ArrayOfLogSnapshot }
     */
    public void setSnapshotList(ArrayOfLogSnapshot value) {
        this.snapshotList = value;
    }

}
