/*
 * Replaces the XMLBeans-generated type MacroType of the maker's schema
 * (namespace http://www.christiedigital.com/christie_get_automation_config).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieGetAutomationConfig;

import org.apache.xmlbeans.XmlObject;

public interface MacroType extends XmlObject {
    String getName();
}
