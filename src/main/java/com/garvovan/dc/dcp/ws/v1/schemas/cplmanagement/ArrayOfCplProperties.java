package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfCplProperties complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfCplProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="property" type="CPLPropertyType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCplProperties", propOrder = { "property" })
public class ArrayOfCplProperties {

    // Entries are written as xs:token values. The Java list itself does not stop duplicates or
    // null entries.
    @XmlSchemaType(name = "token")
    protected List<CPLPropertyType> property;

    /**
     * Gets the value of the property property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the property property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getProperty().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CPLPropertyType }
     *
     *
     */
    public List<CPLPropertyType> getProperty() {
        // JAXB fills this field directly, so it can still be null here when no property element
        // was read. Creating an empty list keeps callers from ever receiving null.
        if (property == null) {
            property = new ArrayList<CPLPropertyType>();
        }
        // The live list is returned, so adding or removing entries changes this object's content.
        return this.property;
    }

}
