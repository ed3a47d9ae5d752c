package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.ArrayOfCplId;
import com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.ArrayOfCplInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.CPLInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.Setting;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * CPL Management functions.
 */
@WebService(name = "CPLManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // The common ObjectFactory is imported by simple name, so the other two factories with the
    // same simple name must stay fully qualified. This list is what puts the schema types into the
    // binding context used for this port. Those types are the parameter and result types such as
    // CPLInfo, ArrayOfCplId, ArrayOfCplInfo, Setting and WorkingStatusInfo, and the request and
    // response wrapper classes in the v1_0 package named by every operation below. If a factory is
    // dropped, the types it creates are no longer known to the binding. The wrappers use the v1_0
    // namespace while the service itself uses the v1 namespace. Every parameter declares an empty
    // namespace, so its element is written unqualified inside the wrapper. A new operation must
    // follow the same pattern or its messages will not match the service. In validateCPL, the
    // three Holder parameters are OUT only. Nothing is sent for them, and they are filled from the
    // response after the call returns.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface CPLManagementV10 {


    /**
     * 
     * Returns a list of all uploaded CPL UUIDs.
     * 
     * @param sessionId Valid session id from authentication API
     * @return array of CPL ids
     */
    @WebMethod(operationName = "GetCPLList")
    @WebResult(name = "cplList", targetNamespace = "")
    @RequestWrapper(localName = "GetCPLList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLList")
    @ResponseWrapper(localName = "GetCPLListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLListResponse")
    public ArrayOfCplId getCPLList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * Deletes a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     * @param location location to delete the CPL from
     */
    @WebMethod(operationName = "DeleteCPL")
    @RequestWrapper(localName = "DeleteCPL", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteCPL")
    @ResponseWrapper(localName = "DeleteCPLResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteCPLResponse")
    public void deleteCPL(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId,
        @WebParam(name = "location", targetNamespace = "")
        String location);

    /**
     * 
     * Get information of a specific CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     * @return information of a CPL
     */
    @WebMethod(operationName = "GetCPLInfo")
    @WebResult(name = "cplInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetCPLInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLInfo")
    @ResponseWrapper(localName = "GetCPLInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLInfoResponse")
    public CPLInfo getCPLInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId);

    /**
     * 
     * Retrieves a content of a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     * @return content of a CPL
     */
    @WebMethod(operationName = "GetCPLContent")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetCPLContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLContent")
    @ResponseWrapper(localName = "GetCPLContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLContentResponse")
    public byte[] getCPLContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId);

    /**
     * 
     * Set a content of a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param content CPL content
     */
    @WebMethod(operationName = "SetCPLContent")
    @RequestWrapper(localName = "SetCPLContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetCPLContent")
    @ResponseWrapper(localName = "SetCPLContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetCPLContentResponse")
    public void setCPLContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content);

    /**
     * 
     * Trigger the validation of the CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     * @param checkStrength strength of the check
     * @param status status of Cpl
     * @param errorCode error Code of Cpl
     * @param errorString string with error
     */
    @WebMethod(operationName = "ValidateCPL")
    @RequestWrapper(localName = "ValidateCPL", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ValidateCPL")
    @ResponseWrapper(localName = "ValidateCPLResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ValidateCPLResponse")
    public void validateCPL(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId,
        @WebParam(name = "checkStrength", targetNamespace = "")
        Integer checkStrength,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<WorkingStatusInfo> status,
        @WebParam(name = "errorCode", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Integer> errorCode,
        @WebParam(name = "errorString", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> errorString);

    /**
     * 
     * Returns a list of CPL info structures of all uploaded CPLs.
     * 
     * @param sessionId Valid session id from authentication API
     * @return array of CPLs
     */
    @WebMethod(operationName = "GetCPLListInfo")
    @WebResult(name = "cplList", targetNamespace = "")
    @RequestWrapper(localName = "GetCPLListInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLListInfo")
    @ResponseWrapper(localName = "GetCPLListInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLListInfoResponse")
    public ArrayOfCplInfo getCPLListInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * Returns the settings of a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     * @param type type of the settings
     * @return file with CPL settings
     */
    @WebMethod(operationName = "GetCPLSettings")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetCPLSettings", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLSettings")
    @ResponseWrapper(localName = "GetCPLSettingsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLSettingsResponse")
    public byte[] getCPLSettings(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId,
        @WebParam(name = "type", targetNamespace = "")
        Setting type);

    /**
     * 
     * Saves the settings of a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     * @param content settings content
     */
    @WebMethod(operationName = "SetCPLSettings")
    @RequestWrapper(localName = "SetCPLSettings", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetCPLSettings")
    @ResponseWrapper(localName = "SetCPLSettingsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetCPLSettingsResponse")
    public void setCPLSettings(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content);

    /**
     * 
     * Starts the integrity checks of a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     */
    @WebMethod(operationName = "RunIntegrityChecks")
    @RequestWrapper(localName = "RunIntegrityChecks", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RunIntegrityChecks")
    @ResponseWrapper(localName = "RunIntegrityChecksResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RunIntegrityChecksResponse")
    public void runIntegrityChecks(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId);

    /**
     * 
     * Stops the integrity checks of a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     */
    @WebMethod(operationName = "AbortIntegrityChecks")
    @RequestWrapper(localName = "AbortIntegrityChecks", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AbortIntegrityChecks")
    @ResponseWrapper(localName = "AbortIntegrityChecksResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AbortIntegrityChecksResponse")
    public void abortIntegrityChecks(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId);

    /**
     * 
     * Returns the default settings of a CPL.
     * 
     * @param sessionId Valid session id from authentication API
     * @param cplId Id of the CPL
     * @return default settings of CPL
     */
    @WebMethod(operationName = "GetCPLDefaultSettings")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetCPLDefaultSettings", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLDefaultSettings")
    @ResponseWrapper(localName = "GetCPLDefaultSettingsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCPLDefaultSettingsResponse")
    public byte[] getCPLDefaultSettings(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId);

}
