/*
 * Replaces the Axis2 ADB data class ApiVersion generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import org.apache.axis2.databinding.types.UnsignedInt;

public class ApiVersion {
    private UnsignedInt major;
    private UnsignedInt minor;

    public UnsignedInt getMajor() {
        return major;
    }

    public UnsignedInt getMinor() {
        return minor;
    }
}
