package com.garvovan.dc.dcp.ws.v1.schemas.splmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfSplInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfSplInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="splInfo" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/splmanagement}SPLInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSplInfo", propOrder = {
    "splInfo"
})
public class ArrayOfSplInfo {

    // This field stays null until the getter runs or unmarshalling meets a splInfo element.
    // Entries keep the order in which they appear in the document.
    protected List<SPLInfo> splInfo;

    /**
     * Gets the value of the splInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the splInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSplInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SPLInfo }
     * 
     * 
     */
    public List<SPLInfo> getSplInfo() {
        // Creating the list on demand means getSplInfo never returns null. That holds even for an
        // empty array, which minOccurs 0 permits, so callers need no null check.
        if (splInfo == null) {
            splInfo = new ArrayList<SPLInfo>();
        }
        return this.splInfo;
    }

}
