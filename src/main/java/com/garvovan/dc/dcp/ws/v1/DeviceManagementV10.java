/*
 * Declares a single SOAP operation that sends an action to a device identified by type, id and IP
 * address, together with action parameters. It returns the results object unpacked from the
 * response wrapper. A proxy from DeviceManagementV10_Service marshals the six arguments as
 * unqualified children of the SendDeviceCommand element.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceActionParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceActionResults;
import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "DeviceManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface DeviceManagementV10 {


    /**
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceActionResults
     */
    @WebMethod(operationName = "SendDeviceCommand")
    @WebResult(name = "results", targetNamespace = "")
    @RequestWrapper(localName = "SendDeviceCommand", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SendDeviceCommand")
    @ResponseWrapper(localName = "SendDeviceCommandResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SendDeviceCommandResponse")
    public DeviceActionResults sendDeviceCommand(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "deviceType", targetNamespace = "")
        DeviceType deviceType,
        @WebParam(name = "deviceId", targetNamespace = "")
        String deviceId,
        @WebParam(name = "ipAddress", targetNamespace = "")
        String ipAddress,
        @WebParam(name = "action", targetNamespace = "")
        DeviceActionType action,
        @WebParam(name = "parameters", targetNamespace = "")
        DeviceActionParameters parameters);

}
