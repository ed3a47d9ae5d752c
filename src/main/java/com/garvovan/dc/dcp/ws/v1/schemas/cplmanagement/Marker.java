package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Marker complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Marker", propOrder = { "label", "offset" })
public class Marker {

    // label is the only required element here. Set it before marshalling a new Marker.
    @XmlElement(required = true)
    protected String label;
    // offset is a primitive int, so it is always written. A missing element reads back as 0, the
    // same as an explicit 0.
    protected int offset;

    /**
     * Gets the value of the label property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLabel() {
	return label;
    }

    /**
     * Sets the value of the label property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLabel(String value) {
	this.label = value;
    }

    /**
     * Gets the value of the offset property.
     * 
     */
    public int getOffset() {
	return offset;
    }

    /**
     * Sets the value of the offset property.
     * 
     */
    public void setOffset(int value) {
	this.offset = value;
    }

}
