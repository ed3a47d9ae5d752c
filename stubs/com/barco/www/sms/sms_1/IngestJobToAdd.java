/*
 * Replaces the Axis2 ADB data class IngestJobToAdd generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

public class IngestJobToAdd {
    private String id;
    private ItemType itemType;
    private String itemId;
    private String title;
    private String externalStorageUrl;

    public void setId(String value) {
        this.id = value;
    }

    public void setItemType(ItemType value) {
        this.itemType = value;
    }

    public void setItemId(String value) {
        this.itemId = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setExternalStorageUrl(String value) {
        this.externalStorageUrl = value;
    }
}
