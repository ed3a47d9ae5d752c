/*
 * Declares the JAX-WS client interface for the ingest-scan SOAP port, whose calls are marshalled
 * through request and response wrapper elements in the v1_0 namespace. No operation takes a scan
 * identifier; each passes only the sessionId, so the session alone selects which scan is started,
 * queried, cancelled or cleared. A caller starts a scan with startScan, can query progress with
 * getScanStatus, and reads the status together with the asset list in one reply from
 * getScanResult. The optional startScan arguments use boxed Integer and Boolean types, so they may
 * be passed as null, unlike the primitive arguments of the ingest-management interface.
 * getScanResult returns both values through OUT holders: the caller passes two empty
 * javax.xml.ws.Holder objects and reads them after the call returns.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.ArrayOfAssets;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.ArrayOfType;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.IngestScanStatus;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name must equal the portType name in the scan WSDL, and the namespace is the same one used
 * by the ingest-management interface. Parameter elements are unqualified because each WebParam
 * sets an empty targetNamespace. Renaming an operationName or localName changes the element sent
 * on the wire.
 */
@WebService(name = "IngestScan_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Registers the common, ingest-scan and v1_0 wrapper factories with JAXB so that ArrayOfType,
    // ArrayOfAssets, IngestScanStatus and every wrapper class can be marshalled. The last two are
    // written fully qualified because all three classes share the simple name ObjectFactory.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface IngestScanV10 {


    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "CancelScan")
    @RequestWrapper(localName = "CancelScan", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelScan")
    @ResponseWrapper(localName = "CancelScanResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelScanResponse")
    public void cancelScan(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId);

    /**
     * 
     * @param sessionId
     * @param uri
     * @param reportIsComplete
     * @param typeList
     * @param alternateConfigurationFile
     * @param filterProduct
     * @param reportIsAlreadyIngested
     * @param maxDepth
     * @param filterSerial
     */
    @WebMethod(operationName = "StartScan")
    @RequestWrapper(localName = "StartScan", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartScan")
    @ResponseWrapper(localName = "StartScanResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartScanResponse")
    public void startScan(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "uri", targetNamespace = "")
        java.lang.String uri,
        @WebParam(name = "maxDepth", targetNamespace = "")
        java.lang.Integer maxDepth,
        @WebParam(name = "typeList", targetNamespace = "")
        ArrayOfType typeList,
        @WebParam(name = "reportIsComplete", targetNamespace = "")
        java.lang.Boolean reportIsComplete,
        @WebParam(name = "reportIsAlreadyIngested", targetNamespace = "")
        java.lang.Boolean reportIsAlreadyIngested,
        @WebParam(name = "filterProduct", targetNamespace = "")
        java.lang.Boolean filterProduct,
        @WebParam(name = "filterSerial", targetNamespace = "")
        java.lang.Boolean filterSerial,
        @WebParam(name = "alternateConfigurationFile", targetNamespace = "")
        java.lang.String alternateConfigurationFile);

    /**
     * 
     * @param status
     * @param assetList
     * @param sessionId
     */
    @WebMethod(operationName = "GetScanResult")
    @RequestWrapper(localName = "GetScanResult", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScanResult")
    @ResponseWrapper(localName = "GetScanResultResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScanResultResponse")
    public void getScanResult(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<IngestScanStatus> status,
        @WebParam(name = "assetList", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<ArrayOfAssets> assetList);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.IngestScanStatus
     */
    @WebMethod(operationName = "GetScanStatus")
    @WebResult(name = "status", targetNamespace = "")
    @RequestWrapper(localName = "GetScanStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScanStatus")
    @ResponseWrapper(localName = "GetScanStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScanStatusResponse")
    public IngestScanStatus getScanStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId);

    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "ClearScan")
    @RequestWrapper(localName = "ClearScan", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ClearScan")
    @ResponseWrapper(localName = "ClearScanResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ClearScanResponse")
    public void clearScan(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId);

}
