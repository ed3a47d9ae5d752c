package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfTkrTaskItem complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="ArrayOfTkrTaskItem">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="tkrTaskItem" type="TkrTaskItem" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfTkrTaskItem", propOrder = {
    "tkrTaskItem"
})
public class ArrayOfTkrTaskItem {

    // Null until first needed. Once filled, elements keep the order they had in the document.
    protected List<TkrTaskItem> tkrTaskItem;

    /**
     * Gets the value of the tkrTaskItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tkrTaskItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTkrTaskItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TkrTaskItem }
     * 
     * 
     */
    public List<TkrTaskItem> getTkrTaskItem() {
        // Never returns null after this check. An empty list and a never-created one marshal
        // identically, with no tkrTaskItem elements.
        if (tkrTaskItem == null) {
            tkrTaskItem = new ArrayList<TkrTaskItem>();
        }
        return this.tkrTaskItem;
    }

}
