/*
 * Lists the three asset check kinds and maps each one to its XML string, with fromValue doing the
 * reverse lookup.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetcheck;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AssetCheckType")
@XmlEnum
public enum AssetCheckType {

    @XmlEnumValue("Integrity")
    INTEGRITY("Integrity"),
    @XmlEnumValue("Sanity")
    SANITY("Sanity"),
    @XmlEnumValue("Security")
    SECURITY("Security");
    private final String value;

    AssetCheckType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() with a case-sensitive comparison: "Sanity" returns SANITY, while "sanity" or
     * null throws IllegalArgumentException carrying the input.
     */
    public static AssetCheckType fromValue(String v) {
        for (AssetCheckType c : AssetCheckType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
