/*
 * Declares the SOAP contract for a system management web service as a JAX-WS endpoint interface,
 * which a server implementation or a generated client proxy binds to. Its operations cover macros,
 * gain and mute, Atmos configuration, test signals, EQ and bass settings, device and site
 * information, way parameters and filters, and upgrades. Each operation takes exactly one request
 * object and returns one response object, declaring Fault for errors. Message types come from two
 * schema packages, v1_0 and v1_1, and each request and result element uses the namespace of its
 * own package. All operations share one SOAPAction namespace, and the interface itself imposes no
 * shared state or required call order.
 */
package com.zalsalin.cp.ws.smi.v1;

import com.zalsalin.cp.ws.smi.v1_0.EnableAutoEqModeRequest;
import com.zalsalin.cp.ws.smi.v1_0.EnableAutoEqModeResponse;
import com.zalsalin.cp.ws.smi.v1_0.EnableBassManagementRequest;
import com.zalsalin.cp.ws.smi.v1_0.EnableBassManagementResponse;
import com.zalsalin.cp.ws.smi.v1_0.EnableGlobalEqRequest;
import com.zalsalin.cp.ws.smi.v1_0.EnableGlobalEqResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetAtmosConfigInfoRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetAtmosConfigInfoResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetAtmosConfigRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetAtmosConfigResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetAudioStreamInfoRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetAudioStreamInfoResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetCurrentMacroRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetCurrentMacroResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetDeviceAlarmsRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetDeviceAlarmsResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetDeviceInfoRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetDeviceInfoResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetGainRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetGainResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetMuteRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetMuteResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetTestSignalModeRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetTestSignalModeResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetTestSignalOutputRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetTestSignalOutputResponse;
import com.zalsalin.cp.ws.smi.v1_0.GetTimeZoneRequest;
import com.zalsalin.cp.ws.smi.v1_0.GetTimeZoneResponse;
import com.zalsalin.cp.ws.smi.v1_0.IsAtmosContentRequest;
import com.zalsalin.cp.ws.smi.v1_0.IsAtmosContentResponse;
import com.zalsalin.cp.ws.smi.v1_0.IsAutoEqModeEnabledRequest;
import com.zalsalin.cp.ws.smi.v1_0.IsAutoEqModeEnabledResponse;
import com.zalsalin.cp.ws.smi.v1_0.IsBassManagementEnabledRequest;
import com.zalsalin.cp.ws.smi.v1_0.IsBassManagementEnabledResponse;
import com.zalsalin.cp.ws.smi.v1_0.IsGlobalEqEnabledRequest;
import com.zalsalin.cp.ws.smi.v1_0.IsGlobalEqEnabledResponse;
import com.zalsalin.cp.ws.smi.v1_0.ListMacrosRequest;
import com.zalsalin.cp.ws.smi.v1_0.ListMacrosResponse;
import com.zalsalin.cp.ws.smi.v1_0.PerformSystemUpgradeRequest;
import com.zalsalin.cp.ws.smi.v1_0.PerformSystemUpgradeResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetAtmosConfigRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetAtmosConfigResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetCurrentMacroRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetCurrentMacroResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetGainRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetGainResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetMuteRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetMuteResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetTestSignalModeRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetTestSignalModeResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetTestSignalOutputRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetTestSignalOutputResponse;
import com.zalsalin.cp.ws.smi.v1_0.SetTimeZoneRequest;
import com.zalsalin.cp.ws.smi.v1_0.SetTimeZoneResponse;
import com.zalsalin.cp.ws.smi.v1_1.DeleteWayFilterRequest;
import com.zalsalin.cp.ws.smi.v1_1.DeleteWayFilterResponse;
import com.zalsalin.cp.ws.smi.v1_1.ForcePcmControlRequest;
import com.zalsalin.cp.ws.smi.v1_1.ForcePcmControlResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetBitstreamInfoRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetBitstreamInfoResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetCertificateRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetCertificateResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetHotButtonAssignmentsRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetHotButtonAssignmentsResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetInstalledEnablementsRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetInstalledEnablementsResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetMeterIndicatorValueRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetMeterIndicatorValueResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetSerialNumberRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetSerialNumberResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetSiteInfoRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetSiteInfoResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetSystemVersionsRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetSystemVersionsResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetWayCountRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetWayCountResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetWayFiltersRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetWayFiltersResponse;
import com.zalsalin.cp.ws.smi.v1_1.GetWayParamsRequest;
import com.zalsalin.cp.ws.smi.v1_1.GetWayParamsResponse;
import com.zalsalin.cp.ws.smi.v1_1.IsDolbyAtmosEnabledRequest;
import com.zalsalin.cp.ws.smi.v1_1.IsDolbyAtmosEnabledResponse;
import com.zalsalin.cp.ws.smi.v1_1.IsForcePcmControlEnabledRequest;
import com.zalsalin.cp.ws.smi.v1_1.IsForcePcmControlEnabledResponse;
import com.zalsalin.cp.ws.smi.v1_1.SetWayFilterRequest;
import com.zalsalin.cp.ws.smi.v1_1.SetWayFilterResponse;
import com.zalsalin.cp.ws.smi.v1_1.SetWayParamsRequest;
import com.zalsalin.cp.ws.smi.v1_1.SetWayParamsResponse;
import com.zalsalin.cp.ws.smi.v1_1.WinkRequest;
import com.zalsalin.cp.ws.smi.v1_1.WinkResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

