/*
 * Replaces the Axis2 ADB data class ArrayOfString generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

public class ArrayOfString {
    private String[] string;

    public String[] getString() {
        return string;
    }

    public void addString(String value) {
        String[] grown = string == null ? new String[1] : java.util.Arrays.copyOf(string, string.length + 1);
        grown[grown.length - 1] = value;
        string = grown;
    }
}
