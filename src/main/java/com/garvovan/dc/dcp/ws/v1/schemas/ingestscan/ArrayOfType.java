package com.garvovan.dc.dcp.ws.v1.schemas.ingestscan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ArrayOfType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfType", propOrder = {
    "type"
})
public class ArrayOfType {

    // Applies to each list item: every entry is written as an AssetTypeInfo XML value text.
    @XmlSchemaType(name = "token")
    protected List<AssetTypeInfo> type;

    /**
     * Gets the value of the type property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the type property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AssetTypeInfo }
     * 
     * 
     */
    public List<AssetTypeInfo> getType() {
        // Created lazily, so the result is never null. Callers add or remove items through the
        // returned live list.
        if (type == null) {
            type = new ArrayList<AssetTypeInfo>();
        }
        return this.type;
    }

}
