/*
 * Carries one asset check record as a JAXB-bound XML type: an id, a title, a check kind, an asset
 * identifier, a list of detail checks and one check item. Fields map to child elements in
 * propOrder sequence, and each accessor pair only reads or writes its field, with no validation.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetcheck;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfCheckItem;
import com.garvovan.dc.dcp.ws.v1.schemas.common.CheckItem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB reads and writes the protected fields directly rather than calling the
 * getters and setters, and propOrder fixes the element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetCheckItem", propOrder = {
        "assetCheckId",
        "assetCheckTitle",
        "assetCheckType",
        "assetId",
        "detailCheckList",
        "checkItem"
})
public class AssetCheckItem {

    // As a primitive long, this is always written and reads as 0 when the element is absent, never
    // null.
    protected long assetCheckId;
    @XmlElement(required = true)
    protected String assetCheckTitle;
    // Written as the enum's XML value, such as Integrity, using the token schema type.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected AssetCheckType assetCheckType;
    // Declared as an anyURI string, but nothing here checks URI syntax.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String assetId;
    @XmlElement(required = true)
    protected ArrayOfCheckItem detailCheckList;
    // required=true constrains the schema only, so these setters still accept null.
    @XmlElement(required = true)
    protected CheckItem checkItem;

    public long getAssetCheckId() {
        return assetCheckId;
    }

    public void setAssetCheckId(long value) {
        this.assetCheckId = value;
    }

    public String getAssetCheckTitle() {
        return assetCheckTitle;
    }

    public void setAssetCheckTitle(String value) {
        this.assetCheckTitle = value;
    }

    public AssetCheckType getAssetCheckType() {
        return assetCheckType;
    }

    public void setAssetCheckType(AssetCheckType value) {
        this.assetCheckType = value;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String value) {
        this.assetId = value;
    }

    public ArrayOfCheckItem getDetailCheckList() {
        return detailCheckList;
    }

    public void setDetailCheckList(ArrayOfCheckItem value) {
        this.detailCheckList = value;
    }

    public CheckItem getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(CheckItem value) {
        this.checkItem = value;
    }
}
