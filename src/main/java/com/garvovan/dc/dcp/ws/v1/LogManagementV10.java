/*
 * Declares the log operations a JAX-WS client proxy exposes: a paged, filtered query of log
 * records, and the create, list and delete calls for log snapshots. Each method is one
 * document/literal wrapped SOAP operation. The proxy packs the arguments into the request wrapper
 * bean named in @RequestWrapper, which lives in the v1_0 namespace while the port type itself is
 * in the v1 namespace. The argument elements take their @WebParam names in no namespace, and the
 * single result is read back from the response element named by @WebResult. Every operation takes
 * sessionId as its first argument, and the snapshot calls are linked through the long identifier
 * that createLogSnapshot returns and deleteLogSnapshot takes. In queryLog the offset, count and
 * descendingOrder arguments are boxed, so callers may pass null for them, unlike the primitive
 * snapshotId.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.ArrayOfLogRecord;
import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.ArrayOfLogSnapshot;
import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.DatabaseId;
import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.LogFiltering;
import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.QueryLogFiltering;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * 
 * The LogManagementInterface is used to assist clients in retrieving and archiving system log entries from
 * the IMSP system.
 * 
 * 
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "LogManagement_v1_0")
@XmlSeeAlso({
    // @XmlSeeAlso adds these three factories to the JAXB context the runtime builds for this port,
    // so the classes from the wrapper package and both schema packages are known when requests are
    // marshalled and responses unmarshalled. Two are written with full package names because all
    // three share the simple name ObjectFactory; the bare one is the common schemas factory
    // imported above. Leaving a package's factory out can leave its classes unknown to that
    // context.
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.ObjectFactory.class,
    ObjectFactory.class
})
public interface LogManagementV10 {


    /**
     * 
     * @param databaseId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.ArrayOfLogRecord
     * @param descendingOrder
     * @param sessionId
     * @param count
     * @param offset
     * @param filters
     */
    @WebMethod(operationName = "QueryLog")
    @WebResult(name = "recordList", targetNamespace = "")
    @RequestWrapper(localName = "QueryLog", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.QueryLog")
    @ResponseWrapper(localName = "QueryLogResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.QueryLogResponse")
    public ArrayOfLogRecord queryLog(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "databaseId", targetNamespace = "")
        DatabaseId databaseId,
        @WebParam(name = "offset", targetNamespace = "")
        Integer offset,
        @WebParam(name = "count", targetNamespace = "")
        Integer count,
        @WebParam(name = "descendingOrder", targetNamespace = "")
        Boolean descendingOrder,
        @WebParam(name = "filters", targetNamespace = "")
        QueryLogFiltering filters);

    /**
     * 
     * @param title
     * @param sessionId
     * @param databaseId
     * @param filters
     * @return
     *     returns long
     */
    @WebMethod(operationName = "CreateLogSnapshot")
    @WebResult(name = "snapshotId", targetNamespace = "")
    @RequestWrapper(localName = "CreateLogSnapshot", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateLogSnapshot")
    @ResponseWrapper(localName = "CreateLogSnapshotResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateLogSnapshotResponse")
    public long createLogSnapshot(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "databaseId", targetNamespace = "")
        DatabaseId databaseId,
        @WebParam(name = "filters", targetNamespace = "")
        LogFiltering filters,
        @WebParam(name = "title", targetNamespace = "")
        String title);

    /**
     * 
     * @param snapshotId
     * @param sessionId
     */
    @WebMethod(operationName = "DeleteLogSnapshot")
    @RequestWrapper(localName = "DeleteLogSnapshot", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteLogSnapshot")
    @ResponseWrapper(localName = "DeleteLogSnapshotResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteLogSnapshotResponse")
    public void deleteLogSnapshot(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "snapshotId", targetNamespace = "")
        long snapshotId);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.ArrayOfLogSnapshot
     */
    @WebMethod(operationName = "GetLogSnapshotList")
    @WebResult(name = "snapshotList", targetNamespace = "")
    @RequestWrapper(localName = "GetLogSnapshotList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLogSnapshotList")
    @ResponseWrapper(localName = "GetLogSnapshotListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLogSnapshotListResponse")
    public ArrayOfLogSnapshot getLogSnapshotList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

}
