/*
 * Defines the fixed set of configuration-file identifiers that the web-service schema accepts,
 * each pairing a Java constant with the exact string used in XML. JAXB uses the @XmlEnumValue
 * string of each constant when reading and writing XML. Java callers use value() to get that
 * string and fromValue to turn one back into a constant. The mapping is one-to-one: no two
 * constants share a string, so a lookup can match at most one constant.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.configmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ConfigurationFileIdentifierEnum.
 * </p>
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="ConfigurationFileIdentifierEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Devices"/>
 *     &lt;enumeration value="Macros"/>
 *     &lt;enumeration value="DefaultCues"/>
 *     &lt;enumeration value="Netmap"/>
 *     &lt;enumeration value="NtpServers"/>
 *     &lt;enumeration value="AudioMapping"/>
 *     &lt;enumeration value="DynamicSub"/>
 *     &lt;enumeration value="DynamicCc"/>
 *     &lt;enumeration value="ControlView"/>
 *     &lt;enumeration value="FireAlarm"/>
 *     &lt;enumeration value="Threshold"/>
 *     &lt;enumeration value="ContactList"/>
 *     &lt;enumeration value="FacilityInfo"/>
 *     &lt;enumeration value="AuditoriumList"/>
 *     &lt;enumeration value="AudioDelay"/>
 *     &lt;enumeration value="Checklist"/>
 *     &lt;enumeration value="SmChecklist"/>
 *     &lt;enumeration value="DiagConf"/>
 *     &lt;enumeration value="Dolby3dMatrix"/>
 *     &lt;enumeration value="AutoStart"/>
 *     &lt;enumeration value="WebTheme"/>
 *     &lt;enumeration value="StandbySupport"/>
 *     &lt;enumeration value="RealdLut"/>
 *     &lt;enumeration value="CinelisterConfig"/>
 *     &lt;enumeration value="DrmplaylistdConfig"/>
 *     &lt;enumeration value="Bookmarks"/>
 *     &lt;enumeration value="AudioHeadPhoneVolume"/>
 *     &lt;enumeration value="VideoOutputFormat"/>
 *     &lt;enumeration value="VideoOutput3d"/>
 *     &lt;enumeration value="VideoOutputProgressive"/>
 *     &lt;enumeration value="VideoHdmiHdcp"/>
 *     &lt;enumeration value="VideoOutputColorSpace"/>
 *     &lt;enumeration value="InputMulticastChannel"/>
 *     &lt;enumeration value="LegalInformationValidation"/>
 *     &lt;enumeration value="LogManager"/>
 *     &lt;enumeration value="PendingCPLDeletion"/>
 *     &lt;enumeration value="AutoCPLDeletion"/>
 *     &lt;enumeration value="VideoConfig"/>
 *     &lt;enumeration value="TCBIW"/>
 *     &lt;enumeration value="NasConfig"/>
 *     &lt;enumeration value="LightspeedLut"/>
 *     &lt;enumeration value="SubtitleEnable"/>
 *     &lt;enumeration value="MacroDefaultAudioConfig"/>
 *     &lt;enumeration value="AudioAESOutputs"/>
 *     &lt;enumeration value="AudioAESInputs"/>
 *     &lt;enumeration value="AES67Outputs"/>
 *     &lt;enumeration value="AudioMicrophone"/>
 *     &lt;enumeration value="EventsConfig"/>
 *     &lt;enumeration value="NotificationsList"/>
 *     &lt;enumeration value="NotificationsConfig"/>
 *     &lt;enumeration value="StreamitAudioIndex"/>
 *     &lt;enumeration value="StreamitVideoIndex"/>
 *     &lt;enumeration value="StreamitSubtitleIndex"/>
 *     &lt;enumeration value="StreamitAudioPID"/>
 *     &lt;enumeration value="StreamitVideoPID"/>
 *     &lt;enumeration value="StreamitSubtitlePID"/>
 *     &lt;enumeration value="StreamitAudioDelay"/>
 *     &lt;enumeration value="TimeFormat"/>
 *     &lt;enumeration value="SnmpdConf"/>
 *     &lt;enumeration value="MsConfig"/>
 *     &lt;enumeration value="WirelessDevices"/>
 *     &lt;enumeration value="WebUITimeout"/>
 *     &lt;enumeration value="AssetMapping"/>
 *     &lt;enumeration value="ChaseConfig"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "ConfigurationFileIdentifierEnum", namespace = "http://www.dcp-server.example/dc/dcp/ws/v1/schemas/configmanagement")
@XmlEnum
public enum ConfigurationFileIdentifierEnum {

    @XmlEnumValue("Devices") DEVICES("Devices"), @XmlEnumValue("Macros") MACROS(
            "Macros"), @XmlEnumValue("DefaultCues") DEFAULT_CUES(
            "DefaultCues"), @XmlEnumValue("Netmap") NETMAP(
            "Netmap"), @XmlEnumValue("NtpServers") NTP_SERVERS(
            "NtpServers"), @XmlEnumValue("AudioMapping") AUDIO_MAPPING(
            "AudioMapping"), @XmlEnumValue("DynamicSub") DYNAMIC_SUB(
            "DynamicSub"), @XmlEnumValue("DynamicCc") DYNAMIC_CC(
            "DynamicCc"), @XmlEnumValue("ControlView") CONTROL_VIEW(
            "ControlView"), @XmlEnumValue("FireAlarm") FIRE_ALARM(
            "FireAlarm"), @XmlEnumValue("Threshold") THRESHOLD(
            "Threshold"), @XmlEnumValue("ContactList") CONTACT_LIST(
            "ContactList"), @XmlEnumValue("FacilityInfo") FACILITY_INFO(
            "FacilityInfo"), @XmlEnumValue("AuditoriumList") AUDITORIUM_LIST(
            "AuditoriumList"), @XmlEnumValue("AudioDelay") AUDIO_DELAY(
            "AudioDelay"), @XmlEnumValue("Checklist") CHECKLIST(
            "Checklist"), @XmlEnumValue("SmChecklist") SM_CHECKLIST(
            "SmChecklist"), @XmlEnumValue("DiagConf") DIAG_CONF(
            "DiagConf"), @XmlEnumValue("Dolby3dMatrix") DOLBY_3_D_MATRIX(
            "Dolby3dMatrix"), @XmlEnumValue("AutoStart") AUTO_START(
            "AutoStart"), @XmlEnumValue("WebTheme") WEB_THEME(
            "WebTheme"), @XmlEnumValue("StandbySupport") STANDBY_SUPPORT(
            "StandbySupport"), @XmlEnumValue("RealdLut") REALD_LUT(
            "RealdLut"), @XmlEnumValue("CinelisterConfig") CINELISTER_CONFIG(
            "CinelisterConfig"), @XmlEnumValue("DrmplaylistdConfig") DRMPLAYLISTD_CONFIG(
            "DrmplaylistdConfig"), @XmlEnumValue("Bookmarks") BOOKMARKS(
            "Bookmarks"), @XmlEnumValue("AudioHeadPhoneVolume") AUDIO_HEAD_PHONE_VOLUME(
            "AudioHeadPhoneVolume"), @XmlEnumValue("VideoOutputFormat") VIDEO_OUTPUT_FORMAT(
            "VideoOutputFormat"), @XmlEnumValue("VideoOutput3d") VIDEO_OUTPUT_3_D(
            "VideoOutput3d"), @XmlEnumValue("VideoOutputProgressive") VIDEO_OUTPUT_PROGRESSIVE(
            "VideoOutputProgressive"), @XmlEnumValue("VideoHdmiHdcp") VIDEO_HDMI_HDCP(
            "VideoHdmiHdcp"), @XmlEnumValue("VideoOutputColorSpace") VIDEO_OUTPUT_COLOR_SPACE(
            "VideoOutputColorSpace"), @XmlEnumValue("InputMulticastChannel") INPUT_MULTICAST_CHANNEL(
            "InputMulticastChannel"), @XmlEnumValue("LegalInformationValidation") LEGAL_INFORMATION_VALIDATION(
            "LegalInformationValidation"), @XmlEnumValue("LogManager") LOG_MANAGER(
            "LogManager"), @XmlEnumValue("PendingCPLDeletion") PENDING_CPL_DELETION(
            "PendingCPLDeletion"), @XmlEnumValue("AutoCPLDeletion") AUTO_CPL_DELETION(
            "AutoCPLDeletion"), @XmlEnumValue("VideoConfig") VIDEO_CONFIG(
            "VideoConfig"), TCBIW("TCBIW"), @XmlEnumValue("NasConfig") NAS_CONFIG(
            "NasConfig"), @XmlEnumValue("LightspeedLut") LIGHTSPEED_LUT(
            "LightspeedLut"), @XmlEnumValue("SubtitleEnable") SUBTITLE_ENABLE(
            "SubtitleEnable"), @XmlEnumValue("MacroDefaultAudioConfig") MACRO_DEFAULT_AUDIO_CONFIG(
            "MacroDefaultAudioConfig"), @XmlEnumValue("AudioAESOutputs") AUDIO_AES_OUTPUTS(
            "AudioAESOutputs"), @XmlEnumValue("AudioAESInputs") AUDIO_AES_INPUTS(
            "AudioAESInputs"), @XmlEnumValue("AES67Outputs") AES_67_OUTPUTS(
            "AES67Outputs"), @XmlEnumValue("AudioMicrophone") AUDIO_MICROPHONE(
            "AudioMicrophone"), @XmlEnumValue("EventsConfig") EVENTS_CONFIG(
            "EventsConfig"), @XmlEnumValue("NotificationsList") NOTIFICATIONS_LIST(
            "NotificationsList"), @XmlEnumValue("NotificationsConfig") NOTIFICATIONS_CONFIG(
            "NotificationsConfig"), @XmlEnumValue("StreamitAudioIndex") STREAMIT_AUDIO_INDEX(
            "StreamitAudioIndex"), @XmlEnumValue("StreamitVideoIndex") STREAMIT_VIDEO_INDEX(
            "StreamitVideoIndex"), @XmlEnumValue("StreamitSubtitleIndex") STREAMIT_SUBTITLE_INDEX(
            "StreamitSubtitleIndex"), @XmlEnumValue("StreamitAudioPID") STREAMIT_AUDIO_PID(
            "StreamitAudioPID"), @XmlEnumValue("StreamitVideoPID") STREAMIT_VIDEO_PID(
            "StreamitVideoPID"), @XmlEnumValue("StreamitSubtitlePID") STREAMIT_SUBTITLE_PID(
            "StreamitSubtitlePID"), @XmlEnumValue("StreamitAudioDelay") STREAMIT_AUDIO_DELAY(
            "StreamitAudioDelay"), @XmlEnumValue("TimeFormat") TIME_FORMAT(
            "TimeFormat"), @XmlEnumValue("SnmpdConf") SNMPD_CONF("SnmpdConf"), @XmlEnumValue("MsConfig") MS_CONFIG(
            "MsConfig"), @XmlEnumValue("WirelessDevices") WIRELESS_DEVICES(
            "WirelessDevices"), @XmlEnumValue("WebUITimeout") WEB_UI_TIMEOUT(
            "WebUITimeout"), @XmlEnumValue("AssetMapping") ASSET_MAPPING(
            "AssetMapping"), @XmlEnumValue("ChaseConfig") CHASE_CONFIG(
            "ChaseConfig");
    /**
     * Holds the exact, case-sensitive schema token for this constant, set once at class
     * initialisation. For example, WEB_UI_TIMEOUT holds "WebUITimeout", while its name() is
     * "WEB_UI_TIMEOUT".
     */
    private final String value;

    ConfigurationFileIdentifierEnum(String v) {
        value = v;
    }

    /**
     * Returns the schema string rather than the Java name. For example, AUTO_CPL_DELETION.value()
     * returns "AutoCPLDeletion", which is the text JAXB writes for this constant.
     */
    public String value() {
        return value;
    }

    /**
     * Reverses value() by scanning the constants in declaration order and returning the first one
     * whose string equals the argument. Because the strings are distinct, the order does not
     * change which constant is found, only how long the search takes. The comparison is exact:
     * fromValue("Netmap") returns NETMAP, but fromValue("netmap") or fromValue(" Netmap") finds no
     * match and throws.
     */
    public static ConfigurationFileIdentifierEnum fromValue(String v) {
        // values() returns a new array on each call, so every lookup walks the full list of
        // constants until it finds a match. In the worst case it reaches CHASE_CONFIG or the end
        // of the list.
        for (ConfigurationFileIdentifierEnum c : ConfigurationFileIdentifierEnum.values()) {
            // The stored value is the receiver of equals, so a null argument does not throw
            // NullPointerException here. Every comparison simply returns false, and the loop runs
            // to the end.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any string that matches no constant, including null and the empty string.
        // The exception message is the argument itself, so fromValue(null) throws
        // IllegalArgumentException with the message "null". Callers that accept strings from
        // outside the schema must catch this exception or check the string first.
        throw new IllegalArgumentException(v);
    }

}
