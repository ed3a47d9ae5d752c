/*
 * Declares the client-side contract for a SOAP asset-check service, with annotations that tell the
 * JAX-WS runtime how each Java call maps to a wrapped request and response. runAssetCheck starts a
 * check on an asset and returns its numeric id, which cancelAssetCheck and restartAssetCheck take.
 * getAssetCheckList accepts that id as a boxed Long, so a caller can pass null there, but not to
 * cancel or restart, whose primitive long cannot be null. Every operation takes a session id
 * string first. Parameter and result elements use an empty namespace and are sent unqualified,
 * while the wrapper elements live in the v1_0 namespace rather than the service's v1 namespace.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.assetcheck.ArrayOfAssetCheckItem;
import com.garvovan.dc.dcp.ws.v1.schemas.assetcheck.AssetCheckType;
import com.garvovan.dc.dcp.ws.v1.schemas.assetcheck.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Asset Check V.1.0
 *
 */
@WebService(name = "AssetCheck_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // @XmlSeeAlso registers three ObjectFactory classes with the JAXB context the runtime builds
    // for this port. They cover the asset-check schema types such as ArrayOfAssetCheckItem and
    // AssetCheckType, the shared common schema types, and the v1_0 package that holds the request
    // and response wrapper classes named in each @RequestWrapper and @ResponseWrapper. Dropping
    // one can leave those types unknown to the context, so messages using them would fail to bind.
    // A new schema package used by an operation needs its factory added here.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface AssetCheckV10 {


    /**
     * Get A List of An Asset's checks
     * 
     * @param sessionId
     * @param assetId
     * @param assetCheckId
     * @param assetCheckType
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.assetcheck.ArrayOfAssetCheckItem
     */
    @WebMethod(operationName = "GetAssetCheckList")
    @WebResult(name = "assetCheckList", targetNamespace = "")
    @RequestWrapper(localName = "GetAssetCheckList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAssetCheckList")
    @ResponseWrapper(localName = "GetAssetCheckListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAssetCheckListResponse")
    public ArrayOfAssetCheckItem getAssetCheckList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "assetId", targetNamespace = "")
        String assetId,
        @WebParam(name = "assetCheckId", targetNamespace = "")
        Long assetCheckId,
        @WebParam(name = "assetCheckType", targetNamespace = "")
        AssetCheckType assetCheckType);

    /**
     * Run a check on an asset
     * 
     * @param sessionId
     * @param assetId
     * @param assetCheckTitle
     * @param assetCheckType
     * @return
     *     returns long
     */
    @WebMethod(operationName = "RunAssetCheck")
    @WebResult(name = "assetCheckId", targetNamespace = "")
    @RequestWrapper(localName = "RunAssetCheck", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RunAssetCheck")
    @ResponseWrapper(localName = "RunAssetCheckResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RunAssetCheckResponse")
    public long runAssetCheck(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "assetId", targetNamespace = "")
        String assetId,
        @WebParam(name = "assetCheckTitle", targetNamespace = "")
        String assetCheckTitle,
        @WebParam(name = "assetCheckType", targetNamespace = "")
        AssetCheckType assetCheckType);

    /**
     * Cancels an asset check
     * 
     * @param sessionId
     * @param assetCheckId
     */
    @WebMethod(operationName = "CancelAssetCheck")
    @RequestWrapper(localName = "CancelAssetCheck", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelAssetCheck")
    @ResponseWrapper(localName = "CancelAssetCheckResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelAssetCheckResponse")
    public void cancelAssetCheck(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "assetCheckId", targetNamespace = "")
        long assetCheckId);

    /**
     * Restarts an asset check
     * 
     * @param sessionId
     * @param assetCheckId
     */
    @WebMethod(operationName = "RestartAssetCheck")
    @RequestWrapper(localName = "RestartAssetCheck", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RestartAssetCheck")
    @ResponseWrapper(localName = "RestartAssetCheckResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RestartAssetCheckResponse")
    public void restartAssetCheck(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "assetCheckId", targetNamespace = "")
        long assetCheckId);

}
