package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="taskId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element ref="taskProperties"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "taskId",
        "taskProperties"
})
@XmlRootElement(name = "UpdateIngestTask")
public class UpdateIngestTask {

    // The adapter normalises the session id on unmarshal, trimming the ends and collapsing inner
    // whitespace, so " ab  c " becomes "ab c". Setter values are stored as given.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // A primitive long is always marshalled and unmarshals as 0 when the element is absent, so a
    // missing taskId cannot be told from an explicit 0.
    protected long taskId;
    // The element name comes from the field name, so renaming this field also changes the XML name
    // and the propOrder entry. A null value is left out on marshal.
    @XmlElement(required = true)
    protected IngestTaskProperties taskProperties;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSessionId(String value) {
        sessionId = value;
    }

    /**
     * Gets the value of the taskId property.
     */
    public long getTaskId() {
        return taskId;
    }

    /**
     * Sets the value of the taskId property.
     */
    public void setTaskId(long value) {
        taskId = value;
    }

    /**
     * Gets the value of the taskProperties property.
     *
     * @return possible object is
     * {@link IngestTaskProperties }
     */
    public IngestTaskProperties getTaskProperties() {
        return taskProperties;
    }

    /**
     * Sets the value of the taskProperties property.
     *
     * @param value allowed object is
     *              {@link IngestTaskProperties }
     */
    public void setTaskProperties(IngestTaskProperties value) {
        taskProperties = value;
    }

}
