/*
 * Replaces the XMLBeans-generated type AutomationDocument of the maker's schema
 * (namespace http://www.christiedigital.com/christie_get_automation_config).
 * Only the accessors that its callers use are declared; they work over XMLBeans' own store
 * (see xmlbind.XmlBinding).
 */
package com.christiedigital.christieGetAutomationConfig;

import org.apache.xmlbeans.XmlObject;
import xmlbind.DocumentFactory;

public interface AutomationDocument extends XmlObject {

    DocumentFactory<AutomationDocument> Factory = new DocumentFactory<>(AutomationDocument.class,
            "http://www.christiedigital.com/christie_get_automation_config", "Automation");

    Automation getAutomation();

    interface Automation extends XmlObject {
        Macros getMacros();

        interface Macros extends XmlObject {
            MacroType[] getMacroArray();
        }
    }
}
