/*
 * Declares the export SOAP operations as a JAX-WS endpoint interface. Each method takes a
 * sessionId first. exportData submits the export with a DataType, a name and an exportURI, and it
 * returns an int identifier. That identifier has the same type as the argument cancelExport takes.
 * getExportStatus returns void and fills two OUT Holders, tasks and status, which the caller reads
 * after the call. getExportLocations takes a DataType and returns the matching
 * ArrayOfExportLocation.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.ArrayOfExportLocation;
import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.ArrayOfExportTasks;
import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.DataType;
import com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.State;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * All four methods set operationName explicitly with a capitalised name, so renaming a Java method
 * does not change the operation sent on the wire. The wrappers are in the v1_0 namespace, and the
 * parameters are unqualified.
 */
@WebService(name = "ExportManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Brings the common, export-management and v1_0 wrapper types, including DataType and State,
    // into the JAXB context.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface ExportManagementV10 {


    /**
     * 
     * @param status
     * @param tasks
     * @param sessionId
     */
    @WebMethod(operationName = "GetExportStatus")
    @RequestWrapper(localName = "GetExportStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetExportStatus")
    @ResponseWrapper(localName = "GetExportStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetExportStatusResponse")
    public void getExportStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "tasks", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfExportTasks> tasks,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<State> status);

    /**
     * 
     * @param name
     * @param type
     * @param sessionId
     * @param exportURI
     * @return
     *     returns int
     */
    @WebMethod(operationName = "ExportData")
    @WebResult(name = "identifier", targetNamespace = "")
    @RequestWrapper(localName = "ExportData", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ExportData")
    @ResponseWrapper(localName = "ExportDataResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ExportDataResponse")
    public int exportData(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "type", targetNamespace = "")
        DataType type,
        @WebParam(name = "name", targetNamespace = "")
        String name,
        @WebParam(name = "exportURI", targetNamespace = "")
        String exportURI);

    /**
     * 
     * @param sessionId
     * @param identifier
     */
    @WebMethod(operationName = "CancelExport")
    @RequestWrapper(localName = "CancelExport", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelExport")
    @ResponseWrapper(localName = "CancelExportResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelExportResponse")
    public void cancelExport(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "identifier", targetNamespace = "")
        int identifier);

    /**
     * 
     * @param dataType
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement.ArrayOfExportLocation
     */
    @WebMethod(operationName = "GetExportLocations")
    @WebResult(name = "locations", targetNamespace = "")
    @RequestWrapper(localName = "GetExportLocations", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetExportLocations")
    @ResponseWrapper(localName = "GetExportLocationsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetExportLocationsResponse")
    public ArrayOfExportLocation getExportLocations(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "dataType", targetNamespace = "")
        DataType dataType);

}
