package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfTkrKdmInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="ArrayOfTkrKdmInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="kdmInfo" type="TkrKdmInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTkrKdmInfo", propOrder = {
    "kdmInfo"
})
public class ArrayOfTkrKdmInfo {

    // Stays null until first access. Unmarshalling creates it only when at least one kdmInfo
    // element appears.
    protected List<TkrKdmInfo> kdmInfo;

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
     * {@link TkrKdmInfo }
     * 
     * 
     */
    public List<TkrKdmInfo> getKdmInfo() {
        // Because the list is created lazily, this getter never returns null. An absent list and
        // an empty one both marshal to no kdmInfo elements.
        if (kdmInfo == null) {
            kdmInfo = new ArrayList<TkrKdmInfo>();
        }
        return this.kdmInfo;
    }

}
