package com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NetworkConfig complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NetworkConfig", propOrder = { "_interface", "hostname",
        "type", "ipAddress", "netmask", "gateway" })
public class NetworkConfig {

    // The same interface-to-_interface mapping applies here. Renaming this field means changing
    // propOrder as well, or building the JAXB context fails.
    @XmlElement(name = "interface", required = true)
    protected String _interface;
    // required shapes the schema and the marshalled form only. Unmarshalling without validation
    // still leaves this null when the element is absent.
    @XmlElement(required = true)
    protected String hostname;
    // Bound to an xs:token restricted to the three NetworkConfigType spellings. Any other text
    // cannot map to a constant.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected NetworkConfigType type;
    // ipAddress and netmask are plain strings. Nothing here checks their format, so any text is
    // carried through unchanged.
    @XmlElement(required = true)
    protected String ipAddress;
    @XmlElement(required = true)
    protected String netmask;
    // gateway is the only optional element. It stays null when omitted, and a null gateway is left
    // out of the marshalled XML.
    protected String gateway;

    /**
     * Gets the value of the interface property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getInterface() {
        return _interface;
    }

    /**
     * Sets the value of the interface property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setInterface(String value) {
        this._interface = value;
    }

    /**
     * Gets the value of the hostname property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getHostname() {
        return hostname;
    }

    /**
     * Sets the value of the hostname property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setHostname(String value) {
        this.hostname = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link NetworkConfigType }
     *
     */
    public NetworkConfigType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *            allowed object is {@link NetworkConfigType }
     *
     */
    public void setType(NetworkConfigType value) {
        this.type = value;
    }

    /**
     * Gets the value of the ipAddress property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Sets the value of the ipAddress property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    /**
     * Gets the value of the netmask property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getNetmask() {
        return netmask;
    }

    /**
     * Sets the value of the netmask property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setNetmask(String value) {
        this.netmask = value;
    }

    /**
     * Gets the value of the gateway property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getGateway() {
        return gateway;
    }

    /**
     * Sets the value of the gateway property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setGateway(String value) {
        this.gateway = value;
    }

}
