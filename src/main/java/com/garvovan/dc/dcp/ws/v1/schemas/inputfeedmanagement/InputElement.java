package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour InputElement complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="InputElement"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="pid" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/&gt;
 *         &lt;element name="typeId" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/&gt;
 *         &lt;element name="type" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="annotationText" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputElement", propOrder = {
    "pid",
    "typeId",
    "type",
    "annotationText"
})
public class InputElement {

    // unsignedInt spans 0 to 4294967295, which is beyond int, hence long. The setter applies no
    // range check, so a negative value is stored and marshalled as given.
    @XmlSchemaType(name = "unsignedInt")
    protected long pid;
    // This is a primitive, so an absent element leaves 0 and cannot be told apart from an explicit
    // zero.
    @XmlSchemaType(name = "unsignedInt")
    protected long typeId;
    // The token is bound through PidType. The schema marks it required, but setType stores null
    // without complaint.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected PidType type;
    // The element is required in the schema, but the setter accepts null. It is an xs:string
    // rather than a token, so its whitespace is kept as sent.
    @XmlElement(required = true)
    protected String annotationText;

    /**
     * Obtient la valeur de la propriété pid.
     * 
     */
    public long getPid() {
        return pid;
    }

    /**
     * Définit la valeur de la propriété pid.
     * 
     */
    public void setPid(long value) {
        this.pid = value;
    }

    /**
     * Obtient la valeur de la propriété typeId.
     * 
     */
    public long getTypeId() {
        return typeId;
    }

    /**
     * Définit la valeur de la propriété typeId.
     * 
     */
    public void setTypeId(long value) {
        this.typeId = value;
    }

    /**
     * Obtient la valeur de la propriété type.
     * 
     * @return
     *     possible object is
     *     {@link PidType }
     *     
     */
    public PidType getType() {
        return type;
    }

    /**
     * Définit la valeur de la propriété type.
     * 
     * @param value
     *     allowed object is
     *     {@link PidType }
     *     
     */
    public void setType(PidType value) {
        this.type = value;
    }

    /**
     * Obtient la valeur de la propriété annotationText.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnnotationText() {
        return annotationText;
    }

    /**
     * Définit la valeur de la propriété annotationText.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnnotationText(String value) {
        this.annotationText = value;
    }

}
