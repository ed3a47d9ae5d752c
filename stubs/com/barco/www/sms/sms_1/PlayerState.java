/*
 * Replaces the Axis2 ADB enumeration PlayerState generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.HashMap;

/**
 * Each constant registers itself in a shared name table as it is built, so fromValue returns that
 * same instance for a name and throws IllegalArgumentException for any name not listed.
 */
public class PlayerState {

    private static final HashMap<String, PlayerState> table = new HashMap<>();

    public static final PlayerState Cleared = new PlayerState("Cleared");
    public static final PlayerState SelectionInProgress = new PlayerState("SelectionInProgress");
    public static final PlayerState Stopped = new PlayerState("Stopped");
    public static final PlayerState PreparingToPlay = new PlayerState("PreparingToPlay");
    public static final PlayerState Playing = new PlayerState("Playing");
    public static final PlayerState PreparingToPause = new PlayerState("PreparingToPause");
    public static final PlayerState Paused = new PlayerState("Paused");
    public static final PlayerState PreparingToResume = new PlayerState("PreparingToResume");
    public static final PlayerState Positioning = new PlayerState("Positioning");
    public static final PlayerState PreparingToStop = new PlayerState("PreparingToStop");
    public static final PlayerState PreparingToClear = new PlayerState("PreparingToClear");
    public static final PlayerState RecoveryPending = new PlayerState("RecoveryPending");
    public static final PlayerState RecoveryInProgress = new PlayerState("RecoveryInProgress");

    private final String value;

    private PlayerState(String value) {
        this.value = value;
        table.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static PlayerState fromValue(String value) {
        PlayerState found = table.get(value);
        if (found == null) {
            throw new IllegalArgumentException("Unknown PlayerState value " + value);
        }
        return found;
    }

    @Override
    public String toString() {
        return value;
    }
}
