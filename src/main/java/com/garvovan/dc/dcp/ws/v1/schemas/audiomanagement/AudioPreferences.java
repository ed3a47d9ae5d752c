/*
 * Holds three audio preferences, one flag and two doubles, as an XML type bound field by field in
 * the order centerChannelBypassEnable, fadeIn, fadeOut.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioPreferences", propOrder = {
    "centerChannelBypassEnable",
    "fadeIn",
    "fadeOut"
})
public class AudioPreferences {

    // All three fields are primitives, so a fresh or partly unmarshalled object reports false and
    // 0.0 instead of null for anything not supplied.
    protected boolean centerChannelBypassEnable;
    protected double fadeIn;
    protected double fadeOut;

    public boolean isCenterChannelBypassEnable() {
        return centerChannelBypassEnable;
    }

    public void setCenterChannelBypassEnable(boolean value) {
        this.centerChannelBypassEnable = value;
    }

    public double getFadeIn() {
        return fadeIn;
    }

    public void setFadeIn(double value) {
        this.fadeIn = value;
    }

    public double getFadeOut() {
        return fadeOut;
    }

    public void setFadeOut(double value) {
        this.fadeOut = value;
    }

}
