package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.DataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "type",
    "name",
    "exportURI"
})
@XmlRootElement(name = "ExportData")
public class ExportData {

    // The session token is whitespace-collapsed on read. Its first place in propOrder fixes its
    // position among the four elements.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // This is required and declared as a token. The value must map to a DataType, and a null here
    // is not rejected by this class.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DataType type;
    // This is required but has no adapter, so the name is kept verbatim, including any surrounding
    // or repeated whitespace.
    @XmlElement(required = true)
    protected String name;
    // This is declared anyURI but held as a String. No URI parsing or validation happens in this
    // class.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String exportURI;

    /**
     * Obtient la valeur de la propriété sessionId.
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
     * Définit la valeur de la propriété sessionId.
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
     * Obtient la valeur de la propriété type.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getType() {
        return type;
    }

    /**
     * Définit la valeur de la propriété type.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setType(DataType value) {
        this.type = value;
    }

    /**
     * Obtient la valeur de la propriété name.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Définit la valeur de la propriété name.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Obtient la valeur de la propriété exportURI.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExportURI() {
        return exportURI;
    }

    /**
     * Définit la valeur de la propriété exportURI.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExportURI(String value) {
        this.exportURI = value;
    }

}
