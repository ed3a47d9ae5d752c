package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.tkr.TkrTaskInfo;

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
        "tkrTask"
})
@XmlRootElement(name = "GetTkrTaskInfoResponse")
public class GetTkrTaskInfoResponse {

    // The task arrives as a single required element. Without schema validation it can still be
    // null after unmarshalling, so check it before reading.
    @XmlElement(required = true)
    protected TkrTaskInfo tkrTask;

    /**
     * Gets the value of the tkrTask property.
     *
     * @return possible object is
     * {@link TkrTaskInfo }
     */
    public TkrTaskInfo getTkrTask() {
        return tkrTask;
    }

    /**
     * Sets the value of the tkrTask property.
     *
     * @param value allowed object is
     *              {@link TkrTaskInfo }
     */
    public void setTkrTask(TkrTaskInfo value) {
        this.tkrTask = value;
    }

}
