/*
 * Declares the client-side contract for the input-feed management SOAP service. The JAX-WS runtime
 * implements it as a proxy when InputFeedManagementV10_Service.getSOAPOverHTTP is called. Every
 * operation takes a sessionId string first. Three operations return schema types: the feed list, a
 * feed's program list or one feed's status. configureInputFeed returns nothing, but none is marked
 * one-way, so the caller still waits for its empty reply. No operation here creates a sessionId.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.ArrayOfInputFeedInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.ArrayOfPatElement;
import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.InputFeedConfig;
import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.InputFeedStatus;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "InputFeedManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Registers the ObjectFactory classes of the common schema, the input-feed schema and the v1_0
    // wrapper package with JAXB. This lets the JAXB context marshal and unmarshal every type these
    // messages carry, including the wrapper beans named in the method annotations.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface InputFeedManagementV10 {


    /**
     * 
     * @param sessionId
     * @param feedId
     * @param config
     */
    @WebMethod(operationName = "ConfigureInputFeed")
    @RequestWrapper(localName = "ConfigureInputFeed", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ConfigureInputFeed")
    @ResponseWrapper(localName = "ConfigureInputFeedResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ConfigureInputFeedResponse")
    public void configureInputFeed(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "feedId", targetNamespace = "")
        long feedId,
        @WebParam(name = "config", targetNamespace = "")
        InputFeedConfig config);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.ArrayOfInputFeedInfo
     */
    @WebMethod(operationName = "GetInputFeedList")
    @WebResult(name = "inputFeedList", targetNamespace = "")
    @RequestWrapper(localName = "GetInputFeedList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetInputFeedList")
    @ResponseWrapper(localName = "GetInputFeedListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetInputFeedListResponse")
    public ArrayOfInputFeedInfo getInputFeedList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param feedId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.ArrayOfPatElement
     */
    @WebMethod(operationName = "GetInputFeedProgramList")
    @WebResult(name = "patList", targetNamespace = "")
    @RequestWrapper(localName = "GetInputFeedProgramList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetInputFeedProgramList")
    @ResponseWrapper(localName = "GetInputFeedProgramListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetInputFeedProgramListResponse")
    public ArrayOfPatElement getInputFeedProgramList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "feedId", targetNamespace = "")
        long feedId);

    /**
     * 
     * @param feedId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.InputFeedStatus
     */
    @WebMethod(operationName = "GetInputFeedStatus")
    @WebResult(name = "feedStatus", targetNamespace = "")
    @RequestWrapper(localName = "GetInputFeedStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetInputFeedStatus")
    @ResponseWrapper(localName = "GetInputFeedStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetInputFeedStatusResponse")
    public InputFeedStatus getInputFeedStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "feedId", targetNamespace = "")
        long feedId);

}
