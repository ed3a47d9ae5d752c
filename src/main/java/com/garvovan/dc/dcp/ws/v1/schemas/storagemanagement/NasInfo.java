package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NasInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NasInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="annotationText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="protocol" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="linkCount" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="networkState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="mountState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="linkState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="manageState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo" minOccurs="0"/>
 *         &lt;element name="manageValue" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="snmpState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="fanState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="temperatureState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="diskState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="volumeState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NasInfo", propOrder = {
    "annotationText",
    "protocol",
    "linkCount",
    "networkState",
    "mountState",
    "linkState",
    "manageState",
    "manageValue",
    "snmpState",
    "fanState",
    "temperatureState",
    "diskState",
    "volumeState"
})
public class NasInfo {

    // propOrder above must list every mapped field in the schema's sequence order, because JAXB
    // refuses to build a context if one is missing. annotationText is required by the schema, but
    // its setter accepts null.
    @XmlElement(required = true)
    protected String annotationText;
    @XmlElement(required = true)
    protected String protocol;
    // A primitive int is always written, so absence cannot be expressed: 0 means both unset and no
    // links.
    protected int linkCount;
    // Each required state field is written as an xs:token. Every setter here still accepts null,
    // so the required rule is not enforced in Java.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo networkState;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo mountState;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo linkState;
    // manageState and manageValue are the only optional elements in this type. A null value for
    // either simply leaves that element out.
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo manageState;
    // This is an optional plain string; null omits the element, while an empty string writes an
    // empty one.
    protected String manageValue;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo snmpState;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo fanState;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo temperatureState;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo diskState;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo volumeState;

    /**
     * Gets the value of the annotationText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnnotationText() {
        return annotationText;
    }

    /**
     * Sets the value of the annotationText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnnotationText(String value) {
        this.annotationText = value;
    }

    /**
     * Gets the value of the protocol property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * Sets the value of the protocol property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProtocol(String value) {
        this.protocol = value;
    }

    /**
     * Gets the value of the linkCount property.
     * 
     */
    public int getLinkCount() {
        // Returns 0 both when no value was ever set and when the count is really zero.
        return linkCount;
    }

    /**
     * Sets the value of the linkCount property.
     * 
     */
    public void setLinkCount(int value) {
        // No range check is applied; negative counts are stored and marshalled unchanged.
        this.linkCount = value;
    }

    /**
     * Gets the value of the networkState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getNetworkState() {
        // Can be null if never set, despite being a required element.
        return networkState;
    }

    /**
     * Sets the value of the networkState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setNetworkState(WorkingStatusInfo value) {
        this.networkState = value;
    }

    /**
     * Gets the value of the mountState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getMountState() {
        return mountState;
    }

    /**
     * Sets the value of the mountState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setMountState(WorkingStatusInfo value) {
        this.mountState = value;
    }

    /**
     * Gets the value of the linkState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getLinkState() {
        return linkState;
    }

    /**
     * Sets the value of the linkState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setLinkState(WorkingStatusInfo value) {
        this.linkState = value;
    }

    /**
     * Gets the value of the manageState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getManageState() {
        // May be null, either because the element was absent in the document or was never set.
        return manageState;
    }

    /**
     * Sets the value of the manageState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setManageState(WorkingStatusInfo value) {
        // Passing null drops manageState from marshalled output, which the schema allows.
        this.manageState = value;
    }

    /**
     * Gets the value of the manageValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getManageValue() {
        // May be null when the optional element is absent.
        return manageValue;
    }

    /**
     * Sets the value of the manageValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setManageValue(String value) {
        // Null and an empty string marshal differently: null omits the element, and "" writes an
        // empty one.
        this.manageValue = value;
    }

    /**
     * Gets the value of the snmpState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getSnmpState() {
        // Can be null if never set; callers should not assume a value.
        return snmpState;
    }

    /**
     * Sets the value of the snmpState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setSnmpState(WorkingStatusInfo value) {
        this.snmpState = value;
    }

    /**
     * Gets the value of the fanState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getFanState() {
        return fanState;
    }

    /**
     * Sets the value of the fanState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setFanState(WorkingStatusInfo value) {
        this.fanState = value;
    }

    /**
     * Gets the value of the temperatureState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getTemperatureState() {
        // Can be null if never set, like the other required state fields.
        return temperatureState;
    }

    /**
     * Sets the value of the temperatureState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setTemperatureState(WorkingStatusInfo value) {
        this.temperatureState = value;
    }

    /**
     * Gets the value of the diskState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getDiskState() {
        return diskState;
    }

    /**
     * Sets the value of the diskState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setDiskState(WorkingStatusInfo value) {
        this.diskState = value;
    }

    /**
     * Gets the value of the volumeState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getVolumeState() {
        return volumeState;
    }

    /**
     * Sets the value of the volumeState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setVolumeState(WorkingStatusInfo value) {
        // A null here still marshals, but without the required volumeState element.
        this.volumeState = value;
    }

}
