package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.maintenance.ArrayOfMaintenanceTask;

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
        "taskList"
})
@XmlRootElement(name = "GetMaintenanceTaskListResponse")
public class GetMaintenanceTaskListResponse {

    // Required only in the generated schema. A null list is omitted from the output rather than
    // written empty.
    @XmlElement(required = true)
    protected ArrayOfMaintenanceTask taskList;

    /**
     * Gets the value of the taskList property.
     *
     * @return possible object is
     * {@link ArrayOfMaintenanceTask }
     */
    public ArrayOfMaintenanceTask getTaskList() {
        // Null if the element was absent; otherwise it is the held instance, not a copy.
        return taskList;
    }

    /**
     * Sets the value of the taskList property.
     *
     * @param value allowed object is
     *              {@link ArrayOfMaintenanceTask }
     */
    public void setTaskList(ArrayOfMaintenanceTask value) {
        this.taskList = value;
    }

}
