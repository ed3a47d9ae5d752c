/*
 * Describes one asset for XML binding: an identifier, a size, a list of parent identifiers and
 * zero or more storage string lists. Scalar fields have plain accessors, while storageList is
 * exposed only as a lazily created live list.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfUuid;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetInfo", propOrder = {
    "uuid",
    "size",
    "parentList",
    "storageList"
})
public class AssetInfo {

    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uuid;
    // BigInteger covers the full unsignedLong range, which goes beyond Java's signed long maximum
    // of 2^63-1.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger size;
    @XmlElement(required = true)
    protected ArrayOfUuid parentList;
    // A repeated element with no wrapper: each ArrayOfString becomes one storageList element, and
    // none is required.
    protected List<ArrayOfString> storageList;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }

    public BigInteger getSize() {
        return size;
    }

    public void setSize(BigInteger value) {
        this.size = value;
    }

    public ArrayOfUuid getParentList() {
        return parentList;
    }

    public void setParentList(ArrayOfUuid value) {
        this.parentList = value;
    }

    public List<ArrayOfString> getStorageList() {
        // There is no setter, so callers add to the list returned here.
        if (storageList == null) {
            storageList = new ArrayList<ArrayOfString>();
        }
        return this.storageList;
    }

}
