package com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VirtualAssetType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="VirtualAssetType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SDI"/>
 *     &lt;enumeration value="HDMI"/>
 *     &lt;enumeration value="Streamit"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "VirtualAssetType")
@XmlEnum
public enum VirtualAssetType
{

    SDI("SDI"), HDMI("HDMI"), @XmlEnumValue("Streamit")
    STREAMIT("Streamit");
    private final String value;

    VirtualAssetType(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    public static VirtualAssetType fromValue(String v)
    {
        for (VirtualAssetType c : VirtualAssetType.values())
        {
            // The match is exact and case-sensitive. "streamit" or a null argument finds nothing
            // and falls through to the exception.
            if (c.value.equals(v))
            {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
