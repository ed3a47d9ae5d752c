/*
 * Declares the SOAP contract for the projector service. Its one operation, GetMacroList, sends a
 * session id and a projector identifier and returns the device's macro names as an ArrayOfString.
 * ProjectorsV10_Service supplies the proxy that implements this interface.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.projectors.IdProj;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace must match the port type in the WSDL that ProjectorsV10_Service loads, or
 * getPort cannot bind this interface.
 */
@WebService(name = "Projectors_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Lists the object factories so that JAXB can map IdProj, ArrayOfString and the GetMacroList
    // request and response wrapper classes.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.projectors.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface ProjectorsV10 {


    /**
     * This operation is used to get from a projector a list of the macros available on the device.
     * 
     * @param sessionId
     * @param projector
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString
     */
    @WebMethod(operationName = "GetMacroList")
    @WebResult(name = "macroList", targetNamespace = "")
    @RequestWrapper(localName = "GetMacroList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMacroList")
    @ResponseWrapper(localName = "GetMacroListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMacroListResponse")
    public ArrayOfString getMacroList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "projector", targetNamespace = "")
        IdProj projector);

}
