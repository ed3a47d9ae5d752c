/*
 * Carries the identifier of a task to query, as a required unsigned long in the XML.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getTaskProcessParameters", propOrder = {"identifier"})
public class GetTaskProcessParameters {

    // BigInteger is used because unsignedLong reaches 18446744073709551615, beyond long's range;
    // the setter does no range check.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger identifier;

    public BigInteger getIdentifier() {
        return identifier;
    }

    public void setIdentifier(BigInteger value) {
        this.identifier = value;
    }

}
