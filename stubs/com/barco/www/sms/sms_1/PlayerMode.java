/*
 * Replaces the Axis2 ADB enumeration PlayerMode generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class PlayerMode {

    private static final HashMap<String, PlayerMode> table = new HashMap<>();

    public static final PlayerMode Manual = new PlayerMode("Manual");
    public static final PlayerMode Scheduled = new PlayerMode("Scheduled");

    private final String value;

    private PlayerMode(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static PlayerMode fromValue(String value) {
        PlayerMode found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown PlayerMode value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
