package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfCplInfo complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfCplInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cplInfo" type="CPLInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCplInfo", propOrder = { "cplInfo" })
public class ArrayOfCplInfo {

    // Null until JAXB fills it from XML or getCplInfo creates it. FIELD access bypasses the getter
    // during unmarshalling.
    protected List<CPLInfo> cplInfo;

    /**
     * Gets the value of the cplInfo property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the cplInfo property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCplInfo().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CPLInfo }
     *
     *
     */
    public List<CPLInfo> getCplInfo() {
        // After this check the field is never null again, and zero cplInfo elements look the same
        // as a missing sequence.
        if (cplInfo == null) {
            cplInfo = new ArrayList<CPLInfo>();
        }
        // The list is shared with the caller, so edits to it change what this object marshals.
        return this.cplInfo;
    }

}
