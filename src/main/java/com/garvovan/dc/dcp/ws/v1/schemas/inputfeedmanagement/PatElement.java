package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour PatElement complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="PatElement"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="transportId" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/&gt;
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="pmtList" type="ArrayOfPmtElement"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatElement", propOrder = {
    "transportId",
    "version",
    "pmtList"
})
public class PatElement {

    // unsignedInt is held in a long with no range check. The primitive default of 0 cannot be told
    // apart from a sent zero.
    @XmlSchemaType(name = "unsignedInt")
    protected long transportId;
    // The version is kept as a string. It is neither parsed nor compared as a number here.
    @XmlElement(required = true)
    protected String version;
    // The pmtList wrapper is required but stays null until it is set or unmarshalled. On a new
    // instance getPmtList().getPmt() throws NullPointerException, even though getPmt itself never
    // returns null.
    @XmlElement(required = true)
    protected ArrayOfPmtElement pmtList;

    /**
     * Obtient la valeur de la propriété transportId.
     * 
     */
    public long getTransportId() {
        return transportId;
    }

    /**
     * Définit la valeur de la propriété transportId.
     * 
     */
    public void setTransportId(long value) {
        this.transportId = value;
    }

    /**
     * Obtient la valeur de la propriété version.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Définit la valeur de la propriété version.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Obtient la valeur de la propriété pmtList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfPmtElement }
     *     
     */
    public ArrayOfPmtElement getPmtList() {
        return pmtList;
    }

    /**
     * Définit la valeur de la propriété pmtList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfPmtElement }
     *     
     */
    public void setPmtList(ArrayOfPmtElement value) {
        this.pmtList = value;
    }

}
