package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.ArrayOfAssetOperation;
import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.OperationType;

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
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="type" type="OperationType"/>
 *         &lt;element name="list" type="ArrayOfAssetOperation"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "type",
    "list"
})
@XmlRootElement(name = "StartAssetOperation")
public class StartAssetOperation {

    // Required token. Whitespace is collapsed on read, so " s  1 " becomes "s 1". With FIELD
    // access, the field name is the element name.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Written as an xs:token, as @XmlSchemaType states. It is required, and propOrder fixes its
    // place between sessionId and list.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected OperationType type;
    // Required wrapper for the operation entries, and last in propOrder. It is kept by reference,
    // so changes the caller makes after setList show in the next write.
    @XmlElement(required = true)
    protected ArrayOfAssetOperation list;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link OperationType }
     *     
     */
    public OperationType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationType }
     *     
     */
    public void setType(OperationType value) {
        this.type = value;
    }

    /**
     * Gets the value of the list property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfAssetOperation }
     *     
     */
    public ArrayOfAssetOperation getList() {
        // Returns the stored object itself, not a copy.
        return list;
    }

    /**
     * Sets the value of the list property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfAssetOperation }
     *     
     */
    public void setList(ArrayOfAssetOperation value) {
        this.list = value;
    }

}
