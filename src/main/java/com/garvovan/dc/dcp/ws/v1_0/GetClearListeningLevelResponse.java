package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.ListeningLevel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name must stay GetClearListeningLevelResponse; the class name itself is not
 * used on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "level"
})
@XmlRootElement(name = "GetClearListeningLevelResponse")
public class GetClearListeningLevelResponse {

    // Declared as token in the schema; a null level is omitted when writing instead of raising an
    // error.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ListeningLevel level;

    /**
     * Gets the value of the level property.
     * 
     * @return
     *     possible object is
     *     {@link ListeningLevel }
     *     
     */
    public ListeningLevel getLevel() {
        return level;
    }

    /**
     * Sets the value of the level property.
     * 
     * @param value
     *     allowed object is
     *     {@link ListeningLevel }
     *     
     */
    public void setLevel(ListeningLevel value) {
        this.level = value;
    }

}
