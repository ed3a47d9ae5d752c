/*
 * Registers this package's types with JAXB and supplies one factory method per complex type, each
 * returning a new empty instance with null or zero fields and lists that are created lazily.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ArrayOfAssetInfo createArrayOfAssetInfo() {
        return new ArrayOfAssetInfo();
    }

    public ArrayOfAssetOperation createArrayOfAssetOperation() {
        return new ArrayOfAssetOperation();
    }

    public AssetInfo createAssetInfo() {
        return new AssetInfo();
    }

    public AssetOperation createAssetOperation() {
        return new AssetOperation();
    }
}
