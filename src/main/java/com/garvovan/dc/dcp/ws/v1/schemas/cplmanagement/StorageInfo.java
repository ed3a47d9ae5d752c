package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StorageInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageInfo", propOrder = { "storage",
		"quickIngest", "used" })
public class StorageInfo {

    // storage is required; quickIngest and used below are optional.
    @XmlElement(required = true)
    protected String storage;
    // These are Boolean wrappers, so a missing element stays null and is distinct from false.
    // Unboxing isQuickIngest() or isUsed() straight into a boolean throws NullPointerException
    // when the value is unset.
    protected Boolean quickIngest;
    protected Boolean used;

    /**
     * Gets the value of the storage property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStorage() {
	return storage;
    }

    /**
     * Sets the value of the storage property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStorage(String value) {
	this.storage = value;
    }

    /**
     * Gets the value of the quickIngest property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isQuickIngest() {
	return quickIngest;
    }

    /**
     * Sets the value of the quickIngest property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setQuickIngest(Boolean value) {
	this.quickIngest = value;
    }

    /**
     * Gets the value of the used property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isUsed() {
	return used;
    }

    /**
     * Sets the value of the used property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setUsed(Boolean value) {
	this.used = value;
    }

}
