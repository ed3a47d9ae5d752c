package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.ArrayOfFlmDevice;
import com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.ArrayOfFlmExportLocation;
import com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.FLMInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Web service to manage FLMs. This web service can be used to get information about FLM, its devices and export
 * locations, refresh an FLM, export an FLM file or get the content of an FLM.
 * 
 *
 */
@WebService(name = "FLMManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface FLMManagementV10 {


    /**
     * Refresh the FLM.
     * 
     * 
     * @param sessionId     id of the session
     */
    @WebMethod(operationName = "RefreshFLM")
    @RequestWrapper(localName = "RefreshFLM", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RefreshFLM")
    @ResponseWrapper(localName = "RefreshFLMResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RefreshFLMResponse")
    public void refreshFLM(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

    /**
     * Get the status of the FLM.
     * 
     * 
     * @param sessionId     id of the session
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.FLMInfo
     */
    @WebMethod(operationName = "GetFLMStatus")
    @WebResult(name = "flmInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetFLMStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMStatus")
    @ResponseWrapper(localName = "GetFLMStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMStatusResponse")
    public FLMInfo getFLMStatus(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

    /**
     * Export the content of the FLM in a file.
     * 
     * 
     * @param sessionId     id of the session
     * @param path     Path of the file (in and out parameter)
     */
    @WebMethod(operationName = "ExportFLMFile")
    @RequestWrapper(localName = "ExportFLMFile", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ExportFLMFile")
    @ResponseWrapper(localName = "ExportFLMFileResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ExportFLMFileResponse")
    public void exportFLMFile(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "path", targetNamespace = "", mode = WebParam.Mode.INOUT)
            Holder<String> path);

    /**
     * Get the string that represents the content of the FLM.
     * 
     * 
     * @param sessionId     id of the session
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "GetFLMContent")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetFLMContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMContent")
    @ResponseWrapper(localName = "GetFLMContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMContentResponse")
    public String getFLMContent(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

    /**
     * Get the FLM devices.
     * 
     * 
     * @param sessionId     id of the session
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.ArrayOfFlmDevice
     */
    @WebMethod(operationName = "GetFLMDevices")
    @WebResult(name = "flmDevices", targetNamespace = "")
    @RequestWrapper(localName = "GetFLMDevices", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMDevices")
    @ResponseWrapper(localName = "GetFLMDevicesResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMDevicesResponse")
    public ArrayOfFlmDevice getFLMDevices(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

    /**
     * Get the FLM export locations.
     * 
     * 
     * @param sessionId     id of the session
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.ArrayOfFlmExportLocation
     */
    @WebMethod(operationName = "GetFLMExportLocation")
    @WebResult(name = "flmExportLocationList", targetNamespace = "")
    @RequestWrapper(localName = "GetFLMExportLocation", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMExportLocation")
    @ResponseWrapper(localName = "GetFLMExportLocationResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFLMExportLocationResponse")
    public ArrayOfFlmExportLocation getFLMExportLocation(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

}
