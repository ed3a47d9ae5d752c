/*
 * Declares the SOAP operations that a JAX-WS proxy exposes for notification events. Every
 * operation takes a session id and a database name. GetNotificationStatus returns an updateCounter
 * value and GetNotificationList returns the events whose ids fall between lowId and highId.
 * SetEventTag and ResetEventTag each take one event id and a tag string. Ids and the counter are
 * BigInteger, the JAXB type for unbounded XML integers, so they are not limited to the range of
 * long. Requests and responses use wrapper classes in the v1_0 namespace, and proxies come from
 * NotificationEventsV10_Service.getSOAPOverHTTP.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "NotificationEvents_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.notificationevents.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface NotificationEventsV10 {

    // The result is read from the updateCounter element and returned as a BigInteger object rather
    // than a primitive.
    @WebMethod(operationName = "GetNotificationStatus")
    @RequestWrapper(localName = "GetNotificationStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNotificationStatus")
    @ResponseWrapper(localName = "GetNotificationStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNotificationStatusResponse")
    @WebResult(name = "updateCounter", targetNamespace = "")
    public java.math.BigInteger getNotificationStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "database", targetNamespace = "")
        java.lang.String database
    );

    // The proxy sends lowId and highId exactly as given and does not check that lowId is not above
    // highId. The reply is bound from the eventList element.
    @WebMethod(operationName = "GetNotificationList")
    @RequestWrapper(localName = "GetNotificationList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNotificationList")
    @ResponseWrapper(localName = "GetNotificationListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNotificationListResponse")
    @WebResult(name = "eventList", targetNamespace = "")
    public com.garvovan.dc.dcp.ws.v1.schemas.notificationevents.ArrayOfEventInfo getNotificationList(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "database", targetNamespace = "")
        java.lang.String database,
        @WebParam(name = "lowId", targetNamespace = "")
        java.math.BigInteger lowId,
        @WebParam(name = "highId", targetNamespace = "")
        java.math.BigInteger highId
    );

    // SetEventTag and ResetEventTag have identical parameter lists and differ only in operation
    // and wrapper names. Calling one in place of the other compiles cleanly but sends the other
    // request.
    @WebMethod(operationName = "SetEventTag")
    @RequestWrapper(localName = "SetEventTag", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetEventTag")
    @ResponseWrapper(localName = "SetEventTagResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetEventTagResponse")
    public void setEventTag(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "database", targetNamespace = "")
        java.lang.String database,
        @WebParam(name = "eventId", targetNamespace = "")
        java.math.BigInteger eventId,
        @WebParam(name = "tag", targetNamespace = "")
        java.lang.String tag
    );

    // The method returns void, so the caller sees only an empty ResetEventTagResponse on success,
    // and any SOAP fault is thrown from the proxy.
    @WebMethod(operationName = "ResetEventTag")
    @RequestWrapper(localName = "ResetEventTag", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ResetEventTag")
    @ResponseWrapper(localName = "ResetEventTagResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ResetEventTagResponse")
    public void resetEventTag(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "database", targetNamespace = "")
        java.lang.String database,
        @WebParam(name = "eventId", targetNamespace = "")
        java.math.BigInteger eventId,
        @WebParam(name = "tag", targetNamespace = "")
        java.lang.String tag
    );
}
