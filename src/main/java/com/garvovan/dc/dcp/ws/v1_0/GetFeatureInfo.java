package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement.FeatureName;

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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "feature"
})
@XmlRootElement(name = "GetFeatureInfo")
public class GetFeatureInfo {

    // Field access binds this field directly, skipping the getter. On unmarshal it is collapsed,
    // so "  a   b " becomes "a b"; on marshal it is written unchanged.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Required like sessionId, but the setter accepts null and nothing here checks it, so callers
    // must set both before sending. Unlike sessionId, it has no whitespace adapter.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected FeatureName feature;

    /**
     * Obtient la valeur de la propri√©t√© sessionId.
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
     * D√©finit la valeur de la propri√©t√© sessionId.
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
     * Obtient la valeur de la propri√©t√© feature.
     * 
     * @return
     *     possible object is
     *     {@link FeatureName }
     *     
     */
    public FeatureName getFeature() {
        return feature;
    }

    /**
     * D√©finit la valeur de la propri√©t√© feature.
     * 
     * @param value
     *     allowed object is
     *     {@link FeatureName }
     *     
     */
    public void setFeature(FeatureName value) {
        this.feature = value;
    }

}
