package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.FLMInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "flmInfo"
})
@XmlRootElement(name = "GetFLMStatusResponse")
public class GetFLMStatusResponse {

    // This may be null after unmarshalling if the reply omits flmInfo, since required is checked
    // only under schema validation. The getter returns the same object held here.
    @XmlElement(required = true)
    protected FLMInfo flmInfo;

    /**
     * Obtient la valeur de la propri√©t√© flmInfo.
     * 
     * @return
     *     possible object is
     *     {@link FLMInfo }
     *     
     */
    public FLMInfo getFlmInfo() {
        return flmInfo;
    }

    /**
     * D√©finit la valeur de la propri√©t√© flmInfo.
     * 
     * @param value
     *     allowed object is
     *     {@link FLMInfo }
     *     
     */
    public void setFlmInfo(FLMInfo value) {
        this.flmInfo = value;
    }

}
