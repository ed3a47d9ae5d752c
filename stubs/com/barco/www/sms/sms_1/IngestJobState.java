/*
 * Replaces the Axis2 ADB enumeration IngestJobState generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class IngestJobState {

    private static final HashMap<String, IngestJobState> table = new HashMap<>();

    public static final IngestJobState None = new IngestJobState("None");
    public static final IngestJobState Pending = new IngestJobState("Pending");
    public static final IngestJobState Blocked = new IngestJobState("Blocked");
    public static final IngestJobState Running = new IngestJobState("Running");
    public static final IngestJobState Completed = new IngestJobState("Completed");
    public static final IngestJobState Canceled = new IngestJobState("Canceled");
    public static final IngestJobState Failed = new IngestJobState("Failed");

    private final String value;

    private IngestJobState(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static IngestJobState fromValue(String value) {
        IngestJobState found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown IngestJobState value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
