/*
 * Describes one operation on an asset for XML binding: the asset identifier, a location and an
 * optional source, each a plain string with direct accessors.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetOperation", propOrder = {
    "uuid",
    "location",
    "src"
})
public class AssetOperation {

    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uuid;
    // The schema requires uuid and location, but nothing in Java checks them.
    @XmlElement(required = true)
    protected String location;
    // Optional element that stays null until set, and JAXB omits it on output while it is null.
    protected String src;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String value) {
        this.src = value;
    }
}
