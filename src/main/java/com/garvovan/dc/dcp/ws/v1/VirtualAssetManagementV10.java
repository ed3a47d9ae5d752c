/*
 * A JAX-WS endpoint interface for the virtual-asset SOAP operations, obtained as a proxy from
 * VirtualAssetManagementV10_Service. Both operations take a sessionId and travel in wrapper
 * elements of the v1_0 namespace, while the port type itself is in the v1 namespace.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement.VirtualAssetParameters;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "VirtualAssetManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface VirtualAssetManagementV10 {


    /**
     * 
     * @return
     *     returns long
     */
    @WebMethod(operationName = "CreateVirtualClip")
    @WebResult(name = "clipId", targetNamespace = "")
    @RequestWrapper(localName = "CreateVirtualClip", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateVirtualClip")
    @ResponseWrapper(localName = "CreateVirtualClipResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateVirtualClipResponse")
    public long createVirtualClip(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "parameters", targetNamespace = "")
        VirtualAssetParameters parameters);

    // There is no @WebResult and the method returns void, so a call gives the caller no value: it
    // either completes normally or throws when the service returns a fault.
    @WebMethod(operationName = "GetVirtualClipList")
    @RequestWrapper(localName = "GetVirtualClipList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetVirtualClipList")
    @ResponseWrapper(localName = "GetVirtualClipListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetVirtualClipListResponse")
    public void getVirtualClipList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

}
