/*
 * Replaces the Axis2 ADB data class CplInformation generated from the maker's SMS 1 WSDL
 * (namespace http://www.barco.com/sms/sms_1). Only the accessors that ServeurBarco uses are
 * declared; Sms_1Stub writes and reads the fields as the SOAP body.
 */
package com.barco.www.sms.sms_1;

import org.apache.axis2.databinding.types.UnsignedInt;
import org.apache.axis2.databinding.types.UnsignedLong;

/**
 * Unlike the generated ADB class, this class has no setters and no parse code; AdbXml sets its
 * fields by reflection from the child elements named after them, and leaves a field null, or false
 * for isEncrypted, when its element is absent.
 */
public class CplInformation {
    private String id;
    private String title;
    private String contentKind;
    private UnsignedLong durationInFrames;
    private UnsignedInt mainPictureEditRateNumerator;
    private UnsignedInt mainPictureEditRateDenominator;
    private UnsignedInt mainPictureActiveWidth;
    private UnsignedInt mainPictureActiveHeight;
    private MainPictureEncodingType mainPictureEncoding;
    private String screenAspectRatio;
    private UnsignedInt mainSoundChannelCount;
    private boolean isEncrypted;
    private UnsignedLong totalSizeInBytes;
    private IntegrityState integrity;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContentKind() {
        return contentKind;
    }

    public UnsignedLong getDurationInFrames() {
        return durationInFrames;
    }

    public UnsignedInt getMainPictureEditRateNumerator() {
        return mainPictureEditRateNumerator;
    }

    public UnsignedInt getMainPictureEditRateDenominator() {
        return mainPictureEditRateDenominator;
    }

    public UnsignedInt getMainPictureActiveWidth() {
        return mainPictureActiveWidth;
    }

    public UnsignedInt getMainPictureActiveHeight() {
        return mainPictureActiveHeight;
    }

    public MainPictureEncodingType getMainPictureEncoding() {
        return mainPictureEncoding;
    }

    public String getScreenAspectRatio() {
        return screenAspectRatio;
    }

    public UnsignedInt getMainSoundChannelCount() {
        return mainSoundChannelCount;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public UnsignedLong getTotalSizeInBytes() {
        return totalSizeInBytes;
    }

    public IntegrityState getIntegrity() {
        return integrity;
    }
}
