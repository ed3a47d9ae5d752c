/*
 * JAXB registry for this package, where each create method returns a fresh, default-constructed
 * object and no instance is shared.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    public ArrayOfFeatureInfo createArrayOfFeatureInfo() {
        return new ArrayOfFeatureInfo();
    }

    public FeatureInfo createFeatureInfo() {
        return new FeatureInfo();
    }

}
