package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfCertificate;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfFeatureTag;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfHardwarePart;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfSoftwarePart;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ProductInformationInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * SystemInformationV10
 * <p>
 * SOAP port interface of the SystemInformation_v1_0 service. The request and response wrapper classes live in the
 * v1_0 package.
 */
@WebService(name = "SystemInformation_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
        // Listing these factories adds their types to the JAXB context built for this port, so
        // types that no method signature names still bind. The v1_0 factory covers the request and
        // response wrapper classes named in each RequestWrapper and ResponseWrapper. Those wrapper
        // elements sit in the v1_0 namespace, while the service and port stay in the v1 namespace.
        // Every parameter and result uses an empty namespace, so it is sent unqualified inside its
        // wrapper. Moving a wrapper or a parameter to another namespace changes the XML on the
        // wire. An operation that returns more than one value, such as GetHostname, returns void.
        // It fills its OUT Holder parameters instead, and the caller reads each value field after
        // the call.
        ObjectFactory.class,
        com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ObjectFactory.class,
        com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface SystemInformationV10 {

    /**
     * System information containing product identity, product version, server name, etc.
     *
     * @param sessionId Current session identifier
     * @return the product information
     */
    @WebMethod(operationName = "GetProductInformation")
    @RequestWrapper(localName = "GetProductInformation",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetProductInformation")
    @ResponseWrapper(localName = "GetProductInformationResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetProductInformationResponse")
    @WebResult(name = "productInformation", targetNamespace = "")
    ProductInformationInfo getProductInformation(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

    /**
     * Returns the list of the software parts identifier and version.
     *
     * @param sessionId Current session identifier
     * @return the software part list
     */
    @WebMethod(operationName = "GetSoftwareInventoryList")
    @RequestWrapper(localName = "GetSoftwareInventoryList",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetSoftwareInventoryList")
    @ResponseWrapper(localName = "GetSoftwareInventoryListResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetSoftwareInventoryListResponse")
    @WebResult(name = "softwarePartList", targetNamespace = "")
    ArrayOfSoftwarePart getSoftwareInventoryList(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

    /**
     * Returns the list of the hardware parts identifier and serial number.
     *
     * @param sessionId Current session identifier
     * @return the hardware part list
     */
    @WebMethod(operationName = "GetHardwareInventoryList")
    @RequestWrapper(localName = "GetHardwareInventoryList",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetHardwareInventoryList")
    @ResponseWrapper(localName = "GetHardwareInventoryListResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetHardwareInventoryListResponse")
    @WebResult(name = "hardwarePartList", targetNamespace = "")
    ArrayOfHardwarePart getHardwareInventoryList(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

    /**
     * @param sessionId  Current session identifier
     * @param hostname   Receives the host name.
     * @param screenName Receives the screen name.
     */
    @WebMethod(operationName = "GetHostname")
    @RequestWrapper(localName = "GetHostname",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetHostname")
    @ResponseWrapper(localName = "GetHostnameResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetHostnameResponse")
    void getHostname(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
                     @WebParam(name = "hostname", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<String> hostname,
                     @WebParam(name = "screenName", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<String> screenName);

    /**
     * @param sessionId  Current session identifier
     * @param hostname   The host name to set.
     * @param screenName The screen name to set.
     */
    @WebMethod(operationName = "SetHostname")
    @RequestWrapper(localName = "SetHostname",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.SetHostname")
    @ResponseWrapper(localName = "SetHostnameResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.SetHostnameResponse")
    void setHostname(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
                     @WebParam(name = "hostname", targetNamespace = "") String hostname,
                     @WebParam(name = "screenName", targetNamespace = "") String screenName);

    /**
     * @param sessionId Current session identifier
     * @return the certificate list
     */
    @WebMethod(operationName = "GetCertificateList")
    @RequestWrapper(localName = "GetCertificateList",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetCertificateList")
    @ResponseWrapper(localName = "GetCertificateListResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetCertificateListResponse")
    @WebResult(name = "certificateList", targetNamespace = "")
    ArrayOfCertificate getCertificateList(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

    /**
     * Gets the list of features.
     *
     * @param sessionId Current session identifier
     * @return the feature list
     */
    @WebMethod(operationName = "GetFeatureList")
    @RequestWrapper(localName = "GetFeatureList",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetFeatureList")
    @ResponseWrapper(localName = "GetFeatureListResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetFeatureListResponse")
    @WebResult(name = "featureList", targetNamespace = "")
    ArrayOfFeatureTag getFeatureList(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

}
