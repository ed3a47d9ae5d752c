package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShowElementStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ShowElementStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="elementId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="stateInfo" type="ElementStateInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShowElementStatus", propOrder = {
    "elementId",
    "stateInfo"
})
public class ShowElementStatus {

    // Typed anyURI in the schema but held as a plain String. No URI syntax is checked here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String elementId;
    // Written as a token using ElementStateInfo's XmlEnumValue strings.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ElementStateInfo stateInfo;

    public String getElementId() {
        return elementId;
    }


    public void setElementId(String value) {
        this.elementId = value;
    }


    // Null until set or unmarshalled, even though the schema requires it.
    public com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ElementStateInfo getStateInfo() {
        return stateInfo;
    }


    public void setStateInfo(com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ElementStateInfo value) {
        this.stateInfo = value;
    }

}
