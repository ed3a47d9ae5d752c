package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteScramblingKeyBissE complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SatelliteScramblingKeyBissE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sid" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="actid" type="SatelliteScramblingActId"/>
 *         &lt;element name="sw" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SatelliteScramblingKeyBissE", propOrder = {
        "sid",
        "actid",
        "sw"
})
public class SatelliteScramblingKeyBissE {

    // Same unsignedInt range as the Biss-1 form, and 0 is the unmarshal default. propOrder must
    // stay sid, actid, sw to match the schema sequence.
    @XmlSchemaType(name = "unsignedInt")
    protected long sid;
    // actid is required and token-typed, written as "Injected" or "Buried". The setter still
    // accepts null, and a null is omitted on output.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SatelliteScramblingActId actid;
    // sw is stored as given, with no length or character checks.
    @XmlElement(required = true)
    protected String sw;

    /**
     * Gets the value of the sid property.
     */
    public long getSid() {
        return sid;
    }

    /**
     * Sets the value of the sid property.
     */
    public void setSid(long value) {
        this.sid = value;
    }

    /**
     * Gets the value of the actid property.
     *
     * @return possible object is
     * {@link SatelliteScramblingActId }
     */
    public SatelliteScramblingActId getActid() {
        return actid;
    }

    /**
     * Sets the value of the actid property.
     *
     * @param value allowed object is
     *              {@link SatelliteScramblingActId }
     */
    public void setActid(SatelliteScramblingActId value) {
        this.actid = value;
    }

    /**
     * Gets the value of the sw property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSw() {
        return sw;
    }

    /**
     * Sets the value of the sw property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSw(String value) {
        this.sw = value;
    }

}
