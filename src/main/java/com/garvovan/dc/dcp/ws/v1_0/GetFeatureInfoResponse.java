package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement.ArrayOfFeatureInfo;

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
    "infoList"
})
@XmlRootElement(name = "GetFeatureInfoResponse")
public class GetFeatureInfoResponse {

    // Required in the schema, but this may be null after unmarshalling a reply that omits infoList
    // when no schema is set. The getter returns this held instance, not a copy.
    @XmlElement(required = true)
    protected ArrayOfFeatureInfo infoList;

    /**
     * Obtient la valeur de la propri√©t√© infoList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfFeatureInfo }
     *     
     */
    public ArrayOfFeatureInfo getInfoList() {
        return infoList;
    }

    /**
     * D√©finit la valeur de la propri√©t√© infoList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfFeatureInfo }
     *     
     */
    public void setInfoList(ArrayOfFeatureInfo value) {
        this.infoList = value;
    }

}
