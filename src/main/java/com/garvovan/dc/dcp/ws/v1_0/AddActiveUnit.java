package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="storageUnit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="activeUnit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "sessionId", "storageUnit", "activeUnit" })
@XmlRootElement(name = "AddActiveUnit")
public class AddActiveUnit
{

    // The token value is whitespace-collapsed on unmarshal, so " s1  x " arrives as "s1 x". When
    // marshalling, the string is written as set.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // storageUnit and activeUnit are plain strings with no adapter, so their whitespace arrives
    // untouched, unlike sessionId.
    @XmlElement(required = true)
    protected String storageUnit;
    // All three elements are required. A null is not rejected here; it is left out of the
    // marshalled message.
    @XmlElement(required = true)
    protected String activeUnit;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionId(String value)
    {
        this.sessionId = value;
    }

    /**
     * Gets the value of the storageUnit property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStorageUnit()
    {
        return storageUnit;
    }

    /**
     * Sets the value of the storageUnit property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStorageUnit(String value)
    {
        this.storageUnit = value;
    }

    /**
     * Gets the value of the activeUnit property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getActiveUnit()
    {
        return activeUnit;
    }

    /**
     * Sets the value of the activeUnit property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setActiveUnit(String value)
    {
        this.activeUnit = value;
    }

}
