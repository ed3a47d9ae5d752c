/*
 * Replaces the XMLBeans-generated type KDMType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;

public interface KDMType extends XmlObject {
    String getId();

    String getCPLId();

    String getValidFrom();

    String getValidTo();
}
