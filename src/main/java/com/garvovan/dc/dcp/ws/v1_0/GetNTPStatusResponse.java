package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="serverList" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="lastSyncServer" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="lastSyncDate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="lastSyncOffset" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "serverList",
        "lastSyncServer",
        "lastSyncDate",
        "lastSyncOffset"
})
@XmlRootElement(name = "GetNTPStatusResponse")
public class GetNTPStatusResponse {

    // All four fields are plain strings with no adapter. Received text is kept exactly, whitespace
    // included, and nothing is parsed or range-checked. They are marshalled in the order
    // serverList, lastSyncServer, lastSyncDate, lastSyncOffset, as propOrder fixes.
    @XmlElement(required = true)
    protected String serverList;
    @XmlElement(required = true)
    protected String lastSyncServer;
    // Held as a string rather than a date type, so JAXB enforces no date format on either read or
    // write.
    @XmlElement(required = true)
    protected String lastSyncDate;
    // Also plain text: no numeric type, range or unit is applied to this value here.
    @XmlElement(required = true)
    protected String lastSyncOffset;

    /**
     * Gets the value of the serverList property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getServerList() {
        // Null if the element was absent, because the required flags only take effect under schema
        // validation. A null is also omitted when marshalled.
        return serverList;
    }

    /**
     * Sets the value of the serverList property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setServerList(String value) {
        this.serverList = value;
    }

    /**
     * Gets the value of the lastSyncServer property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLastSyncServer() {
        return lastSyncServer;
    }

    /**
     * Sets the value of the lastSyncServer property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLastSyncServer(String value) {
        this.lastSyncServer = value;
    }

    /**
     * Gets the value of the lastSyncDate property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLastSyncDate() {
        // Returned exactly as received; any parsing into a date is left to the caller.
        return lastSyncDate;
    }

    /**
     * Sets the value of the lastSyncDate property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLastSyncDate(String value) {
        this.lastSyncDate = value;
    }

    /**
     * Gets the value of the lastSyncOffset property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getLastSyncOffset() {
        return lastSyncOffset;
    }

    /**
     * Sets the value of the lastSyncOffset property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setLastSyncOffset(String value) {
        this.lastSyncOffset = value;
    }

}
