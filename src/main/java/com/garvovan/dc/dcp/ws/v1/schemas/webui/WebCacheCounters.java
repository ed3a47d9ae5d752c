package com.garvovan.dc.dcp.ws.v1.schemas.webui;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for WebCacheCounters complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="WebCacheCounters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cplCounter" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="kdmCounter" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="splCounter" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WebCacheCounters", propOrder =
{ "cplCounter", "kdmCounter", "splCounter" })
public class WebCacheCounters
{

    // BigInteger is used because unsignedLong reaches 18,446,744,073,709,551,615 (2^64 - 1), which
    // is twice Long.MAX_VALUE of 9,223,372,036,854,775,807 plus one. A long could not hold the
    // upper half of the range. Negative values pass the setter unchecked.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger cplCounter;
    // All three counters are required. JAXB does not enforce that by itself, so a null counter is
    // dropped from the output unless schema validation is on.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger kdmCounter;
    // Counters are written in propOrder, cpl then kdm then spl, whatever order the setters ran in.
    // With FIELD access, renaming a field means updating propOrder too.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger splCounter;

    /**
     * Gets the value of the cplCounter property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getCplCounter()
    {
        return cplCounter;
    }

    /**
     * Sets the value of the cplCounter property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setCplCounter(BigInteger value)
    {
        this.cplCounter = value;
    }

    /**
     * Gets the value of the kdmCounter property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getKdmCounter()
    {
        return kdmCounter;
    }

    /**
     * Sets the value of the kdmCounter property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setKdmCounter(BigInteger value)
    {
        this.kdmCounter = value;
    }

    /**
     * Gets the value of the splCounter property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getSplCounter()
    {
        return splCounter;
    }

    /**
     * Sets the value of the splCounter property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setSplCounter(BigInteger value)
    {
        this.splCounter = value;
    }

}
