/*
 * Maps each asset-type token of the AssetTypeInfo schema enumeration to a Java constant; value()
 * gives the token written to XML and fromValue() looks a token back up.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.ingestscan;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour AssetTypeInfo.
 * 
 */
@XmlType(name = "AssetTypeInfo")
@XmlEnum
public enum AssetTypeInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Assetmap")
    ASSETMAP("Assetmap"),
    @XmlEnumValue("PackagingList")
    PACKAGING_LIST("PackagingList"),
    @XmlEnumValue("CompositionPlaylist")
    COMPOSITION_PLAYLIST("CompositionPlaylist"),
    @XmlEnumValue("KeyMessage")
    KEY_MESSAGE("KeyMessage"),
    @XmlEnumValue("LicenseMessage")
    LICENSE_MESSAGE("LicenseMessage"),
    @XmlEnumValue("ShowPlaylist")
    SHOW_PLAYLIST("ShowPlaylist"),
    @XmlEnumValue("PackageFile")
    PACKAGE_FILE("PackageFile"),
    @XmlEnumValue("ZipFile")
    ZIP_FILE("ZipFile"),
    @XmlEnumValue("TSFile")
    TS_FILE("TSFile"),
    @XmlEnumValue("UFOFile")
    UFO_FILE("UFOFile");
    private final String value;

    AssetTypeInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear search over the eleven constants using an exact, case-sensitive match, so "assetmap"
     * does not find ASSETMAP; an unknown or null token throws IllegalArgumentException with that
     * token rather than falling back to UNKNOWN.
     */
    public static AssetTypeInfo fromValue(String v) {
        for (AssetTypeInfo c: AssetTypeInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
