package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.webui.WebCacheCounters;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * connectionCounter is written before cacheCounters; swapping propOrder changes the element order
 * receivers see.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "connectionCounter",
    "cacheCounters"
})
@XmlRootElement(name = "GetCountersResponse")
public class GetCountersResponse {

    // Held as BigInteger since unsignedLong can exceed a long, e.g. 2^64 - 1 =
    // 18446744073709551615 against a long maximum of 9223372036854775807.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger connectionCounter;
    // Required in the schema; a null value is omitted on output, not rejected.
    @XmlElement(required = true)
    protected WebCacheCounters cacheCounters;

    /**
     * Gets the value of the connectionCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getConnectionCounter() {
        return connectionCounter;
    }

    /**
     * Sets the value of the connectionCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setConnectionCounter(BigInteger value) {
        this.connectionCounter = value;
    }

    /**
     * Gets the value of the cacheCounters property.
     * 
     * @return
     *     possible object is
     *     {@link WebCacheCounters }
     *     
     */
    public WebCacheCounters getCacheCounters() {
        return cacheCounters;
    }

    /**
     * Sets the value of the cacheCounters property.
     * 
     * @param value
     *     allowed object is
     *     {@link WebCacheCounters }
     *     
     */
    public void setCacheCounters(WebCacheCounters value) {
        this.cacheCounters = value;
    }

}
