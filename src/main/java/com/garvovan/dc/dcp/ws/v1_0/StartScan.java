package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.ArrayOfType;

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
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="uri" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="maxDepth" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="typeList" type="ArrayOfType" minOccurs="0"/>
 *         &lt;element name="reportIsComplete" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="reportIsAlreadyIngested" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="filterProduct" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="filterSerial" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="alternateConfigurationFile" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
    "uri",
    "maxDepth",
    "typeList",
    "reportIsComplete",
    "reportIsAlreadyIngested",
    "filterProduct",
    "filterSerial",
    "alternateConfigurationFile"
})
@XmlRootElement(name = "StartScan")
public class StartScan {

    // Fields are bound directly in propOrder order. Only sessionId and uri are required. sessionId
    // is whitespace-collapsed on read, so "  id  7 " becomes "id 7".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // xs:anyURI is held as a plain String and is not parsed into java.net.URI, so a malformed
    // value passes through unchecked.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uri;
    // The optional elements use wrapper types so that null means "element absent". Null fields are
    // omitted when marshalled. A maxDepth of null and a maxDepth of 0 are therefore different
    // requests.
    protected Integer maxDepth;
    // Null leaves typeList out entirely. A non-null ArrayOfType, even one with no entries, is
    // still written as a typeList element.
    protected ArrayOfType typeList;
    // The four optional flags are Boolean, so an absent element gives null, which is distinct from
    // false.
    protected Boolean reportIsComplete;
    protected Boolean reportIsAlreadyIngested;
    protected Boolean filterProduct;
    protected Boolean filterSerial;
    // Optional. Null omits the element, and there is no adapter, so the text is kept verbatim.
    protected String alternateConfigurationFile;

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
     * Obtient la valeur de la propriété uri.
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
     * Définit la valeur de la propriété uri.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUri(String value) {
        this.uri = value;
    }

    /**
     * Obtient la valeur de la propriété maxDepth.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMaxDepth() {
        return maxDepth;
    }

    /**
     * Définit la valeur de la propriété maxDepth.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMaxDepth(Integer value) {
        this.maxDepth = value;
    }

    /**
     * Obtient la valeur de la propriété typeList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfType }
     *     
     */
    public ArrayOfType getTypeList() {
        return typeList;
    }

    /**
     * Définit la valeur de la propriété typeList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfType }
     *     
     */
    public void setTypeList(ArrayOfType value) {
        this.typeList = value;
    }

    /**
     * Obtient la valeur de la propriété reportIsComplete.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReportIsComplete() {
        // Returns Boolean, not boolean. Code like if (req.isReportIsComplete()) throws
        // NullPointerException when the element was absent. Boolean.TRUE.equals(...) handles null.
        // The same holds for the other three is-getters.
        return reportIsComplete;
    }

    /**
     * Définit la valeur de la propriété reportIsComplete.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReportIsComplete(Boolean value) {
        this.reportIsComplete = value;
    }

    /**
     * Obtient la valeur de la propriété reportIsAlreadyIngested.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReportIsAlreadyIngested() {
        return reportIsAlreadyIngested;
    }

    /**
     * Définit la valeur de la propriété reportIsAlreadyIngested.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReportIsAlreadyIngested(Boolean value) {
        this.reportIsAlreadyIngested = value;
    }

    /**
     * Obtient la valeur de la propriété filterProduct.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFilterProduct() {
        return filterProduct;
    }

    /**
     * Définit la valeur de la propriété filterProduct.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFilterProduct(Boolean value) {
        this.filterProduct = value;
    }

    /**
     * Obtient la valeur de la propriété filterSerial.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isFilterSerial() {
        return filterSerial;
    }

    /**
     * Définit la valeur de la propriété filterSerial.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFilterSerial(Boolean value) {
        this.filterSerial = value;
    }

    /**
     * Obtient la valeur de la propriété alternateConfigurationFile.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlternateConfigurationFile() {
        return alternateConfigurationFile;
    }

    /**
     * Définit la valeur de la propriété alternateConfigurationFile.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlternateConfigurationFile(String value) {
        this.alternateConfigurationFile = value;
    }

}
