/*
 * Replaces the Axis2 ADB enumeration MainPictureEncodingType generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class MainPictureEncodingType {

    private static final HashMap<String, MainPictureEncodingType> table = new HashMap<>();

    public static final MainPictureEncodingType Unknown = new MainPictureEncodingType("Unknown");
    public static final MainPictureEncodingType Mpeg2 = new MainPictureEncodingType("Mpeg2");
    public static final MainPictureEncodingType Jpeg2000 = new MainPictureEncodingType("Jpeg2000");
    public static final MainPictureEncodingType Jpeg2000_Stereoscopic = new MainPictureEncodingType("Jpeg2000_Stereoscopic");

    private final String value;

    private MainPictureEncodingType(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static MainPictureEncodingType fromValue(String value) {
        MainPictureEncodingType found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown MainPictureEncodingType value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
