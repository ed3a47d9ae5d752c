package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfLogRecordProperty complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfLogRecordProperty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="property" type="LogRecordProperty" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfLogRecordProperty", propOrder = {
    "property"
})
public class ArrayOfLogRecordProperty {

    // JAXB fills this field directly through field access, so it stays null until a property
    // element is unmarshalled or getProperty is first called.
    protected List<LogRecordProperty> property;

    /**
     * Gets the value of the property property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the property property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperty().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LogRecordProperty }
     * 
     * 
     */
    public List<LogRecordProperty> getProperty() {
        // Lazy creation means callers never see null here. An empty list and a null field both
        // produce no property elements, which the minOccurs 0 schema allows.
        if (property == null) {
            property = new ArrayList<LogRecordProperty>();
        }
        return this.property;
    }

}
