package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.ArrayOfExportTasks;
import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.State;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tasks",
    "status"
})
@XmlRootElement(name = "GetExportStatusResponse")
public class GetExportStatusResponse {

    // propOrder writes tasks before status. A field added without a propOrder entry makes JAXB
    // context creation fail.
    @XmlElement(required = true)
    protected ArrayOfExportTasks tasks;
    // Both elements are required by the schema, but nothing here stops either from being null. A
    // caller reading an unvalidated reply should check for null before use.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected State status;

    /**
     * Obtient la valeur de la propri√©t√© tasks.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfExportTasks }
     *     
     */
    public ArrayOfExportTasks getTasks() {
        // Returns the held object, not a copy.
        return tasks;
    }

    /**
     * D√©finit la valeur de la propri√©t√© tasks.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfExportTasks }
     *     
     */
    public void setTasks(ArrayOfExportTasks value) {
        this.tasks = value;
    }

    /**
     * Obtient la valeur de la propri√©t√© status.
     * 
     * @return
     *     possible object is
     *     {@link State }
     *     
     */
    public State getStatus() {
        return status;
    }

    /**
     * D√©finit la valeur de la propri√©t√© status.
     * 
     * @param value
     *     allowed object is
     *     {@link State }
     *     
     */
    public void setStatus(State value) {
        this.status = value;
    }

}
