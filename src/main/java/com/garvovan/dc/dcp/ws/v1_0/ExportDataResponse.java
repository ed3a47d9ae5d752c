package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "identifier"
})
@XmlRootElement(name = "ExportDataResponse")
public class ExportDataResponse {

    // This is a primitive int, so an absent identifier element reads as 0. That cannot be told
    // apart from an identifier of 0.
    protected int identifier;

    /**
     * Obtient la valeur de la propriété identifier.
     * 
     */
    public int getIdentifier() {
        return identifier;
    }

    /**
     * Définit la valeur de la propriété identifier.
     * 
     */
    public void setIdentifier(int value) {
        this.identifier = value;
    }

}
