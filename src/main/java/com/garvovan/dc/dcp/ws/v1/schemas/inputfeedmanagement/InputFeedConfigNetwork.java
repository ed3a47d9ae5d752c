package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour InputFeedConfigNetwork complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="InputFeedConfigNetwork"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="ipAddress" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="port" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/&gt;
 *         &lt;element name="interface" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputFeedConfigNetwork", propOrder = {
    "ipAddress",
    "port",
    "_interface"
})
public class InputFeedConfigNetwork {

    // The address is held as a plain string. Nothing here parses it or checks its format.
    @XmlElement(required = true)
    protected String ipAddress;
    // unsignedInt is held in a long, so 0 to 4294967295 fits. No narrower port range is applied,
    // so values above 65535 are stored as given, and an absent element reads as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long port;
    // "interface" is a Java keyword, so the field carries an underscore while the XML element
    // keeps the plain name. propOrder must list the Java name "_interface". The element is
    // optional, and null omits it.
    @XmlElement(name = "interface")
    protected String _interface;

    /**
     * Obtient la valeur de la propriété ipAddress.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Définit la valeur de la propriété ipAddress.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    /**
     * Obtient la valeur de la propriété port.
     * 
     */
    public long getPort() {
        return port;
    }

    /**
     * Définit la valeur de la propriété port.
     * 
     */
    public void setPort(long value) {
        this.port = value;
    }

    /**
     * Obtient la valeur de la propriété interface.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInterface() {
        return _interface;
    }

    /**
     * Définit la valeur de la propriété interface.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInterface(String value) {
        this._interface = value;
    }

}
