package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfProcessStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfProcessStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="process" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ProcessStatus" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfProcessStatus", propOrder = {
    "process"
})
public class ArrayOfProcessStatus {

    // This field stays null until first read or until unmarshalling finds a process element.
    // Document order is kept in the list.
    protected List<ProcessStatus> process;

    /**
     * Gets the value of the process property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the process property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcess().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProcessStatus }
     * 
     * 
     */
    public List<ProcessStatus> getProcess() {
        // The list is created on demand, so getProcess never returns null, including when the
        // schema's minOccurs 0 leaves no process elements.
        if (process == null) {
            process = new ArrayList<ProcessStatus>();
        }
        return this.process;
    }

}
