package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Nine elements in this order. Only uri, contentType and rawOptions are marked required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestTaskParameters", propOrder = {
    "uri",
    "contentType",
    "username",
    "password",
    "rawOptions",
    "destination",
    "sourceDescription",
    "destinationDescription",
    "methodDescription"
})
public class IngestTaskParameters {

    // anyURI is only the schema type. The Java field holds a String, and nothing here checks its
    // syntax.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uri;
    // Written as the ContentTypeInfo annotation string, such as PackagingList, not as the constant
    // name.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ContentTypeInfo contentType;
    // username and password carry no required flag. When null, their elements are left out.
    protected String username;
    protected String password;
    // rawOptions is required in the schema but is free text that nothing here parses. A null value
    // is still omitted on write.
    @XmlElement(required = true)
    protected String rawOptions;
    // destination is optional and unchecked. A null value writes no destination element.
    protected String destination;
    // The three descriptions share the ParamDescription type but are separate optional elements.
    // Each stays null unless set or present in the XML.
    protected ParamDescription sourceDescription;
    protected ParamDescription destinationDescription;
    protected ParamDescription methodDescription;

    /**
     * Gets the value of the uri property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUri() {
        return uri;
    }

    /**
     * Sets the value of the uri property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        // The setter stores the value as given, with no URI check. null removes the required uri
        // element from the output.
        this.uri = value;
    }

    /**
     * Gets the value of the contentType property.
     * 
     * @return
     *     possible object is
     *     {@link ContentTypeInfo }
     *     
     */
    public ContentTypeInfo getContentType() {
        return contentType;
    }

    /**
     * Sets the value of the contentType property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContentTypeInfo }
     *     
     */
    public void setContentType(ContentTypeInfo value) {
        this.contentType = value;
    }

    /**
     * Gets the value of the username property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUsername() {
        return username;
    }

    /**
     * Sets the value of the username property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUsername(String value) {
        this.username = value;
    }

    /**
     * Gets the value of the password property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPassword(String value) {
        this.password = value;
    }

    /**
     * Gets the value of the rawOptions property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRawOptions() {
        return rawOptions;
    }

    /**
     * Sets the value of the rawOptions property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRawOptions(String value) {
        this.rawOptions = value;
    }

    /**
     * Gets the value of the destination property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDestination() {
        return destination;
    }

    /**
     * Sets the value of the destination property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDestination(String value) {
        this.destination = value;
    }

    /**
     * Gets the value of the sourceDescription property.
     * 
     * @return
     *     possible object is
     *     {@link ParamDescription }
     *     
     */
    public ParamDescription getSourceDescription() {
        return sourceDescription;
    }

    /**
     * Sets the value of the sourceDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link ParamDescription }
     *     
     */
    public void setSourceDescription(ParamDescription value) {
        // The object is stored by reference, so later changes to it appear in this task's output.
        this.sourceDescription = value;
    }

    /**
     * Gets the value of the destinationDescription property.
     * 
     * @return
     *     possible object is
     *     {@link ParamDescription }
     *     
     */
    public ParamDescription getDestinationDescription() {
        return destinationDescription;
    }

    /**
     * Sets the value of the destinationDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link ParamDescription }
     *     
     */
    public void setDestinationDescription(ParamDescription value) {
        this.destinationDescription = value;
    }

    /**
     * Gets the value of the methodDescription property.
     * 
     * @return
     *     possible object is
     *     {@link ParamDescription }
     *     
     */
    public ParamDescription getMethodDescription() {
        return methodDescription;
    }

    /**
     * Sets the value of the methodDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link ParamDescription }
     *     
     */
    public void setMethodDescription(ParamDescription value) {
        this.methodDescription = value;
    }

}
