/*
 * Replaces the Axis2 ADB enumeration RAIDState generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class RAIDState {

    private static final HashMap<String, RAIDState> table = new HashMap<>();

    public static final RAIDState Healthy = new RAIDState("Healthy");
    public static final RAIDState InError = new RAIDState("InError");
    public static final RAIDState NotConfigured = new RAIDState("NotConfigured");

    private final String value;

    private RAIDState(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static RAIDState fromValue(String value) {
        RAIDState found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown RAIDState value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
