/*
 * Replaces the Axis2 ADB enumeration IntegrityState generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class IntegrityState {

    private static final HashMap<String, IntegrityState> table = new HashMap<>();

    public static final IntegrityState Valid = new IntegrityState("Valid");
    public static final IntegrityState Incomplete = new IntegrityState("Incomplete");
    public static final IntegrityState Corrupted = new IntegrityState("Corrupted");

    private final String value;

    private IntegrityState(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static IntegrityState fromValue(String value) {
        IntegrityState found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown IntegrityState value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
