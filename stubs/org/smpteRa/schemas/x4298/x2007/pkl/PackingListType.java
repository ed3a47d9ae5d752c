/*
 * Replaces the XMLBeans-generated type PackingListType of the SMPTE ST 429-8 packing list schema
 * (namespace http://www.smpte-ra.org/schemas/429-8/2007/PKL): the PackingList element, its header
 * fields and its AssetList. Only the accessors that its callers use are declared; they work over
 * XMLBeans' own store (see xmlbind.XmlBinding).
 */
package org.smpteRa.schemas.x4298.x2007.pkl;

import java.util.Calendar;
import org.apache.xmlbeans.XmlObject;

public interface PackingListType extends XmlObject {

    String getId();

    void setId(String id);

    UserText getAnnotationText();

    void setAnnotationText(UserText annotationText);

    String getIconId();

    void setIconId(String iconId);

    Calendar getIssueDate();

    void setIssueDate(Calendar issueDate);

    UserText getIssuer();

    void setIssuer(UserText issuer);

    UserText getCreator();

    void setCreator(UserText creator);

    String getGroupId();

    void setGroupId(String groupId);

    AssetList getAssetList();

    AssetList addNewAssetList();

    XmlObject getSigner();

    void setSigner(XmlObject signer);

    XmlObject getSignature();

    void setSignature(XmlObject signature);

    interface AssetList extends XmlObject {

        AssetType[] getAssetArray();

        AssetType addNewAsset();
    }
}
