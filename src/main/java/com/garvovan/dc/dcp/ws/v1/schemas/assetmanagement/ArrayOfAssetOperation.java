/*
 * Wraps the repeated operation elements of the ArrayOfAssetOperation XML type, which JAXB fills
 * directly through the field on unmarshalling.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAssetOperation", propOrder = {
    "operation"
})
public class ArrayOfAssetOperation {

    protected List<AssetOperation> operation;

    public List<AssetOperation> getOperation() {
        // Lazy creation means callers get an empty list, never null, and change the field through
        // it.
        if (operation == null) {
            operation = new ArrayList<AssetOperation>();
        }
        return this.operation;
    }

}
