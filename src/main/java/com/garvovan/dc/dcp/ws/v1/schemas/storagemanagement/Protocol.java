/*
 * Two file-sharing protocols are written in XML as lowercase "nfs" and "cifs"; value() returns the
 * lowercase string and fromValue accepts only that form.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Protocol.
 * 
 */
@XmlType(name = "Protocol")
@XmlEnum
public enum Protocol {

    @XmlEnumValue("nfs")
    NFS("nfs"),
    @XmlEnumValue("cifs")
    CIFS("cifs");
    private final String value;

    Protocol(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The uppercase constant names are not accepted: "NFS" throws while "nfs" returns NFS.
     */
    public static Protocol fromValue(String v) {
        for (Protocol c: Protocol.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null also ends here.
        throw new IllegalArgumentException(v);
    }

}
