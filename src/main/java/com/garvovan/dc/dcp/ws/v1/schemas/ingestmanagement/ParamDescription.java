package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ParamDescription complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParamDescription", propOrder = {
    "type",
    "description"
})
public class ParamDescription {

    // The schema requires type, but the setter accepts null. With no schema validation, a null
    // type is dropped from the XML without any error.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ParamDescriptionType type;
    // Optional. Null leaves the element out, while an empty string writes an empty element.
    protected String description;

    /**
     * Obtient la valeur de la propriété type.
     * 
     * @return
     *     possible object is
     *     {@link ParamDescriptionType }
     *     
     */
    public ParamDescriptionType getType() {
        return type;
    }

    /**
     * Définit la valeur de la propriété type.
     * 
     * @param value
     *     allowed object is
     *     {@link ParamDescriptionType }
     *     
     */
    public void setType(ParamDescriptionType value) {
        this.type = value;
    }

    /**
     * Obtient la valeur de la propriété description.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Définit la valeur de la propriété description.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

}
