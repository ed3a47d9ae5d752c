/*
 * Declares the SOAP contract for managing SPLs on the server: listing their ids or descriptions,
 * reading one SPL's description or raw content, uploading new content, deleting, locking and
 * unlocking, and fetching the runtime content. Each of the eight operations takes a session id as
 * its first argument. Ids returned by GetSPLList are the kind of value passed as splId to the
 * per-SPL calls. Content travels as byte arrays, which JAXB sends as base64 text. setSPLContent's
 * parameter is sent under the element name content, the same name getSPLContent uses for its
 * result.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.ArrayOfSplId;
import com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.ArrayOfSplInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.SPLInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The operations belong to this namespace, but their request and response wrappers use the v1_0
 * namespace, and parameters and results use the empty namespace, so they are unqualified elements.
 * Changing any of these namespaces or names changes the XML sent, and the server would no longer
 * match it. checkForOverlapping is a Boolean and may be null, while locked in lockSPL is a
 * primitive boolean and always carries a value.
 */
@WebService(name = "SPLManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // These three factories let JAXB build the wrapper classes such as GetSPLList and DeleteSPL
    // and the schema types ArrayOfSplId, SPLInfo and ArrayOfSplInfo. An operation that uses a type
    // from another schema package needs that package's factory listed here too.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface SPLManagementV10 {


    /**
     * This operation is used to return the list of SPL ids.
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.ArrayOfSplId
     */
    @WebMethod(operationName = "GetSPLList")
    @WebResult(name = "splList", targetNamespace = "")
    @RequestWrapper(localName = "GetSPLList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLList")
    @ResponseWrapper(localName = "GetSPLListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLListResponse")
    public ArrayOfSplId getSPLList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * This operation is used to delete an SPL.
     * 
     * @param sessionId
     * @param splId
     */
    @WebMethod(operationName = "DeleteSPL")
    @RequestWrapper(localName = "DeleteSPL", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteSPL")
    @ResponseWrapper(localName = "DeleteSPLResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteSPLResponse")
    public void deleteSPL(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "splId", targetNamespace = "")
        String splId);

    /**
     * This operation is used to return the description of one SPL.
     * 
     * @param sessionId
     * @param splId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.SPLInfo
     */
    @WebMethod(operationName = "GetSPLInfo")
    @WebResult(name = "splInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetSPLInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLInfo")
    @ResponseWrapper(localName = "GetSPLInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLInfoResponse")
    public SPLInfo getSPLInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "splId", targetNamespace = "")
        String splId);

    /**
     * Returns the content of an SPL.
     * 
     * @param sessionId
     * @param splId
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GetSPLContent")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetSPLContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLContent")
    @ResponseWrapper(localName = "GetSPLContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLContentResponse")
    public byte[] getSPLContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "splId", targetNamespace = "")
        String splId);

    /**
     * This operation is used to add an SPL from its content.
     * 
     * @param sessionId
     * @param splContent
     * @param checkForOverlapping
     */
    @WebMethod(operationName = "SetSPLContent")
    @RequestWrapper(localName = "SetSPLContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetSPLContent")
    @ResponseWrapper(localName = "SetSPLContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetSPLContentResponse")
    public void setSPLContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "content", targetNamespace = "")
        byte[] splContent,
        @WebParam(name = "checkForOverlapping", targetNamespace = "")
        Boolean checkForOverlapping);

    /**
     * This operation is used to return a description of the available SPLs.
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.ArrayOfSplInfo
     */
    @WebMethod(operationName = "GetSPLListInfo")
    @WebResult(name = "splList", targetNamespace = "")
    @RequestWrapper(localName = "GetSPLListInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLListInfo")
    @ResponseWrapper(localName = "GetSPLListInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLListInfoResponse")
    public ArrayOfSplInfo getSPLListInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * Returns the SPL runtime content.
     * 
     * @param sessionId
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GetSPLRuntime")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetSPLRuntime", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLRuntime")
    @ResponseWrapper(localName = "GetSPLRuntimeResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSPLRuntimeResponse")
    public byte[] getSPLRuntime(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * This operation is used to lock or unlock an SPL.
     * 
     * @param sessionId
     * @param splId
     * @param locked
     */
    @WebMethod(operationName = "LockSPL")
    @RequestWrapper(localName = "LockSPL", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LockSPL")
    @ResponseWrapper(localName = "LockSPLResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LockSPLResponse")
    public void lockSPL(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "splId", targetNamespace = "")
        String splId,
        @WebParam(name = "locked", targetNamespace = "")
        boolean locked);

}
