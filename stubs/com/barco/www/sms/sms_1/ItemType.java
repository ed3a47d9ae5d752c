/*
 * Replaces the Axis2 ADB enumeration ItemType generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class ItemType {

    private static final HashMap<String, ItemType> table = new HashMap<>();

    public static final ItemType Show = new ItemType("Show");
    public static final ItemType CPL = new ItemType("CPL");

    private final String value;

    private ItemType(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static ItemType fromValue(String value) {
        ItemType found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown ItemType value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
