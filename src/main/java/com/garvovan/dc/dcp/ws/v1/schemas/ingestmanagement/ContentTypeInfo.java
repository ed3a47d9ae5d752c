/*
 * Lists the content kinds that IngestTaskParameters can carry as its contentType, and each
 * constant is serialised as its @XmlEnumValue string. Declaration order sets the order of
 * values(), which is the order fromValue searches.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ContentTypeInfo")
@XmlEnum
public enum ContentTypeInfo {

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
    UFO_FILE("UFOFile"),
    @XmlEnumValue("LicenseDeliveryMessage")
    LICENSE_DELIVERY_MESSAGE("LicenseDeliveryMessage");
    /**
     * Wire string held per constant, which fromValue compares against instead of name().
     */
    private final String value;

    ContentTypeInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all twelve constants in declaration order and returns the first whose wire string
     * equals v exactly; "TSFile" yields TS_FILE, while "TsFile" or null throws
     * IllegalArgumentException.
     */
    public static ContentTypeInfo fromValue(String v) {
        for (ContentTypeInfo c: ContentTypeInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