@WebService(name = "SystemManagementService_v1_1", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@XmlSeeAlso({ com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.ObjectFactory.class,
		com.zalsalin.cp.ws.smi.v1_0.ObjectFactory.class, com.zalsalin.cp.ws.smi.v1_1.ObjectFactory.class,
		org.w3._2005._05.xmlmime.ObjectFactory.class })
public interface SystemManagementServiceV11 {

	/**
	 * 
	 * @param parameters
	 * @return returns com.zalsalin.cp.ws.smi.v1_0.ListMacrosResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/listMacros")
	@WebResult(name = "listMacrosResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public ListMacrosResponse listMacros(
			@WebParam(name = "listMacrosRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") ListMacrosRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetCurrentMacroResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getCurrentMacro")
	@WebResult(name = "getCurrentMacroResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetCurrentMacroResponse getCurrentMacro(
			@WebParam(name = "getCurrentMacroRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetCurrentMacroRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.SetCurrentMacroResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setCurrentMacro")
	@WebResult(name = "setCurrentMacroResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public SetCurrentMacroResponse setCurrentMacro(
			@WebParam(name = "setCurrentMacroRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") SetCurrentMacroRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns com.zalsalin.cp.ws.smi.v1_0.GetGainResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getGain")
	@WebResult(name = "getGainResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetGainResponse getGain(
			@WebParam(name = "getGainRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetGainRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns com.zalsalin.cp.ws.smi.v1_0.SetGainResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setGain")
	@WebResult(name = "setGainResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public SetGainResponse setGain(
			@WebParam(name = "setGainRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") SetGainRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns com.zalsalin.cp.ws.smi.v1_0.GetMuteResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getMute")
	@WebResult(name = "getMuteResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetMuteResponse getMute(
			@WebParam(name = "getMuteRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetMuteRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns com.zalsalin.cp.ws.smi.v1_0.SetMuteResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setMute")
	@WebResult(name = "setMuteResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public SetMuteResponse setMute(
			@WebParam(name = "setMuteRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") SetMuteRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.IsAtmosContentResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/isAtmosContent")
	@WebResult(name = "isAtmosContentResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public IsAtmosContentResponse isAtmosContent(
			@WebParam(name = "isAtmosContentRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") IsAtmosContentRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetAudioStreamInfoResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getAudioStreamInfo")
	@WebResult(name = "getAudioStreamInfoResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetAudioStreamInfoResponse getAudioStreamInfo(
			@WebParam(name = "getAudioStreamInfoRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetAudioStreamInfoRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetAtmosConfigInfoResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getAtmosConfigInfo")
	@WebResult(name = "getAtmosConfigInfoResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetAtmosConfigInfoResponse getAtmosConfigInfo(
			@WebParam(name = "getAtmosConfigInfoRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetAtmosConfigInfoRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetAtmosConfigResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getAtmosConfig")
	@WebResult(name = "getAtmosConfigResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetAtmosConfigResponse getAtmosConfig(
			@WebParam(name = "getAtmosConfigRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetAtmosConfigRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.SetAtmosConfigResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setAtmosConfig")
	@WebResult(name = "setAtmosConfigResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public SetAtmosConfigResponse setAtmosConfig(
			@WebParam(name = "setAtmosConfigRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") SetAtmosConfigRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetTestSignalOutputResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getTestSignalOutput")
	@WebResult(name = "getTestSignalOutputResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetTestSignalOutputResponse getTestSignalOutput(
			@WebParam(name = "getTestSignalOutputRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetTestSignalOutputRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.SetTestSignalOutputResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setTestSignalOutput")
	@WebResult(name = "setTestSignalOutputResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public SetTestSignalOutputResponse setTestSignalOutput(
			@WebParam(name = "setTestSignalOutputRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") SetTestSignalOutputRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetTestSignalModeResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getTestSignalMode")
	@WebResult(name = "getTestSignalModeResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetTestSignalModeResponse getTestSignalMode(
			@WebParam(name = "getTestSignalModeRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetTestSignalModeRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.SetTestSignalModeResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setTestSignalMode")
	@WebResult(name = "setTestSignalModeResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public SetTestSignalModeResponse setTestSignalMode(
			@WebParam(name = "setTestSignalModeRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") SetTestSignalModeRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.IsBassManagementEnabledResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/isBassManagementEnabled")
	@WebResult(name = "isBassManagementEnabledResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public IsBassManagementEnabledResponse isBassManagementEnabled(
			@WebParam(name = "isBassManagementEnabledRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") IsBassManagementEnabledRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.EnableBassManagementResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/enableBassManagement")
	@WebResult(name = "enableBassManagementResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public EnableBassManagementResponse enableBassManagement(
			@WebParam(name = "enableBassManagementRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") EnableBassManagementRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.IsGlobalEqEnabledResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/isGlobalEqEnabled")
	@WebResult(name = "isGlobalEqEnabledResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public IsGlobalEqEnabledResponse isGlobalEqEnabled(
			@WebParam(name = "isGlobalEqEnabledRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") IsGlobalEqEnabledRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.EnableGlobalEqResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/enableGlobalEq")
	@WebResult(name = "enableGlobalEqResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public EnableGlobalEqResponse enableGlobalEq(
			@WebParam(name = "enableGlobalEqRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") EnableGlobalEqRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetDeviceInfoResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getDeviceInfo")
	@WebResult(name = "getDeviceInfoResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetDeviceInfoResponse getDeviceInfo(
			@WebParam(name = "getDeviceInfoRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetDeviceInfoRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetDeviceAlarmsResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getDeviceAlarms")
	@WebResult(name = "getDeviceAlarmsResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetDeviceAlarmsResponse getDeviceAlarms(
			@WebParam(name = "getDeviceAlarmsRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetDeviceAlarmsRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.GetTimeZoneResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getTimeZone")
	@WebResult(name = "getTimeZoneResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public GetTimeZoneResponse getTimeZone(
			@WebParam(name = "getTimeZoneRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") GetTimeZoneRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.SetTimeZoneResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setTimeZone")
	@WebResult(name = "setTimeZoneResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public SetTimeZoneResponse setTimeZone(
			@WebParam(name = "setTimeZoneRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") SetTimeZoneRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.IsAutoEqModeEnabledResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/isAutoEqModeEnabled")
	@WebResult(name = "isAutoEqModeEnabledResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public IsAutoEqModeEnabledResponse isAutoEqModeEnabled(
			@WebParam(name = "isAutoEqModeEnabledRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") IsAutoEqModeEnabledRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.EnableAutoEqModeResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/enableAutoEqMode")
	@WebResult(name = "enableAutoEqModeResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public EnableAutoEqModeResponse enableAutoEqMode(
			@WebParam(name = "enableAutoEqModeRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") EnableAutoEqModeRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.IsDolbyAtmosEnabledResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/isDolbyAtmosEnabled")
	@WebResult(name = "isDolbyAtmosEnabledResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public IsDolbyAtmosEnabledResponse isDolbyAtmosEnabled(
			@WebParam(name = "isDolbyAtmosEnabledRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") IsDolbyAtmosEnabledRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetSiteInfoResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getSiteInfo")
	@WebResult(name = "getSiteInfoResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetSiteInfoResponse getSiteInfo(
			@WebParam(name = "getSiteInfoRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetSiteInfoRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns com.zalsalin.cp.ws.smi.v1_1.WinkResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/wink")
	@WebResult(name = "winkResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public WinkResponse wink(
			@WebParam(name = "winkRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") WinkRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetMeterIndicatorValueResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getMeterIndicatorValue")
	@WebResult(name = "getMeterIndicatorValueResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetMeterIndicatorValueResponse getMeterIndicatorValue(
			@WebParam(name = "getMeterIndicatorValueRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetMeterIndicatorValueRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.IsForcePcmControlEnabledResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/isForcePcmControlEnabled")
	@WebResult(name = "isForcePcmControlEnabledResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public IsForcePcmControlEnabledResponse isForcePcmControlEnabled(
			@WebParam(name = "isForcePcmControlEnabledRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") IsForcePcmControlEnabledRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.ForcePcmControlResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/forcePcmControl")
	@WebResult(name = "forcePcmControlResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public ForcePcmControlResponse forcePcmControl(
			@WebParam(name = "forcePcmControlRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") ForcePcmControlRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_0.PerformSystemUpgradeResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/performSystemUpgrade")
	@WebResult(name = "performSystemUpgradeResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "result")
	public PerformSystemUpgradeResponse performSystemUpgrade(
			@WebParam(name = "performSystemUpgradeRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_0", partName = "parameters") PerformSystemUpgradeRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetCertificateResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getCertificate")
	@WebResult(name = "getCertificateResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetCertificateResponse getCertificate(
			@WebParam(name = "getCertificateRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetCertificateRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetSystemVersionsResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getSystemVersions")
	@WebResult(name = "getSystemVersionsResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetSystemVersionsResponse getSystemVersions(
			@WebParam(name = "getSystemVersionsRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetSystemVersionsRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetSerialNumberResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getSerialNumber")
	@WebResult(name = "getSerialNumberResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetSerialNumberResponse getSerialNumber(
			@WebParam(name = "getSerialNumberRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetSerialNumberRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.SetWayParamsResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setWayParams")
	@WebResult(name = "setWayParamsResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public SetWayParamsResponse setWayParams(
			@WebParam(name = "setWayParamsRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") SetWayParamsRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetWayParamsResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getWayParams")
	@WebResult(name = "getWayParamsResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetWayParamsResponse getWayParams(
			@WebParam(name = "getWayParamsRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetWayParamsRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetWayFiltersResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getWayFilters")
	@WebResult(name = "getWayFiltersResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetWayFiltersResponse getWayFilters(
			@WebParam(name = "getWayFiltersRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetWayFiltersRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.SetWayFilterResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/setWayFilter")
	@WebResult(name = "setWayFilterResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public SetWayFilterResponse setWayFilter(
			@WebParam(name = "setWayFilterRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") SetWayFilterRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.DeleteWayFilterResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/deleteWayFilter")
	@WebResult(name = "deleteWayFilterResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public DeleteWayFilterResponse deleteWayFilter(
			@WebParam(name = "deleteWayFilterRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") DeleteWayFilterRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetWayCountResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getWayCount")
	@WebResult(name = "getWayCountResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetWayCountResponse getWayCount(
			@WebParam(name = "getWayCountRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetWayCountRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetHotButtonAssignmentsResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getHotButtonAssignments")
	@WebResult(name = "getHotButtonAssignmentsResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetHotButtonAssignmentsResponse getHotButtonAssignments(
			@WebParam(name = "getHotButtonAssignmentsRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetHotButtonAssignmentsRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetBitstreamInfoResponse @throws Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getBitstreamInfo")
	@WebResult(name = "getBitstreamInfoResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetBitstreamInfoResponse getBitstreamInfo(
			@WebParam(name = "getBitstreamInfoRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetBitstreamInfoRequest parameters)
			throws Fault;

	/**
	 * 
	 * @param parameters
	 * @return returns
	 *         com.zalsalin.cp.ws.smi.v1_1.GetInstalledEnablementsResponse @throws
	 *         Fault
	 */
	@WebMethod(action = "http://www.zalsalin.com/cp/ws/smi/v1/getInstalledEnablements")
	@WebResult(name = "getInstalledEnablementsResponse", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "result")
	public GetInstalledEnablementsResponse getInstalledEnablements(
			@WebParam(name = "getInstalledEnablementsRequest", targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1_1", partName = "parameters") GetInstalledEnablementsRequest parameters)
			throws Fault;

}
