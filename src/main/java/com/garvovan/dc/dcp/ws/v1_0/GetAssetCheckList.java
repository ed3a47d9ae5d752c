/*
 * Request body for listing asset checks: a required session token plus three optional filters
 * (asset, check id and check type), written in that element order. JAXB reads and writes the
 * fields directly, so the getters and setters serve only Java callers.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.assetcheck.AssetCheckType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "assetId",
    "assetCheckId",
    "assetCheckType"
})
@XmlRootElement(name = "GetAssetCheckList")
public class GetAssetCheckList {

    // Whitespace in the session id is collapsed on unmarshal, so " a  b " arrives as "a b".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Optional filters: a null field is left out of the XML rather than sent empty, and anyURI
    // adds no conversion, so the string is kept as is.
    @XmlSchemaType(name = "anyURI")
    protected String assetId;
    protected Long assetCheckId;
    @XmlSchemaType(name = "token")
    protected AssetCheckType assetCheckType;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String value) {
        this.assetId = value;
    }

    public Long getAssetCheckId() {
        return assetCheckId;
    }

    public void setAssetCheckId(Long value) {
        this.assetCheckId = value;
    }

    public AssetCheckType getAssetCheckType() {
        return assetCheckType;
    }

    public void setAssetCheckType(AssetCheckType value) {
        this.assetCheckType = value;
    }

}
