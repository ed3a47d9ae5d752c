/*
 * Declares the client-side contract for five SOAP operations about time. Two read and set the time
 * of a clock chosen by clockId, two read and set the time zone, and one reads NTP status. Each
 * takes a sessionId first. An operation that returns one value uses the method's return type.
 * Operations that return several values fill caller-supplied Holder objects instead: the proxy
 * copies each part of the response wrapper into the matching Holder's value, and the method itself
 * returns void. Calls go through proxies obtained from DateTimeManagementV10_Service.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Only the common and v1_0 ObjectFactory classes are listed, since nothing beyond
 * XMLGregorianCalendar, String and Integer crosses this interface.
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "DateTimeManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface DateTimeManagementV10 {


    /**
     * @return
     *     returns javax.xml.datatype.XMLGregorianCalendar
     */
    @WebMethod(operationName = "GetTime")
    @WebResult(name = "time", targetNamespace = "")
    @RequestWrapper(localName = "GetTime", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTime")
    @ResponseWrapper(localName = "GetTimeResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTimeResponse")
    public XMLGregorianCalendar getTime(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "clockId", targetNamespace = "")
        String clockId);

    // The calendar is written in its own XML lexical form. Only the fields set on it, including
    // any timezone offset, are sent to the server.
    @WebMethod(operationName = "SetTime")
    @RequestWrapper(localName = "SetTime", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetTime")
    @ResponseWrapper(localName = "SetTimeResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetTimeResponse")
    public void setTime(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "clockId", targetNamespace = "")
        String clockId,
        @WebParam(name = "time", targetNamespace = "")
        XMLGregorianCalendar time);

    // Three OUT holders receive the response parts: timezone and scheduledDST as strings, and
    // timeShift as an Integer. Callers pass in Holder instances and read each value after the call
    // returns.
    @WebMethod(operationName = "GetTimeZone")
    @RequestWrapper(localName = "GetTimeZone", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTimeZone")
    @ResponseWrapper(localName = "GetTimeZoneResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTimeZoneResponse")
    public void getTimeZone(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "timezone", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> timezone,
        @WebParam(name = "timeShift", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Integer> timeShift,
        @WebParam(name = "scheduledDST", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> scheduledDST);

    // Sends only the zone string, while getTimeZone reads back three values. Any timeShift or
    // scheduledDST reported afterwards comes from the server's response, not from this call.
    @WebMethod(operationName = "SetTimeZone")
    @RequestWrapper(localName = "SetTimeZone", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetTimeZone")
    @ResponseWrapper(localName = "SetTimeZoneResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetTimeZoneResponse")
    public void setTimeZone(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "timezone", targetNamespace = "")
        String timezone);

    // Four OUT string holders carry the status. lastSyncDate and lastSyncOffset arrive as plain
    // strings rather than typed values, so any parsing is left to the caller.
    @WebMethod(operationName = "GetNTPStatus")
    @RequestWrapper(localName = "GetNTPStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNTPStatus")
    @ResponseWrapper(localName = "GetNTPStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNTPStatusResponse")
    public void getNTPStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "serverList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> serverList,
        @WebParam(name = "lastSyncServer", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> lastSyncServer,
        @WebParam(name = "lastSyncDate", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> lastSyncDate,
        @WebParam(name = "lastSyncOffset", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> lastSyncOffset);
}
