/*
 * A JAX-WS endpoint interface for the web UI status queries, obtained as a proxy from
 * WebUIV10_Service. Two of its operations return their results through Holder out-parameters that
 * the runtime fills from the response wrapper. getConnectionCount returns its value directly and
 * takes no sessionId.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStateInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.webui.WebCacheCounters;

import java.math.BigInteger;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "WebUI_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.webui.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface WebUIV10 {


    // Returns void and delivers four values instead: the caller passes a Holder for each OUT
    // parameter and reads its value field after the call. Each holder is set from the
    // GetFooterResponse element of the same name, so these names must match that wrapper class.
    @WebMethod(operationName = "GetFooter")
    @RequestWrapper(localName = "GetFooter", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFooter")
    @ResponseWrapper(localName = "GetFooterResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFooterResponse")
    public void getFooter(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "playbackStateInfo", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ShowStateInfo> playbackStateInfo,
        @WebParam(name = "dataStorageState", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<WorkingStatusInfo> dataStorageState,
        @WebParam(name = "activeIngest", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Boolean> activeIngest,
        @WebParam(name = "notificationUpdateCounter", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<BigInteger> notificationUpdateCounter);

    /**
     * 
     * @return
     *     returns java.math.BigInteger
     */
    @WebMethod(operationName = "GetConnectionCount")
    @WebResult(name = "count", targetNamespace = "")
    @RequestWrapper(localName = "GetConnectionCount", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetConnectionCount")
    @ResponseWrapper(localName = "GetConnectionCountResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetConnectionCountResponse")
    public BigInteger getConnectionCount();

    // Like getFooter, results arrive only through the two holders. connectionCounter has the same
    // BigInteger type as the getConnectionCount result, but this call takes a sessionId.
    @WebMethod(operationName = "GetCounters")
    @RequestWrapper(localName = "GetCounters", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCounters")
    @ResponseWrapper(localName = "GetCountersResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetCountersResponse")
    public void getCounters(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "connectionCounter", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<BigInteger> connectionCounter,
        @WebParam(name = "cacheCounters", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<WebCacheCounters> cacheCounters);

}
