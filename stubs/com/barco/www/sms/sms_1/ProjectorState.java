/*
 * Replaces the Axis2 ADB enumeration ProjectorState generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

public class ProjectorState {

    private static final HashMap<String, ProjectorState> table = new HashMap<>();

    public static final ProjectorState Connected = new ProjectorState("Connected");
    public static final ProjectorState Warning = new ProjectorState("Warning");
    public static final ProjectorState MaintenanceRequired = new ProjectorState("MaintenanceRequired");
    public static final ProjectorState Disconnected = new ProjectorState("Disconnected");

    private final String value;

    private ProjectorState(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static ProjectorState fromValue(String value) {
        ProjectorState found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown ProjectorState value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
