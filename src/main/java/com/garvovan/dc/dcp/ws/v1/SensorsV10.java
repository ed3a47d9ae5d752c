/*
 * Declares the sensor operations of the Sensors_v1_0 SOAP service as a JAX-WS endpoint interface;
 * SensorsV10_Service.getSOAPOverHTTP returns a runtime proxy that implements it. Each call is
 * document/literal wrapped: the request and response wrapper annotations name the JAXB bean
 * classes that carry the parameters, and the parameter elements are unqualified because their
 * namespace is empty. Every operation sends a sessionId string first. getModuleList returns its
 * list of strings directly. The voltage, temperature and fan operations share one shape: they take
 * a module string and return results only through two Holder out-parameters.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.sensors.ArrayOfSensor;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This name and namespace must match the port type the WSDL declares, because the service class
 * binds its proxy by that qualified name. The operations use the separate v1_0 namespace given in
 * each wrapper annotation.
 */
@WebService(name = "Sensors_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Lists the object factories so the JAXB context for this interface includes the common,
    // sensor and wrapper types, such as ArrayOfSensor and WorkingStatusInfo. For the list calls,
    // the caller passes Holder objects and reads their value fields after the call returns.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.sensors.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface SensorsV10 {


    /**
     * 
     * @param sessionId
     * @param module
     * @param sensorList
     * @param status
     */
    @WebMethod(operationName = "GetVoltageList")
    @RequestWrapper(localName = "GetVoltageList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetVoltageList")
    @ResponseWrapper(localName = "GetVoltageListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetVoltageListResponse")
    public void getVoltageList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "module", targetNamespace = "")
        String module,
        @WebParam(name = "sensorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSensor> sensorList,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<WorkingStatusInfo> status);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString
     */
    @WebMethod(operationName = "GetModuleList")
    @WebResult(name = "moduleList", targetNamespace = "")
    @RequestWrapper(localName = "GetModuleList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetModuleList")
    @ResponseWrapper(localName = "GetModuleListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetModuleListResponse")
    public ArrayOfString getModuleList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param module
     * @param sensorList
     * @param status
     */
    @WebMethod(operationName = "GetTemperatureList")
    @RequestWrapper(localName = "GetTemperatureList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTemperatureList")
    @ResponseWrapper(localName = "GetTemperatureListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTemperatureListResponse")
    public void getTemperatureList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "module", targetNamespace = "")
        String module,
        @WebParam(name = "sensorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSensor> sensorList,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<WorkingStatusInfo> status);

    /**
     * 
     * @param sessionId
     * @param module
     * @param sensorList
     * @param status
     */
    @WebMethod(operationName = "GetFanList")
    @RequestWrapper(localName = "GetFanList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFanList")
    @ResponseWrapper(localName = "GetFanListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFanListResponse")
    public void getFanList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "module", targetNamespace = "")
        String module,
        @WebParam(name = "sensorList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSensor> sensorList,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<WorkingStatusInfo> status);

}
