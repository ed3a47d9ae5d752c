package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TkrTaskItem complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="TkrTaskItem">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="taskId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         <element name="state" type="TkrTaskStateInfo"/>
 *         <element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TkrTaskItem", propOrder = {
    "taskId",
    "state",
    "cplId"
})
public class TkrTaskItem {

    // Shares taskId, state and cplId with TkrTaskInfo. Primitive, so a missing taskId reads as 0
    // and the element is always written. Element order comes from propOrder, so renaming a field
    // must be matched there.
    protected long taskId;
    // Required enum written as its XML string under schema type token. A null state is omitted
    // despite required.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected TkrTaskStateInfo state;
    // anyURI kept as a plain String, with no syntax check on set.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;

    /**
     * Gets the value of the taskId property.
     * 
     */
    public long getTaskId() {
        return taskId;
    }

    /**
     * Sets the value of the taskId property.
     * 
     */
    public void setTaskId(long value) {
        this.taskId = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link TkrTaskStateInfo }
     *     
     */
    public TkrTaskStateInfo getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link TkrTaskStateInfo }
     *     
     */
    public void setState(TkrTaskStateInfo value) {
        this.state = value;
    }

    /**
     * Gets the value of the cplId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCplId() {
        return cplId;
    }

    /**
     * Sets the value of the cplId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCplId(String value) {
        this.cplId = value;
    }

}
