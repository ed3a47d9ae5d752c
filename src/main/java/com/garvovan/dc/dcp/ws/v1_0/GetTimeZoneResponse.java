package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "timezone",
        "timeShift",
        "scheduledDST"
})
@XmlRootElement(name = "GetTimeZoneResponse")
public class GetTimeZoneResponse {

    // timezone and scheduledDST are plain strings with no adapter, so whitespace is preserved as
    // received.
    @XmlElement(required = true)
    protected String timezone;
    // timeShift is a primitive int. An absent element reads as 0, which cannot be told apart from
    // a real shift of zero, and the value is always written when marshalling.
    protected int timeShift;
    @XmlElement(required = true)
    protected String scheduledDST;

    /**
     * Gets the value of the timezone property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * Sets the value of the timezone property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTimezone(String value) {
        this.timezone = value;
    }

    /**
     * Gets the value of the timeShift property.
     */
    public int getTimeShift() {
        return timeShift;
    }

    /**
     * Sets the value of the timeShift property.
     */
    public void setTimeShift(int value) {
        this.timeShift = value;
    }

    /**
     * Gets the value of the scheduledDST property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getScheduledDST() {
        return scheduledDST;
    }

    /**
     * Sets the value of the scheduledDST property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setScheduledDST(String value) {
        this.scheduledDST = value;
    }

}
