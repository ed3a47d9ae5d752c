/*
 * Replaces the XMLBeans-generated type AssetMapType of the Interop DCP asset map schema
 * (namespace http://www.digicine.com/PROTO-ASDCP-AM-20040311#): the AssetMap element, its header
 * fields and its AssetList. Only the accessors that its callers use are declared; they work over
 * XMLBeans' own store (see xmlbind.XmlBinding).
 */
package com.digicine.protoASDCPAM20040311;

import java.math.BigInteger;
import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;

public interface AssetMapType extends XmlObject {

    String getId();

    void setId(String id);

    XmlObject getAnnotationText();

    void setAnnotationText(XmlObject annotationText);

    XmlObject getCreator();

    void setCreator(XmlObject creator);

    BigInteger getVolumeCount();

    void setVolumeCount(BigInteger volumeCount);

    Calendar getIssueDate();

    void setIssueDate(Calendar issueDate);

    XmlObject getIssuer();

    void setIssuer(XmlObject issuer);

    AssetList getAssetList();

    AssetList addNewAssetList();

    interface AssetList extends XmlObject {

        AssetType[] getAssetArray();

        AssetType addNewAsset();
    }
}
