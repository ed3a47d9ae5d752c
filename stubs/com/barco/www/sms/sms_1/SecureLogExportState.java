/*
 * Replaces the Axis2 ADB enumeration SecureLogExportState generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class SecureLogExportState {

    private static final HashMap<String, SecureLogExportState> table = new HashMap<>();

    public static final SecureLogExportState Running = new SecureLogExportState("Running");
    public static final SecureLogExportState Completed = new SecureLogExportState("Completed");
    public static final SecureLogExportState Canceled = new SecureLogExportState("Canceled");
    public static final SecureLogExportState Failed = new SecureLogExportState("Failed");

    private final String value;

    private SecureLogExportState(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static SecureLogExportState fromValue(String value) {
        SecureLogExportState found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown SecureLogExportState value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
