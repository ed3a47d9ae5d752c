package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfMsNasProperties complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfMsNasProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="property" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}MsNasProperty" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMsNasProperties", propOrder = {
    "property"
})
public class ArrayOfMsNasProperties {

    // This field stays null until accessed. The getter below then substitutes an empty list, so
    // callers cannot tell an absent property list from an empty one.
    protected List<MsNasProperty> property;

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
     * {@link MsNasProperty }
     * 
     * 
     */
    public List<MsNasProperty> getProperty() {
        // Lazy creation keeps getProperty from ever returning null. Entries added to the result
        // are what get marshalled, in list order, as repeated property elements.
        if (property == null) {
            property = new ArrayList<MsNasProperty>();
        }
        return this.property;
    }

}
