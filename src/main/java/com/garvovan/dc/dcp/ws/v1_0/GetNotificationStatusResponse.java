/*
 * Response message returning one update counter value, declared as an unsigned 64-bit schema
 * number.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "updateCounter" })
@XmlRootElement(name = "GetNotificationStatusResponse")
public class GetNotificationStatusResponse {

    // Held as a BigInteger since unsignedLong values up to 18446744073709551615 exceed long. A
    // value above Long.MAX_VALUE, such as 9223372036854775808, still fits here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger updateCounter;

    public BigInteger getUpdateCounter() {
        return updateCounter;
    }

    public void setUpdateCounter(BigInteger value) {
        this.updateCounter = value;
    }
}
