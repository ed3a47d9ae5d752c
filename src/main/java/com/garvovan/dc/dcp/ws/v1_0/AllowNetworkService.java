package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.NetworkServiceName;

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
 *         &lt;element name="serviceName" type="NetworkServiceName"/>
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
{ "sessionId", "serviceName" })
@XmlRootElement(name = "AllowNetworkService")
public class AllowNetworkService
{

    // CollapsedStringAdapter trims and collapses whitespace on unmarshal, so " a   b " becomes "a
    // b". Marshalling writes the string unchanged.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // serviceName is written with the schema type token, and its mapping to NetworkServiceName
    // belongs to that type. Being required does not stop a null; it is simply omitted.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected NetworkServiceName serviceName;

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
     * Gets the value of the serviceName property.
     * 
     * @return possible object is {@link NetworkServiceName }
     * 
     */
    public NetworkServiceName getServiceName()
    {
        return serviceName;
    }

    /**
     * Sets the value of the serviceName property.
     * 
     * @param value
     *            allowed object is {@link NetworkServiceName }
     * 
     */
    public void setServiceName(NetworkServiceName value)
    {
        this.serviceName = value;
    }

}
