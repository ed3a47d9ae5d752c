package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.ArrayOfFlmExportLocation;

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
    "flmExportLocationList"
})
@XmlRootElement(name = "GetFLMExportLocationResponse")
public class GetFLMExportLocationResponse {

    // The element name comes from the field, so renaming flmExportLocationList changes the XML and
    // must also be updated in propOrder. Required is not enforced without a schema. The getter
    // returns the held reference.
    @XmlElement(required = true)
    protected ArrayOfFlmExportLocation flmExportLocationList;

    /**
     * Obtient la valeur de la propri√©t√© flmExportLocationList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfFlmExportLocation }
     *     
     */
    public ArrayOfFlmExportLocation getFlmExportLocationList() {
        return flmExportLocationList;
    }

    /**
     * D√©finit la valeur de la propri√©t√© flmExportLocationList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfFlmExportLocation }
     *     
     */
    public void setFlmExportLocationList(ArrayOfFlmExportLocation value) {
        this.flmExportLocationList = value;
    }

}
