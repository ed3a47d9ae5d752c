package com.zalsalin.cp.ws.smi.v1_0;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in this package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link EnableAutoEqModeRequest }
     * 
     */
    public EnableAutoEqModeRequest createEnableAutoEqModeRequest() {
        return new EnableAutoEqModeRequest();
    }

    /**
     * Create an instance of {@link EnableAutoEqModeResponse }
     * 
     */
    public EnableAutoEqModeResponse createEnableAutoEqModeResponse() {
        return new EnableAutoEqModeResponse();
    }

    /**
     * Create an instance of {@link EnableBassManagementRequest }
     * 
     */
    public EnableBassManagementRequest createEnableBassManagementRequest() {
        return new EnableBassManagementRequest();
    }

    /**
     * Create an instance of {@link EnableBassManagementResponse }
     * 
     */
    public EnableBassManagementResponse createEnableBassManagementResponse() {
        return new EnableBassManagementResponse();
    }

    /**
     * Create an instance of {@link EnableGlobalEqRequest }
     * 
     */
    public EnableGlobalEqRequest createEnableGlobalEqRequest() {
        return new EnableGlobalEqRequest();
    }

    /**
     * Create an instance of {@link EnableGlobalEqResponse }
     * 
     */
    public EnableGlobalEqResponse createEnableGlobalEqResponse() {
        return new EnableGlobalEqResponse();
    }

    /**
     * Create an instance of {@link GetAtmosConfigInfoRequest }
     * 
     */
    public GetAtmosConfigInfoRequest createGetAtmosConfigInfoRequest() {
        return new GetAtmosConfigInfoRequest();
    }

    /**
     * Create an instance of {@link GetAtmosConfigInfoResponse }
     * 
     */
    public GetAtmosConfigInfoResponse createGetAtmosConfigInfoResponse() {
        return new GetAtmosConfigInfoResponse();
    }

    /**
     * Create an instance of {@link GetAtmosConfigRequest }
     * 
     */
    public GetAtmosConfigRequest createGetAtmosConfigRequest() {
        return new GetAtmosConfigRequest();
    }

    /**
     * Create an instance of {@link GetAtmosConfigResponse }
     * 
     */
    public GetAtmosConfigResponse createGetAtmosConfigResponse() {
        return new GetAtmosConfigResponse();
    }

    /**
     * Create an instance of {@link GetAudioStreamInfoRequest }
     * 
     */
    public GetAudioStreamInfoRequest createGetAudioStreamInfoRequest() {
        return new GetAudioStreamInfoRequest();
    }

    /**
     * Create an instance of {@link GetAudioStreamInfoResponse }
     * 
     */
    public GetAudioStreamInfoResponse createGetAudioStreamInfoResponse() {
        return new GetAudioStreamInfoResponse();
    }

    /**
     * Create an instance of {@link GetCurrentMacroRequest }
     * 
     */
    public GetCurrentMacroRequest createGetCurrentMacroRequest() {
        return new GetCurrentMacroRequest();
    }

    /**
     * Create an instance of {@link GetCurrentMacroResponse }
     * 
     */
    public GetCurrentMacroResponse createGetCurrentMacroResponse() {
        return new GetCurrentMacroResponse();
    }

    /**
     * Create an instance of {@link GetDeviceAlarmsRequest }
     * 
     */
    public GetDeviceAlarmsRequest createGetDeviceAlarmsRequest() {
        return new GetDeviceAlarmsRequest();
    }

    /**
     * Create an instance of {@link GetDeviceAlarmsResponse }
     * 
     */
    public GetDeviceAlarmsResponse createGetDeviceAlarmsResponse() {
        return new GetDeviceAlarmsResponse();
    }

    /**
     * Create an instance of {@link GetDeviceInfoRequest }
     * 
     */
    public GetDeviceInfoRequest createGetDeviceInfoRequest() {
        return new GetDeviceInfoRequest();
    }

    /**
     * Create an instance of {@link GetDeviceInfoResponse }
     * 
     */
    public GetDeviceInfoResponse createGetDeviceInfoResponse() {
        return new GetDeviceInfoResponse();
    }

    /**
     * Create an instance of {@link GetGainRequest }
     * 
     */
    public GetGainRequest createGetGainRequest() {
        return new GetGainRequest();
    }

    /**
     * Create an instance of {@link GetGainResponse }
     * 
     */
    public GetGainResponse createGetGainResponse() {
        return new GetGainResponse();
    }

    /**
     * Create an instance of {@link GetMuteRequest }
     * 
     */
    public GetMuteRequest createGetMuteRequest() {
        return new GetMuteRequest();
    }

    /**
     * Create an instance of {@link GetMuteResponse }
     * 
     */
    public GetMuteResponse createGetMuteResponse() {
        return new GetMuteResponse();
    }

    /**
     * Create an instance of {@link GetTestSignalModeRequest }
     * 
     */
    public GetTestSignalModeRequest createGetTestSignalModeRequest() {
        return new GetTestSignalModeRequest();
    }

    /**
     * Create an instance of {@link GetTestSignalModeResponse }
     * 
     */
    public GetTestSignalModeResponse createGetTestSignalModeResponse() {
        return new GetTestSignalModeResponse();
    }

    /**
     * Create an instance of {@link GetTestSignalOutputRequest }
     * 
     */
    public GetTestSignalOutputRequest createGetTestSignalOutputRequest() {
        return new GetTestSignalOutputRequest();
    }

    /**
     * Create an instance of {@link GetTestSignalOutputResponse }
     * 
     */
    public GetTestSignalOutputResponse createGetTestSignalOutputResponse() {
        return new GetTestSignalOutputResponse();
    }

    /**
     * Create an instance of {@link GetTimeZoneRequest }
     * 
     */
    public GetTimeZoneRequest createGetTimeZoneRequest() {
        return new GetTimeZoneRequest();
    }

    /**
     * Create an instance of {@link GetTimeZoneResponse }
     * 
     */
    public GetTimeZoneResponse createGetTimeZoneResponse() {
        return new GetTimeZoneResponse();
    }

    /**
     * Create an instance of {@link IsAtmosContentRequest }
     * 
     */
    public IsAtmosContentRequest createIsAtmosContentRequest() {
        return new IsAtmosContentRequest();
    }

    /**
     * Create an instance of {@link IsAtmosContentResponse }
     * 
     */
    public IsAtmosContentResponse createIsAtmosContentResponse() {
        return new IsAtmosContentResponse();
    }

    /**
     * Create an instance of {@link IsAutoEqModeEnabledRequest }
     * 
     */
    public IsAutoEqModeEnabledRequest createIsAutoEqModeEnabledRequest() {
        return new IsAutoEqModeEnabledRequest();
    }

    /**
     * Create an instance of {@link IsAutoEqModeEnabledResponse }
     * 
     */
    public IsAutoEqModeEnabledResponse createIsAutoEqModeEnabledResponse() {
        return new IsAutoEqModeEnabledResponse();
    }

    /**
     * Create an instance of {@link IsBassManagementEnabledRequest }
     * 
     */
    public IsBassManagementEnabledRequest createIsBassManagementEnabledRequest() {
        return new IsBassManagementEnabledRequest();
    }

    /**
     * Create an instance of {@link IsBassManagementEnabledResponse }
     * 
     */
    public IsBassManagementEnabledResponse createIsBassManagementEnabledResponse() {
        return new IsBassManagementEnabledResponse();
    }

    /**
     * Create an instance of {@link IsGlobalEqEnabledRequest }
     * 
     */
    public IsGlobalEqEnabledRequest createIsGlobalEqEnabledRequest() {
        return new IsGlobalEqEnabledRequest();
    }

    /**
     * Create an instance of {@link IsGlobalEqEnabledResponse }
     * 
     */
    public IsGlobalEqEnabledResponse createIsGlobalEqEnabledResponse() {
        return new IsGlobalEqEnabledResponse();
    }

    /**
     * Create an instance of {@link ListMacrosRequest }
     * 
     */
    public ListMacrosRequest createListMacrosRequest() {
        return new ListMacrosRequest();
    }

    /**
     * Create an instance of {@link ListMacrosResponse }
     * 
     */
    public ListMacrosResponse createListMacrosResponse() {
        return new ListMacrosResponse();
    }

    /**
     * Create an instance of {@link PerformSystemUpgradeRequest }
     * 
     */
    public PerformSystemUpgradeRequest createPerformSystemUpgradeRequest() {
        return new PerformSystemUpgradeRequest();
    }

    /**
     * Create an instance of {@link PerformSystemUpgradeResponse }
     * 
     */
    public PerformSystemUpgradeResponse createPerformSystemUpgradeResponse() {
        return new PerformSystemUpgradeResponse();
    }

    /**
     * Create an instance of {@link SetAtmosConfigRequest }
     * 
     */
    public SetAtmosConfigRequest createSetAtmosConfigRequest() {
        return new SetAtmosConfigRequest();
    }

    /**
     * Create an instance of {@link SetAtmosConfigResponse }
     * 
     */
    public SetAtmosConfigResponse createSetAtmosConfigResponse() {
        return new SetAtmosConfigResponse();
    }

    /**
     * Create an instance of {@link SetCurrentMacroRequest }
     * 
     */
    public SetCurrentMacroRequest createSetCurrentMacroRequest() {
        return new SetCurrentMacroRequest();
    }

    /**
     * Create an instance of {@link SetCurrentMacroResponse }
     * 
     */
    public SetCurrentMacroResponse createSetCurrentMacroResponse() {
        return new SetCurrentMacroResponse();
    }

    /**
     * Create an instance of {@link SetGainRequest }
     * 
     */
    public SetGainRequest createSetGainRequest() {
        return new SetGainRequest();
    }

    /**
     * Create an instance of {@link SetGainResponse }
     * 
     */
    public SetGainResponse createSetGainResponse() {
        return new SetGainResponse();
    }

    /**
     * Create an instance of {@link SetMuteRequest }
     * 
     */
    public SetMuteRequest createSetMuteRequest() {
        return new SetMuteRequest();
    }

    /**
     * Create an instance of {@link SetMuteResponse }
     * 
     */
    public SetMuteResponse createSetMuteResponse() {
        return new SetMuteResponse();
    }

    /**
     * Create an instance of {@link SetTestSignalModeRequest }
     * 
     */
    public SetTestSignalModeRequest createSetTestSignalModeRequest() {
        return new SetTestSignalModeRequest();
    }

    /**
     * Create an instance of {@link SetTestSignalModeResponse }
     * 
     */
    public SetTestSignalModeResponse createSetTestSignalModeResponse() {
        return new SetTestSignalModeResponse();
    }

    /**
     * Create an instance of {@link SetTestSignalOutputRequest }
     * 
     */
    public SetTestSignalOutputRequest createSetTestSignalOutputRequest() {
        return new SetTestSignalOutputRequest();
    }

    /**
     * Create an instance of {@link SetTestSignalOutputResponse }
     * 
     */
    public SetTestSignalOutputResponse createSetTestSignalOutputResponse() {
        return new SetTestSignalOutputResponse();
    }

    /**
     * Create an instance of {@link SetTimeZoneRequest }
     * 
     */
    public SetTimeZoneRequest createSetTimeZoneRequest() {
        return new SetTimeZoneRequest();
    }

    /**
     * Create an instance of {@link SetTimeZoneResponse }
     * 
     */
    public SetTimeZoneResponse createSetTimeZoneResponse() {
        return new SetTimeZoneResponse();
    }

}
