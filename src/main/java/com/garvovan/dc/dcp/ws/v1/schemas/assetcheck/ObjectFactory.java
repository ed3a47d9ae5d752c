/*
 * Registers this package's types with JAXB and supplies factory methods that return new empty
 * instances of the two complex types.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetcheck;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ArrayOfAssetCheckItem createArrayOfAssetCheckItem() {
        return new ArrayOfAssetCheckItem();
    }

    public AssetCheckItem createAssetCheckItem() {
        return new AssetCheckItem();
    }
}
