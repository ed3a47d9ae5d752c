package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.BackupInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapping one BackupInfo. The field is bound directly, so the accessors play no part in
 * (un)marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "info"
})
@XmlRootElement(name = "GetBackupFileInfoResponse")
public class GetBackupFileInfoResponse {

    // Schema-required only. This may still be null after unmarshalling if the element is absent
    // and validation is off.
    @XmlElement(required = true)
    protected BackupInfo info;

    /**
     * Obtiene el valor de la propiedad info.
     * 
     * @return
     *     possible object is
     *     {@link BackupInfo }
     *     
     */
    public BackupInfo getInfo() {
        return info;
    }

    /**
     * Define el valor de la propiedad info.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupInfo }
     *     
     */
    public void setInfo(BackupInfo value) {
        this.info = value;
    }

}
