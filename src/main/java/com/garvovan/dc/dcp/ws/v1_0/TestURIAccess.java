package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.toolbox.PasswordEncodingType;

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
 *         &lt;element name="uri" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="write" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="username" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="passwordEncoding" type="PasswordEncodingType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "uri",
        "write",
        "username",
        "password",
        "passwordEncoding"
})
@XmlRootElement(name = "TestURIAccess")
public class TestURIAccess {

    // The adapter trims and collapses whitespace on unmarshal, so " ab  c " becomes "ab c". The
    // other strings here have no adapter and keep their whitespace.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // The uri is kept as a plain String. The anyURI type only describes the schema, so no parsing
    // or URI check happens on bind and a malformed value passes through unchanged.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uri;
    // As a primitive, write is always marshalled and an absent element unmarshals as false, so a
    // missing flag and an explicit false look the same.
    protected boolean write;
    // Username, password and passwordEncoding are optional. A null leaves the element out on
    // marshal, and an absent element leaves the field null.
    protected String username;
    protected String password;
    // The token schema type here only affects the generated schema; the value is bound as a
    // PasswordEncodingType.
    @XmlSchemaType(name = "token")
    protected PasswordEncodingType passwordEncoding;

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
     * Gets the value of the uri property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUri(String value) {
        uri = value;
    }

    /**
     * Gets the value of the write property.
     */
    public boolean isWrite() {
        return write;
    }

    /**
     * Sets the value of the write property.
     */
    public void setWrite(boolean value) {
        write = value;
    }

    /**
     * Gets the value of the username property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUsername(String value) {
        username = value;
    }

    /**
     * Gets the value of the password property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPassword(String value) {
        password = value;
    }

    /**
     * Gets the value of the passwordEncoding property.
     *
     * @return possible object is
     * {@link PasswordEncodingType }
     */
    public PasswordEncodingType getPasswordEncoding() {
        return passwordEncoding;
    }

    /**
     * Sets the value of the passwordEncoding property.
     *
     * @param value allowed object is
     *              {@link PasswordEncodingType }
     */
    public void setPasswordEncoding(PasswordEncodingType value) {
        passwordEncoding = value;
    }

}
