/*
 * Response message wrapping a single ProductInformationInfo object under its root element, bound
 * by field access.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ProductInformationInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "productInformation" })
@XmlRootElement(name = "GetProductInformationResponse")
public class GetProductInformationResponse {

    // Required in the schema, yet without validation a reply lacking it unmarshals with this field
    // null, which getProductInformation returns as is.
    @XmlElement(required = true)
    protected ProductInformationInfo productInformation;

    public ProductInformationInfo getProductInformation() {
        return productInformation;
    }

    public void setProductInformation(ProductInformationInfo value) {
        this.productInformation = value;
    }
}
