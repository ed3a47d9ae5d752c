package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.discovery.ArrayOfDiscoveryItem;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * updateCounter precedes discoveryList on the wire; propOrder must name both fields exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "updateCounter",
    "discoveryList"
})
@XmlRootElement(name = "GetDiscoveryListResponse")
public class GetDiscoveryListResponse {

    // BigInteger because unsignedLong goes up to 18446744073709551615, beyond the long maximum
    // 9223372036854775807; negatives are not rejected by the setter.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger updateCounter;
    // Required by the schema only; a null list is omitted on output.
    @XmlElement(required = true)
    protected ArrayOfDiscoveryItem discoveryList;

    /**
     * Gets the value of the updateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getUpdateCounter() {
        return updateCounter;
    }

    /**
     * Sets the value of the updateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUpdateCounter(BigInteger value) {
        this.updateCounter = value;
    }

    /**
     * Gets the value of the discoveryList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfDiscoveryItem }
     *     
     */
    public ArrayOfDiscoveryItem getDiscoveryList() {
        return discoveryList;
    }

    /**
     * Sets the value of the discoveryList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfDiscoveryItem }
     *     
     */
    public void setDiscoveryList(ArrayOfDiscoveryItem value) {
        this.discoveryList = value;
    }

}
