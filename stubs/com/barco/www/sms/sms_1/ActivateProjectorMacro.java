/*
 * Replaces the Axis2 ADB request wrapper ActivateProjectorMacro generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

public class ActivateProjectorMacro {
    private String macroName;

    public void setMacroName(String value) {
        this.macroName = value;
    }
}
