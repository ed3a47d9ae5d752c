package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AssetInfo complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="AssetInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sizeInBytes" type="{http://www.w3.org/2001/XMLSchema}unsignedLong" minOccurs="0"/>
 *         &lt;element name="encryptionKey" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="storageInfoList" type="ArrayOfStorageInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetInfo", propOrder = { "uuid", "type", "sizeInBytes", "encryptionKey", "storageInfoList" })
public class AssetInfo {

    // required = true only marks the element as mandatory in the schema. setUuid still accepts
    // null, and nothing in this class enforces a value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uuid;
    @XmlElement(required = true)
    protected String type;
    // xs:unsignedLong runs up to 18446744073709551615, beyond Long.MAX_VALUE of
    // 9223372036854775807, hence BigInteger. The element is optional, so null means absent. The
    // setter does not reject negative values.
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger sizeInBytes;
    // Optional element; null when absent from the XML or never set.
    @XmlSchemaType(name = "anyURI")
    protected String encryptionKey;
    // Required in the schema, but unlike the list inside ArrayOfStorageInfo this field is not
    // created lazily. getStorageInfoList returns null until it is set or read from XML.
    @XmlElement(required = true)
    protected ArrayOfStorageInfo storageInfoList;

    /**
     * Gets the value of the uuid property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setUuid(final String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setType(final String value) {
        this.type = value;
    }

    /**
     * Gets the value of the sizeInBytes property.
     *
     * @return possible object is {@link BigInteger }
     *
     */
    public BigInteger getSizeInBytes() {
        return sizeInBytes;
    }

    /**
     * Sets the value of the sizeInBytes property.
     *
     * @param value
     *            allowed object is {@link BigInteger }
     *
     */
    public void setSizeInBytes(final BigInteger value) {
        this.sizeInBytes = value;
    }

    /**
     * Gets the value of the encryptionKey property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Sets the value of the encryptionKey property.
     *
     * @param value
     *            allowed object is {@link String }
     *
     */
    public void setEncryptionKey(final String value) {
        this.encryptionKey = value;
    }

    /**
     * Gets the value of the storageInfoList property.
     *
     * @return possible object is {@link ArrayOfStorageInfo }
     *
     */
    public ArrayOfStorageInfo getStorageInfoList() {
        return storageInfoList;
    }

    /**
     * Sets the value of the storageInfoList property.
     *
     * @param value
     *            allowed object is {@link ArrayOfStorageInfo }
     *
     */
    public void setStorageInfoList(final ArrayOfStorageInfo value) {
        // Stores the caller's object without copying it, so later changes to that object show up
        // in this AssetInfo.
        this.storageInfoList = value;
    }

}
