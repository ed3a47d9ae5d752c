package com.garvovan.dc.dcp.ws.v1.schemas.ingestscan;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour IngestScanStatus complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestScanStatus", propOrder = {
    "assetmapCount",
    "pklCount",
    "cplCount",
    "kdmCount",
    "dlmCount",
    "splCount",
    "pkgCount",
    "otherCount",
    "status"
})
public class IngestScanStatus {

    // All counters are primitive int. They are always written on marshal, and an absent element
    // reads as 0.
    protected int assetmapCount;
    protected int pklCount;
    protected int cplCount;
    protected int kdmCount;
    protected int dlmCount;
    protected int splCount;
    protected int pkgCount;
    // The eight counters are independent. Nothing here keeps them consistent with one another or
    // with any total.
    protected int otherCount;
    // The schema requires status, yet the setter accepts null. A null status is left out unless
    // the marshaller validates against a schema.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected IngestScanStatusInfo status;

    /**
     * Obtient la valeur de la propriété assetmapCount.
     * 
     */
    public int getAssetmapCount() {
        return assetmapCount;
    }

    /**
     * Définit la valeur de la propriété assetmapCount.
     * 
     */
    public void setAssetmapCount(int value) {
        this.assetmapCount = value;
    }

    /**
     * Obtient la valeur de la propriété pklCount.
     * 
     */
    public int getPklCount() {
        return pklCount;
    }

    /**
     * Définit la valeur de la propriété pklCount.
     * 
     */
    public void setPklCount(int value) {
        this.pklCount = value;
    }

    /**
     * Obtient la valeur de la propriété cplCount.
     * 
     */
    public int getCplCount() {
        return cplCount;
    }

    /**
     * Définit la valeur de la propriété cplCount.
     * 
     */
    public void setCplCount(int value) {
        this.cplCount = value;
    }

    /**
     * Obtient la valeur de la propriété kdmCount.
     * 
     */
    public int getKdmCount() {
        return kdmCount;
    }

    /**
     * Définit la valeur de la propriété kdmCount.
     * 
     */
    public void setKdmCount(int value) {
        this.kdmCount = value;
    }

    /**
     * Obtient la valeur de la propriété dlmCount.
     * 
     */
    public int getDlmCount() {
        return dlmCount;
    }

    /**
     * Définit la valeur de la propriété dlmCount.
     * 
     */
    public void setDlmCount(int value) {
        this.dlmCount = value;
    }

    /**
     * Obtient la valeur de la propriété splCount.
     * 
     */
    public int getSplCount() {
        return splCount;
    }

    /**
     * Définit la valeur de la propriété splCount.
     * 
     */
    public void setSplCount(int value) {
        this.splCount = value;
    }

    /**
     * Obtient la valeur de la propriété pkgCount.
     * 
     */
    public int getPkgCount() {
        return pkgCount;
    }

    /**
     * Définit la valeur de la propriété pkgCount.
     * 
     */
    public void setPkgCount(int value) {
        this.pkgCount = value;
    }

    /**
     * Obtient la valeur de la propriété otherCount.
     * 
     */
    public int getOtherCount() {
        return otherCount;
    }

    /**
     * Définit la valeur de la propriété otherCount.
     * 
     */
    public void setOtherCount(int value) {
        this.otherCount = value;
    }

    /**
     * Obtient la valeur de la propriété status.
     * 
     * @return
     *     possible object is
     *     {@link IngestScanStatusInfo }
     *     
     */
    public IngestScanStatusInfo getStatus() {
        return status;
    }

    /**
     * Définit la valeur de la propriété status.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestScanStatusInfo }
     *     
     */
    public void setStatus(IngestScanStatusInfo value) {
        this.status = value;
    }

}
