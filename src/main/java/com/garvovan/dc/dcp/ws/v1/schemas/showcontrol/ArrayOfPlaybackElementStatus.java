package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfPlaybackElementStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfPlaybackElementStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="elementStatus" type="ShowElementStatus" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPlaybackElementStatus", propOrder = {
    "elementStatus"
})
public class ArrayOfPlaybackElementStatus {

    // Null until first access. FIELD access lets JAXB fill it on unmarshal without a setter.
    protected List<com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowElementStatus> elementStatus;

 
    // Never returns null, and edits to the returned list change what is marshalled. The schema
    // wants at least one element, but an empty list is not rejected here.
    public List<com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowElementStatus> getElementStatus() {
        if (elementStatus == null) {
            elementStatus = new ArrayList<com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowElementStatus>();
        }
        return this.elementStatus;
    }

}
