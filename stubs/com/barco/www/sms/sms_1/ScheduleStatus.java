/*
 * Replaces the Axis2 ADB data class ScheduleStatus generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.Calendar;

public class ScheduleStatus {
    private Calendar nextScheduleStartTime;

    public Calendar getNextScheduleStartTime() {
        return nextScheduleStartTime;
    }
}
