/*
 * Replaces the XMLBeans-generated type EntryListType of the maker's schema
 * (no namespace).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package noNamespace;

import org.apache.xmlbeans.XmlObject;

public interface EntryListType extends XmlObject {
    EntryType[] getEntryArray();

    EntryType addNewEntry();
}
