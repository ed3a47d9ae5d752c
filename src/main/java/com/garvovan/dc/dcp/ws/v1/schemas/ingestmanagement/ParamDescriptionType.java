/*
 * Maps each token of the ParamDescriptionType schema enumeration to a Java constant; value() gives
 * the token written to XML and fromValue() turns an incoming token back into its constant.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ParamDescriptionType.
 * 
 */
@XmlType(name = "ParamDescriptionType")
@XmlEnum
public enum ParamDescriptionType {

    @XmlEnumValue("NetworkShare")
    NETWORK_SHARE("NetworkShare"),
    @XmlEnumValue("ShippingDrive")
    SHIPPING_DRIVE("ShippingDrive"),
    @XmlEnumValue("MainStorage")
    MAIN_STORAGE("MainStorage"),
    @XmlEnumValue("Share")
    SHARE("Share"),
    @XmlEnumValue("ThirdPartyNAS")
    THIRD_PARTY_NAS("ThirdPartyNAS"),
    @XmlEnumValue("AutomaticOffline")
    AUTOMATIC_OFFLINE("AutomaticOffline"),
    @XmlEnumValue("AutomaticOnline")
    AUTOMATIC_ONLINE("AutomaticOnline"),
    @XmlEnumValue("ManualOnline")
    MANUAL_ONLINE("ManualOnline");
    private final String value;

    ParamDescriptionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Walks the constants in declaration order and compares tokens exactly and case-sensitively,
     * so "networkshare" matches nothing; null also matches nothing and ends in the throw below.
     */
    public static ParamDescriptionType fromValue(String v) {
        for (ParamDescriptionType c: ParamDescriptionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
