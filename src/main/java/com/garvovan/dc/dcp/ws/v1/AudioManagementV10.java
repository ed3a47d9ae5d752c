/*
 * Declares, through JAX-WS annotations, a SOAP web-service contract for reading and changing audio
 * settings: macros, mute, microphone, fader, array delays, monitor, equalizer presets and curves,
 * channel gains, preferences, room data, meters and noise. Each method maps to one wrapped
 * operation whose request and response wrapper classes live in the v1_0 package, while payload
 * types come from the audiomanagement schema package. Every operation takes a sessionId string
 * first, and the interface keeps no state of its own, so any link between calls, such as reading a
 * preset id and passing it back later, lives in the service behind it. Results come back either as
 * one annotated return value or, where an operation has several outputs, through OUT Holder
 * parameters.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayDelays;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfAudioEqPreset;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfAudioLevel;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfAudioMacro;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfDelays;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfEqGain;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfSpeakerInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.AudioNoiseSettings;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.AudioPreferences;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EQCurve;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EqCurveEltTypes;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EqPresetConfig;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.MonitorConfig;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.PresetOperationEnum;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.PresetParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.RoomInformation;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "AudioManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface AudioManagementV10 {

    // Sends a GetAudioMacro wrapper carrying only sessionId and reads the int from the macroId
    // child of the response wrapper. The empty targetNamespace on parameters and results makes
    // those child elements unqualified, unlike the wrapper elements themselves; the same pattern
    // holds for every operation below, so changing it on one side breaks matching with the other.
    @RequestWrapper(localName = "GetAudioMacro", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMacro")
    @WebMethod(operationName = "GetAudioMacro")
    @ResponseWrapper(localName = "GetAudioMacroResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMacroResponse")
    @WebResult(name = "macroId", targetNamespace = "")
    public int getAudioMacro(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Returns the whole macro list as a single ArrayOfAudioMacro read from the macroList element.
    // Nothing at this layer ties the int returned by getAudioMacro, or the one passed to
    // setAudioMacro, to an entry of this list.
    @RequestWrapper(localName = "GetAudioMacroList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMacroList")
    @WebMethod(operationName = "GetAudioMacroList")
    @ResponseWrapper(localName = "GetAudioMacroListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMacroListResponse")
    @WebResult(name = "macroList", targetNamespace = "")
    public ArrayOfAudioMacro getAudioMacroList(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Returns void and has no @WebResult, yet it is not marked @Oneway, so the client still waits
    // for the SetAudioMacroResponse reply, and a SOAP fault in that reply surfaces to the caller
    // as an exception. Every void setter below behaves the same way.
    @RequestWrapper(localName = "SetAudioMacro", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMacro")
    @WebMethod(operationName = "SetAudioMacro")
    @ResponseWrapper(localName = "SetAudioMacroResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMacroResponse")
    public void setAudioMacro(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "macroId", targetNamespace = "")
        int macroId
    );

    // The mute state travels as an int in an element named value; the contract puts no range on
    // it, so which ints count as muted is decided by the service, not by this interface.
    @RequestWrapper(localName = "GetAudioMute", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMute")
    @WebMethod(operationName = "GetAudioMute")
    @ResponseWrapper(localName = "GetAudioMuteResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMuteResponse")
    @WebResult(name = "value", targetNamespace = "")
    public int getAudioMute(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Mirrors getAudioMute: the same int element name value is used in both directions, so a value
    // read from the getter can be passed straight back here unchanged.
    @RequestWrapper(localName = "SetAudioMute", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMute")
    @WebMethod(operationName = "SetAudioMute")
    @ResponseWrapper(localName = "SetAudioMuteResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMuteResponse")
    public void setAudioMute(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "value", targetNamespace = "")
        int value
    );

    // Returns an int in an element named enabled, whereas getAudioForcePCM returns a Java boolean;
    // the two flags have different types in this contract, so code that handles one cannot simply
    // be reused for the other.
    @RequestWrapper(localName = "GetAudioMicrophone", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMicrophone")
    @WebMethod(operationName = "GetAudioMicrophone")
    @ResponseWrapper(localName = "GetAudioMicrophoneResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMicrophoneResponse")
    @WebResult(name = "enabled", targetNamespace = "")
    public int getAudioMicrophone(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Takes the microphone flag as an int named enabled, matching the getter's type and element
    // name, so a read-then-write round trip needs no conversion.
    @RequestWrapper(localName = "SetAudioMicrophone", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMicrophone")
    @WebMethod(operationName = "SetAudioMicrophone")
    @ResponseWrapper(localName = "SetAudioMicrophoneResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMicrophoneResponse")
    public void setAudioMicrophone(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "enabled", targetNamespace = "")
        int enabled
    );

    // Reads the fader level as a plain int from the value element; any scale or limits are not
    // expressed in this interface and must be respected by callers from elsewhere.
    @RequestWrapper(localName = "GetAudioFader", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioFader")
    @WebMethod(operationName = "GetAudioFader")
    @ResponseWrapper(localName = "GetAudioFaderResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioFaderResponse")
    @WebResult(name = "value", targetNamespace = "")
    public int getAudioFader(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Sends the fader level as an int; because no range is declared here, an out-of-range value is
    // passed through as is, and any rejection would come back as a fault in the response.
    @RequestWrapper(localName = "SetAudioFader", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioFader")
    @WebMethod(operationName = "SetAudioFader")
    @ResponseWrapper(localName = "SetAudioFaderResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioFaderResponse")
    public void setAudioFader(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "value", targetNamespace = "")
        int value
    );

    // Returns an ArrayDelays object from the arrayDelays element. It is a different Java type from
    // the ArrayOfDelays that getAudioRoomConfig fills, so values from one cannot be assigned to
    // the other without conversion.
    @RequestWrapper(localName = "GetAudioArrayDelays", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioArrayDelays")
    @WebMethod(operationName = "GetAudioArrayDelays")
    @ResponseWrapper(localName = "GetAudioArrayDelaysResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioArrayDelaysResponse")
    @WebResult(name = "arrayDelays", targetNamespace = "")
    public ArrayDelays getAudioArrayDelays(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Sends a complete ArrayDelays object in one request, so the same type read from
    // getAudioArrayDelays can be modified and passed back here.
    @RequestWrapper(localName = "SetAudioArrayDelays", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioArrayDelays")
    @WebMethod(operationName = "SetAudioArrayDelays")
    @ResponseWrapper(localName = "SetAudioArrayDelaysResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioArrayDelaysResponse")
    public void setAudioArrayDelays(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "arrayDelays", targetNamespace = "")
        ArrayDelays arrayDelays
    );

    // Returns a single String in the value element, separate from the structured MonitorConfig
    // exchanged by the two monitor-config operations below.
    @RequestWrapper(localName = "GetAudioMonitor", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMonitor")
    @WebMethod(operationName = "GetAudioMonitor")
    @ResponseWrapper(localName = "GetAudioMonitorResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMonitorResponse")
    @WebResult(name = "value", targetNamespace = "")
    public java.lang.String getAudioMonitor(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Reads the monitor setup as a MonitorConfig object from the monitorConfig element.
    @RequestWrapper(localName = "GetAudioMonitorConfig", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMonitorConfig")
    @WebMethod(operationName = "GetAudioMonitorConfig")
    @ResponseWrapper(localName = "GetAudioMonitorConfigResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMonitorConfigResponse")
    @WebResult(name = "monitorConfig", targetNamespace = "")
    public MonitorConfig getAudioMonitorConfig(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Writes a whole MonitorConfig; a get, modify and set sequence with getAudioMonitorConfig
    // keeps the element name monitorConfig the same in both directions.
    @RequestWrapper(localName = "SetAudioMonitorConfig", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMonitorConfig")
    @WebMethod(operationName = "SetAudioMonitorConfig")
    @ResponseWrapper(localName = "SetAudioMonitorConfigResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioMonitorConfigResponse")
    public void setAudioMonitorConfig(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "monitorConfig", targetNamespace = "")
        MonitorConfig monitorConfig
    );

    // Returns all equalizer presets as one ArrayOfAudioEqPreset. Later operations take eqPresetId
    // as a bare long, and this interface does not check that such an id appears in this list.
    @RequestWrapper(localName = "GetAudioEqPresetList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioEqPresetList")
    @WebMethod(operationName = "GetAudioEqPresetList")
    @ResponseWrapper(localName = "GetAudioEqPresetListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioEqPresetListResponse")
    @WebResult(name = "eqPresetList", targetNamespace = "")
    public ArrayOfAudioEqPreset getAudioEqPresetList(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Has two OUT outputs instead of a return value: the caller must pass non-null Holder
    // instances, and JAX-WS sets each holder's value from the isAllZeros and audioLevelList
    // response elements. Values already in the holders are not sent, because the mode is OUT.
    // isAllZeros is a boxed Boolean, so unboxing it into a boolean without a null check throws a
    // NullPointerException if it was not filled.
    @RequestWrapper(localName = "GetAudioMeters", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMeters")
    @WebMethod(operationName = "GetAudioMeters")
    @ResponseWrapper(localName = "GetAudioMetersResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioMetersResponse")
    public void getAudioMeters(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "isAllZeros", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Boolean> isAllZeros,
        @WebParam(name = "audioLevelList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfAudioLevel> audioLevelList
    );

    // Returns a Java boolean named enabled, while the matching setter names its parameter enable;
    // the element names differ by direction, so both must stay as declared to match the schema.
    @RequestWrapper(localName = "GetAudioForcePCM", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioForcePCM")
    @WebMethod(operationName = "GetAudioForcePCM")
    @ResponseWrapper(localName = "GetAudioForcePCMResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioForcePCMResponse")
    @WebResult(name = "enabled", targetNamespace = "")
    public boolean getAudioForcePCM(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Sends the flag as a primitive boolean, so a value is always present in the request and null
    // cannot be expressed.
    @RequestWrapper(localName = "SetAudioForcePCM", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioForcePCM")
    @WebMethod(operationName = "SetAudioForcePCM")
    @ResponseWrapper(localName = "SetAudioForcePCMResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioForcePCMResponse")
    public void setAudioForcePCM(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "enable", targetNamespace = "")
        boolean enable
    );

    // Fills three OUT holders from one response: speakerCount as a boxed Long, speakers as a list
    // where each repeated element becomes one ArrayOfSpeakerInfo entry, and arrayDelays as an
    // ArrayOfDelays. speakerCount is a separate value; nothing here checks that it equals the size
    // of the speakers list, so callers iterating speakers should use the list itself. All three
    // holders must be non-null instances supplied by the caller.
    @RequestWrapper(localName = "GetAudioRoomConfig", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioRoomConfig")
    @WebMethod(operationName = "GetAudioRoomConfig")
    @ResponseWrapper(localName = "GetAudioRoomConfigResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioRoomConfigResponse")
    public void getAudioRoomConfig(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "speakerCount", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Long> speakerCount,
        @WebParam(name = "speakers", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<List<ArrayOfSpeakerInfo>> speakers,
        @WebParam(name = "arrayDelays", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfDelays> arrayDelays
    );

    // Returns the room description as a single RoomInformation object from the roomInfo element,
    // without the speaker list or delay outputs of getAudioRoomConfig.
    @RequestWrapper(localName = "GetAudioRoomInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioRoomInfo")
    @WebMethod(operationName = "GetAudioRoomInfo")
    @ResponseWrapper(localName = "GetAudioRoomInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioRoomInfoResponse")
    @WebResult(name = "roomInfo", targetNamespace = "")
    public RoomInformation getAudioRoomInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Selects a curve by three keys: eqPresetId, eltType and eltId. eltId is a boxed Long here, so
    // a caller may pass null, while getAudioEQPresetConfig takes eltId as a primitive long and
    // always sends a number. Code that converts between the two calls must handle the null case
    // before unboxing.
    @RequestWrapper(localName = "GetAudioEQCurve", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioEQCurve")
    @WebMethod(operationName = "GetAudioEQCurve")
    @ResponseWrapper(localName = "GetAudioEQCurveResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioEQCurveResponse")
    @WebResult(name = "eqCurve", targetNamespace = "")
    public EQCurve getAudioEQCurve(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "eqPresetId", targetNamespace = "")
        long eqPresetId,
        @WebParam(name = "eltType", targetNamespace = "")
        EqCurveEltTypes eltType,
        @WebParam(name = "eltId", targetNamespace = "")
        java.lang.Long eltId
    );

    // Uses the same three keys as getAudioEQCurve but with a primitive eltId, and returns an
    // EqPresetConfig from the config element. That object is the type setAudioEQPresetConfig
    // accepts, so it can be read, changed and sent back.
    @RequestWrapper(localName = "GetAudioEQPresetConfig", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioEQPresetConfig")
    @WebMethod(operationName = "GetAudioEQPresetConfig")
    @ResponseWrapper(localName = "GetAudioEQPresetConfigResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioEQPresetConfigResponse")
    @WebResult(name = "config", targetNamespace = "")
    public EqPresetConfig getAudioEQPresetConfig(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "eqPresetId", targetNamespace = "")
        long eqPresetId,
        @WebParam(name = "eltType", targetNamespace = "")
        EqCurveEltTypes eltType,
        @WebParam(name = "eltId", targetNamespace = "")
        long eltId
    );

    // Updates a preset's name and its defined flag in one request, keyed only by eqPresetId;
    // defined is a primitive boolean, so it is always sent and this call cannot leave it
    // unchanged.
    @RequestWrapper(localName = "SetAudioEQPresetInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioEQPresetInfo")
    @WebMethod(operationName = "SetAudioEQPresetInfo")
    @ResponseWrapper(localName = "SetAudioEQPresetInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioEQPresetInfoResponse")
    public void setAudioEQPresetInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "eqPresetId", targetNamespace = "")
        long eqPresetId,
        @WebParam(name = "presetName", targetNamespace = "")
        java.lang.String presetName,
        @WebParam(name = "defined", targetNamespace = "")
        boolean defined
    );

    // Applies one PresetOperationEnum action to the preset given by eqPresetId, with any extra
    // inputs in PresetParameters. Which parameters each operation reads is not expressed here, so
    // callers must pair operation and parameters as the service expects.
    @RequestWrapper(localName = "ManageAudioEQPreset", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ManageAudioEQPreset")
    @WebMethod(operationName = "ManageAudioEQPreset")
    @ResponseWrapper(localName = "ManageAudioEQPresetResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ManageAudioEQPresetResponse")
    public void manageAudioEQPreset(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "eqPresetId", targetNamespace = "")
        long eqPresetId,
        @WebParam(name = "operation", targetNamespace = "")
        PresetOperationEnum operation,
        @WebParam(name = "parameters", targetNamespace = "")
        PresetParameters parameters
    );

    // Takes only the EqPresetConfig, with no separate eqPresetId, eltType or eltId, unlike the
    // getter; any targeting of a preset or element has to travel inside the config object itself.
    @RequestWrapper(localName = "SetAudioEQPresetConfig", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioEQPresetConfig")
    @WebMethod(operationName = "SetAudioEQPresetConfig")
    @ResponseWrapper(localName = "SetAudioEQPresetConfigResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioEQPresetConfigResponse")
    public void setAudioEQPresetConfig(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "config", targetNamespace = "")
        EqPresetConfig config
    );

    // Returns all preferences as one AudioPreferences object from the audioPreferences element.
    @RequestWrapper(localName = "GetAudioPrefs", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioPrefs")
    @WebMethod(operationName = "GetAudioPrefs")
    @ResponseWrapper(localName = "GetAudioPrefsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioPrefsResponse")
    @WebResult(name = "audioPreferences", targetNamespace = "")
    public AudioPreferences getAudioPrefs(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Sends a whole AudioPreferences object under the same element name the getter returns,
    // allowing a read, modify and write round trip.
    @RequestWrapper(localName = "SetAudioPrefs", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioPrefs")
    @WebMethod(operationName = "SetAudioPrefs")
    @ResponseWrapper(localName = "SetAudioPrefsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioPrefsResponse")
    public void setAudioPrefs(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "audioPreferences", targetNamespace = "")
        AudioPreferences audioPreferences
    );

    // Keys the gains by eqPresetId and eltType only, with no eltId as the curve and config
    // operations have, and returns them as one ArrayOfEqGain.
    @RequestWrapper(localName = "GetAudioChannelGains", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioChannelGains")
    @WebMethod(operationName = "GetAudioChannelGains")
    @ResponseWrapper(localName = "GetAudioChannelGainsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioChannelGainsResponse")
    @WebResult(name = "gains", targetNamespace = "")
    public ArrayOfEqGain getAudioChannelGains(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "eqPresetId", targetNamespace = "")
        long eqPresetId,
        @WebParam(name = "eltType", targetNamespace = "")
        EqCurveEltTypes eltType
    );

    // Writes an ArrayOfEqGain for the same two keys the getter uses; passing the object from
    // getAudioChannelGains back with the same eqPresetId and eltType targets the same gains.
    @RequestWrapper(localName = "SetAudioChannelGains", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioChannelGains")
    @WebMethod(operationName = "SetAudioChannelGains")
    @ResponseWrapper(localName = "SetAudioChannelGainsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioChannelGainsResponse")
    public void setAudioChannelGains(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "eqPresetId", targetNamespace = "")
        long eqPresetId,
        @WebParam(name = "eltType", targetNamespace = "")
        EqCurveEltTypes eltType,
        @WebParam(name = "gains", targetNamespace = "")
        ArrayOfEqGain gains
    );

    // Returns two OUT values through caller-supplied Holder instances: enable as a boxed Boolean
    // and config as AudioNoiseSettings. As with getAudioMeters, the Boolean holder's value needs a
    // null check before unboxing.
    @RequestWrapper(localName = "GetAudioNoise", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioNoise")
    @WebMethod(operationName = "GetAudioNoise")
    @ResponseWrapper(localName = "GetAudioNoiseResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAudioNoiseResponse")
    public void getAudioNoise(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "enable", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Boolean> enable,
        @WebParam(name = "config", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<AudioNoiseSettings> config
    );

    // Sends the enable flag and the AudioNoiseSettings together as IN parameters, mirroring the
    // two outputs of getAudioNoise; because enable is a primitive boolean, every call sets the
    // flag as well as the settings.
    @RequestWrapper(localName = "SetAudioNoise", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioNoise")
    @WebMethod(operationName = "SetAudioNoise")
    @ResponseWrapper(localName = "SetAudioNoiseResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetAudioNoiseResponse")
    public void setAudioNoise(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "enable", targetNamespace = "")
        boolean enable,
        @WebParam(name = "config", targetNamespace = "")
        AudioNoiseSettings config
    );
}
