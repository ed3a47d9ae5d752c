package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.ArrayOfExportLocation;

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
    "locations"
})
@XmlRootElement(name = "GetExportLocationsResponse")
public class GetExportLocationsResponse {

    // Required in the schema, yet JAXB leaves this null if the element is absent and no validation
    // schema is set. The getter returns this same object, so changes made through it alter the
    // response.
    @XmlElement(required = true)
    protected ArrayOfExportLocation locations;

    /**
     * Obtient la valeur de la propri√©t√© locations.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfExportLocation }
     *     
     */
    public ArrayOfExportLocation getLocations() {
        return locations;
    }

    /**
     * D√©finit la valeur de la propri√©t√© locations.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfExportLocation }
     *     
     */
    public void setLocations(ArrayOfExportLocation value) {
        this.locations = value;
    }

}
