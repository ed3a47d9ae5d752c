/*
 * Declares the client-side contract for a SOAP asset-management service as four wrapped
 * operations, each keyed by a session id string. getAssetList returns an ArrayOfAssetInfo for the
 * session. startAssetOperation submits a list of asset operations under one OperationType and
 * returns nothing. assetOperationStatus and clearAssetOperation carry no operation identifier, so
 * from the client side the session id alone selects what they report on or clear. Status results
 * come back through output holders rather than a return value, and parameter elements are sent
 * unqualified under an empty namespace.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.ArrayOfAssetInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.ArrayOfAssetOperation;
import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.OperationStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.OperationType;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.Rational;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * AssetManagement V.1.0
 *
 */
@WebService(name = "AssetManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Registers the asset-management, common and v1_0 ObjectFactory classes with the port's JAXB
    // context. These cover the schema types used here, such as OperationType,
    // ArrayOfAssetOperation, OperationStatus, Rational and ArrayOfString, plus the wrapper classes
    // named in each @RequestWrapper and @ResponseWrapper. The last three schema types reach the
    // caller through assetOperationStatus's Mode.OUT parameters: the runtime sets each Holder's
    // value from the response. The caller therefore passes four Holder objects and reads their
    // values after the call returns, with progress and totalProgress arriving as Rational values.
    // Removing a factory can leave its types unbound.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface AssetManagementV10 {


    /**
     * retrieves a list of assets
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.ArrayOfAssetInfo
     */
    @WebMethod(operationName = "GetAssetList")
    @WebResult(name = "assetList", targetNamespace = "")
    @RequestWrapper(localName = "GetAssetList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAssetList")
    @ResponseWrapper(localName = "GetAssetListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetAssetListResponse")
    public ArrayOfAssetInfo getAssetList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * start a list of asset operations of the given type
     * 
     * @param sessionId
     * @param type
     * @param list
     */
    @WebMethod(operationName = "StartAssetOperation")
    @RequestWrapper(localName = "StartAssetOperation", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartAssetOperation")
    @ResponseWrapper(localName = "StartAssetOperationResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartAssetOperationResponse")
    public void startAssetOperation(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "type", targetNamespace = "")
        OperationType type,
        @WebParam(name = "list", targetNamespace = "")
        ArrayOfAssetOperation list);

    /**
     * Get the asset operation status
     * 
     * @param sessionId
     * @param status
     * @param progress
     * @param totalProgress
     * @param logs
     */
    @WebMethod(operationName = "AssetOperationStatus")
    @RequestWrapper(localName = "AssetOperationStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AssetOperationStatus")
    @ResponseWrapper(localName = "AssetOperationStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AssetOperationStatusResponse")
    public void assetOperationStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<OperationStatus> status,
        @WebParam(name = "progress", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Rational> progress,
        @WebParam(name = "totalProgress", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Rational> totalProgress,
        @WebParam(name = "logs", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfString> logs);

    /**
     * Clears the asset operation
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "ClearAssetOperation")
    @RequestWrapper(localName = "ClearAssetOperation", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ClearAssetOperation")
    @ResponseWrapper(localName = "ClearAssetOperationResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ClearAssetOperationResponse")
    public void clearAssetOperation(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

}
