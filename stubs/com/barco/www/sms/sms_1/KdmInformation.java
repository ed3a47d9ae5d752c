/*
 * Replaces the Axis2 ADB data class KdmInformation generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.Calendar;

public class KdmInformation {
    private String id;
    private String cplId;
    private String title;
    private Calendar notValidBefore;
    private Calendar notValidAfter;

    public String getId() {
        return id;
    }

    public String getCplId() {
        return cplId;
    }

    public String getTitle() {
        return title;
    }

    public Calendar getNotValidBefore() {
        return notValidBefore;
    }

    public Calendar getNotValidAfter() {
        return notValidAfter;
    }
}
