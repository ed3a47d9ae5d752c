/*
 * Replaces the Axis2 ADB response wrapper GetSecureTimeResponse generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.Calendar;
import org.apache.axis2.databinding.types.UnsignedInt;

/**
 * The result is 0 on success, 0x290C (10508) when the session must log in again, or an error code.
 */
public class GetSecureTimeResponse {
    private UnsignedInt getSecureTimeResult;
    private Calendar time;

    public UnsignedInt getGetSecureTimeResult() {
        return getSecureTimeResult;
    }

    public Calendar getTime() {
        return time;
    }
}
