package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfTkrTaskInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="ArrayOfTkrTaskInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="tkrTaskInfo" type="TkrTaskInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTkrTaskInfo", propOrder = {
    "tkrTaskInfo"
})
public class ArrayOfTkrTaskInfo {

    // Stays null until the getter runs, or until unmarshalling meets at least one tkrTaskInfo
    // element. Items keep document order.
    protected List<TkrTaskInfo> tkrTaskInfo;

    /**
     * Gets the value of the tkrTaskInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tkrTaskInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTkrTaskInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TkrTaskInfo }
     * 
     * 
     */
    public List<TkrTaskInfo> getTkrTaskInfo() {
        // Creating the list here means callers never see null. An empty list writes no tkrTaskInfo
        // elements, the same as never touching it.
        if (tkrTaskInfo == null) {
            tkrTaskInfo = new ArrayList<TkrTaskInfo>();
        }
        return this.tkrTaskInfo;
    }

}
