/*
 * Declares the three server-side macro operations a JAX-WS client proxy can call: listing macros,
 * reading one macro's details and running a macro. Each method maps to one document/literal
 * wrapped SOAP operation. Its arguments go into the request wrapper bean in the v1_0 namespace,
 * under the unqualified element names given by @WebParam, and its single result comes back in the
 * element named by @WebResult. Every call takes sessionId first. getMacroList returns an
 * ArrayOfUuid and getMacroInfo takes a uuid string, while runMacro picks the macro by a name
 * string and returns a MacroExecutionStatus carried in the completion element.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfUuid;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.macromanagement.MacroExecutionStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.macromanagement.MacroInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * 
 * MacroManagement interface is provided for maintaining server-based macros on the IMSP or IMS3000
 * server.
 * 
 * 
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "MacroManagement_v1_0")
@XmlSeeAlso({
    // Registers the factories of the wrapper package, the macro schemas and the common schemas
    // with this port's JAXB context. The bare ObjectFactory is the common one imported above, and
    // the other two need full names because all three share that simple name.
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.macromanagement.ObjectFactory.class,
    ObjectFactory.class
})
public interface MacroManagementV10 {


    /**
     * 
     * @param sessionId
     * @param name
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.macromanagement.MacroExecutionStatus
     */
    @WebMethod(operationName = "RunMacro")
    @WebResult(name = "completion", targetNamespace = "")
    @RequestWrapper(localName = "RunMacro", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RunMacro")
    @ResponseWrapper(localName = "RunMacroResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RunMacroResponse")
    public MacroExecutionStatus runMacro(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "name", targetNamespace = "")
        String name);

    /**
     * 
     * @param sessionId
     * @param uuid
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.macromanagement.MacroInfo
     */
    @WebMethod(operationName = "GetMacroInfo")
    @WebResult(name = "macroInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetMacroInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMacroInfo")
    @ResponseWrapper(localName = "GetMacroInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMacroInfoResponse")
    public MacroInfo getMacroInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "uuid", targetNamespace = "")
        String uuid);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfUuid
     */
    @WebMethod(operationName = "GetMacroList")
    @WebResult(name = "macroList", targetNamespace = "")
    @RequestWrapper(localName = "GetMacroList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMacroList")
    @ResponseWrapper(localName = "GetMacroListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMacroListResponse")
    public ArrayOfUuid getMacroList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

}
