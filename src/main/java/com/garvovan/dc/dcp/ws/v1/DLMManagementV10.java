/*
 * Declares the client-side contract for four SOAP operations on DLM entries: listing their ids,
 * deleting one, and reading or writing content as raw bytes. Every method takes a sessionId first,
 * so callers need a session value before invoking any of them. The JAX-WS runtime turns each call
 * on a proxy from DLMManagementV10_Service into a document/literal wrapped request. The arguments
 * become unqualified child elements of the named wrapper element, and the reply wrapper is
 * unpacked into the return value.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.dlmmanagement.ArrayOfDlmId;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "DLMManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.dlmmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface DLMManagementV10 {

    /**
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.dlmmanagement.ArrayOfDlmId
     */
    @WebMethod(operationName = "GetDLMList")
    @WebResult(name = "dlmList", targetNamespace = "")
    @RequestWrapper(localName = "GetDLMList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDLMList")
    @ResponseWrapper(localName = "GetDLMListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDLMListResponse")
    public ArrayOfDlmId getDLMList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    // Returns void because the response wrapper carries no result, so success simply means no
    // fault came back. A fault from the server surfaces from the proxy as a WebServiceException.
    @WebMethod(operationName = "DeleteDLM")
    @RequestWrapper(localName = "DeleteDLM", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteDLM")
    @ResponseWrapper(localName = "DeleteDLMResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteDLMResponse")
    public void deleteDLM(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "dlmId", targetNamespace = "")
        String dlmId);

    /**
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GetDLMContent")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetDLMContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDLMContent")
    @ResponseWrapper(localName = "GetDLMContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDLMContentResponse")
    public byte[] getDLMContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "dlmId", targetNamespace = "")
        String dlmId);

    // Unlike getDLMContent, this takes no dlmId, so the bytes and the session are the whole
    // payload. JAXB sends byte[] as base64, so the payload grows by about a third on the wire; for
    // example, 300 bytes become 400 characters.
    @WebMethod(operationName = "SetDLMContent")
    @RequestWrapper(localName = "SetDLMContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetDLMContent")
    @ResponseWrapper(localName = "SetDLMContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetDLMContentResponse")
    public void setDLMContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content);

}
