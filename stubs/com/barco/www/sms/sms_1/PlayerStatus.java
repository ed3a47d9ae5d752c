/*
 * Replaces the Axis2 ADB data class PlayerStatus generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import org.apache.axis2.databinding.types.UnsignedInt;
import org.apache.axis2.databinding.types.UnsignedLong;

public class PlayerStatus {
    private PlayerState state;
    private PlayerMode mode;
    private String selectionId;
    private String title;
    private UnsignedLong currentPositionInMilliseconds;
    private UnsignedLong durationInMilliseconds;
    private UnsignedInt currentClipIndex;
    private String currentClipId;
    private String currentClipTitle;
    private UnsignedLong currentClipFrameIndex;

    public PlayerState getState() {
        return state;
    }

    public PlayerMode getMode() {
        return mode;
    }

    public String getSelectionId() {
        return selectionId;
    }

    public String getTitle() {
        return title;
    }

    public UnsignedLong getCurrentPositionInMilliseconds() {
        return currentPositionInMilliseconds;
    }

    public UnsignedLong getDurationInMilliseconds() {
        return durationInMilliseconds;
    }

    public UnsignedInt getCurrentClipIndex() {
        return currentClipIndex;
    }

    public String getCurrentClipId() {
        return currentClipId;
    }

    public String getCurrentClipTitle() {
        return currentClipTitle;
    }

    public UnsignedLong getCurrentClipFrameIndex() {
        return currentClipFrameIndex;
    }
}
