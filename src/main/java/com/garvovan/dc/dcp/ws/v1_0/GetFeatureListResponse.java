package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfFeatureTag;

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
    "featureList"
})
@XmlRootElement(name = "GetFeatureListResponse")
public class GetFeatureListResponse {

    // This is null if featureList is absent from an unvalidated reply, since required applies only
    // to the schema. The getter returns the same instance held here, so edits through it change
    // this response.
    @XmlElement(required = true)
    protected ArrayOfFeatureTag featureList;

    /**
     * Obtient la valeur de la propri√©t√© featureList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfFeatureTag }
     *     
     */
    public ArrayOfFeatureTag getFeatureList() {
        return featureList;
    }

    /**
     * D√©finit la valeur de la propri√©t√© featureList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfFeatureTag }
     *     
     */
    public void setFeatureList(ArrayOfFeatureTag value) {
        this.featureList = value;
    }

}
