/*
 * Declares the client-side contract for the KDM management SOAP service, which the JAX-WS runtime
 * implements as the proxy returned by KDMManagementV10_Service.getSOAPOverHTTP. All six operations
 * take a sessionId string first, and five of them also take a DeviceTarget. deleteKDM,
 * getKDMContent and getKDMInfo also take a kdmId. getKDMList and getKDMListInfo take only the
 * target and return an id list or an info list. setKDMContent takes neither a kdmId nor a target
 * and sends raw content bytes, which getKDMContent returns as bytes. In Java the arguments are
 * always ordered sessionId, then kdmId, then target.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmId;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.KDMInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "KDMManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Registers the ObjectFactory classes of the common schema, which holds DeviceTarget, of the
    // KDM management schema and of the v1_0 wrapper package. With them the JAXB context can
    // marshal and unmarshal every type these messages carry, including the wrapper beans named in
    // the method annotations. If one is left out, the runtime may not recognise a type it must
    // read or write.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface KDMManagementV10 {


    /**
     * 
     * @param target
     * @param sessionId
     * @param kdmId
     */
    @WebMethod(operationName = "DeleteKDM")
    @RequestWrapper(localName = "DeleteKDM", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteKDM")
    @ResponseWrapper(localName = "DeleteKDMResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteKDMResponse")
    public void deleteKDM(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "kdmId", targetNamespace = "")
        String kdmId,
        @WebParam(name = "target", targetNamespace = "")
        DeviceTarget target);

    /**
     * 
     * @param target
     * @param sessionId
     * @param kdmId
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GetKDMContent")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetKDMContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMContent")
    @ResponseWrapper(localName = "GetKDMContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMContentResponse")
    public byte[] getKDMContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "kdmId", targetNamespace = "")
        String kdmId,
        @WebParam(name = "target", targetNamespace = "")
        DeviceTarget target);

    /**
     * 
     * @param target
     * @param sessionId
     * @param kdmId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.KDMInfo
     */
    @WebMethod(operationName = "GetKDMInfo")
    @WebResult(name = "kdmInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetKDMInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMInfo")
    @ResponseWrapper(localName = "GetKDMInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMInfoResponse")
    public KDMInfo getKDMInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "kdmId", targetNamespace = "")
        String kdmId,
        @WebParam(name = "target", targetNamespace = "")
        DeviceTarget target);

    /**
     * 
     * @param sessionId
     * @param target
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmId
     */
    @WebMethod(operationName = "GetKDMList")
    @WebResult(name = "kdmList", targetNamespace = "")
    @RequestWrapper(localName = "GetKDMList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMList")
    @ResponseWrapper(localName = "GetKDMListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMListResponse")
    public ArrayOfKdmId getKDMList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "target", targetNamespace = "")
        DeviceTarget target);

    /**
     * 
     * @param target
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmInfo
     */
    @WebMethod(operationName = "GetKDMListInfo")
    @WebResult(name = "kdmList", targetNamespace = "")
    @RequestWrapper(localName = "GetKDMListInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMListInfo")
    @ResponseWrapper(localName = "GetKDMListInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetKDMListInfoResponse")
    public ArrayOfKdmInfo getKDMListInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "target", targetNamespace = "")
        DeviceTarget target);

    /**
     * 
     * @param content
     * @param sessionId
     */
    @WebMethod(operationName = "SetKDMContent")
    @RequestWrapper(localName = "SetKDMContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetKDMContent")
    @ResponseWrapper(localName = "SetKDMContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetKDMContentResponse")
    public void setKDMContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content);

}
