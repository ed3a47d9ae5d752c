package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfAssetInfo complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfAssetInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="assetInfo" type="AssetInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAssetInfo", propOrder = { "assetInfo" })
public class ArrayOfAssetInfo {

    // With FIELD access JAXB writes this field directly when reading XML. It stays null until that
    // happens or until getAssetInfo is first called.
    protected List<AssetInfo> assetInfo;

    /**
     * Gets the value of the assetInfo property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the assetInfo property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getAssetInfo().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link AssetInfo }
     *
     *
     */
    public List<AssetInfo> getAssetInfo() {
        // Creating the list lazily means callers never see null. An absent sequence and an empty
        // one both show up as an empty list.
        if (assetInfo == null) {
            assetInfo = new ArrayList<AssetInfo>();
        }
        // Returns the live list, so items added or removed here are what gets marshalled.
        return this.assetInfo;
    }
}
