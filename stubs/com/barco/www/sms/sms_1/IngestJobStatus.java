/*
 * Replaces the Axis2 ADB data class IngestJobStatus generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import java.util.Calendar;
import org.apache.axis2.databinding.types.UnsignedInt;
import org.apache.axis2.databinding.types.UnsignedLong;

public class IngestJobStatus {
    private String id;
    private IngestJobState state;
    private String itemId;
    private String title;
    private String externalStorageUrl;
    private Calendar issueDate;
    private UnsignedLong ingestTotalSizeInBytes;
    private UnsignedLong ingestRemainingSizeInBytes;
    private UnsignedInt error;

    public String getId() {
        return id;
    }

    public IngestJobState getState() {
        return state;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getExternalStorageUrl() {
        return externalStorageUrl;
    }

    public Calendar getIssueDate() {
        return issueDate;
    }

    public UnsignedLong getIngestTotalSizeInBytes() {
        return ingestTotalSizeInBytes;
    }

    public UnsignedLong getIngestRemainingSizeInBytes() {
        return ingestRemainingSizeInBytes;
    }

    public UnsignedInt getError() {
        return error;
    }
}
