package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.maintenance.ArrayOfMaintenanceOperation;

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
        "operationList"
})
@XmlRootElement(name = "GetMaintenanceOperationListResponse")
public class GetMaintenanceOperationListResponse {

    // A null here is dropped on marshalling despite the required flag, so a receiver that
    // validates against the schema would reject the response.
    @XmlElement(required = true)
    protected ArrayOfMaintenanceOperation operationList;

    /**
     * Gets the value of the operationList property.
     *
     * @return possible object is
     * {@link ArrayOfMaintenanceOperation }
     */
    public ArrayOfMaintenanceOperation getOperationList() {
        // Returns the same instance that is held, so edits through it change this response.
        return operationList;
    }

    /**
     * Sets the value of the operationList property.
     *
     * @param value allowed object is
     *              {@link ArrayOfMaintenanceOperation }
     */
    public void setOperationList(ArrayOfMaintenanceOperation value) {
        this.operationList = value;
    }

}
