package com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfKdmInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfKdmInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kdmInfo" type="KDMInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfKdmInfo", propOrder = {
    "kdmInfo"
})
public class ArrayOfKdmInfo {

    // With field access JAXB fills this field directly during unmarshalling, so it stays null when
    // the XML has no kdmInfo elements and the getter is never called.
    protected List<KDMInfo> kdmInfo;

    /**
     * Gets the value of the kdmInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kdmInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKdmInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link KDMInfo }
     * 
     * 
     */
    public List<KDMInfo> getKdmInfo() {
        // Lazy creation means callers never see null here. An empty list and a null field marshal
        // the same way, with no kdmInfo elements.
        if (kdmInfo == null) {
            kdmInfo = new ArrayList<KDMInfo>();
        }
        return this.kdmInfo;
    }

}
