/*
 * Replaces the Axis2 ADB data class ShowInformation generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

public class ShowInformation {
    private String id;
    private String title;
    private IntegrityState integrity;
    private boolean hasEncryptedClips;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public IntegrityState getIntegrity() {
        return integrity;
    }

    public boolean getHasEncryptedClips() {
        return hasEncryptedClips;
    }
}
