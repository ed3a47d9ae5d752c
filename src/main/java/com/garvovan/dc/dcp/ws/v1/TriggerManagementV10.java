/*
 * Client-side contract for two SOAP operations on triggers. getTriggerList returns trigger ids as
 * an ArrayOfUuid, and getTriggerInfo returns a TriggerInfo for one uuid string. Both take a
 * sessionId first. Proxies come from TriggerManagementV10_Service.getSOAPOverHTTP. Faults arrive
 * as runtime exceptions because no checked exceptions are declared.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfUuid;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.triggermanagement.TriggerInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "TriggerManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Adds these object factories to the JAXB context so that ArrayOfUuid, TriggerInfo and the
    // wrapper classes can be marshalled.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.triggermanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface TriggerManagementV10 {


    // The only request content is sessionId. The whole list comes back as one ArrayOfUuid object
    // read from the triggerList element.
    @WebMethod(operationName = "GetTriggerList")
    @WebResult(name = "triggerList", targetNamespace = "")
    @RequestWrapper(localName = "GetTriggerList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTriggerList")
    @ResponseWrapper(localName = "GetTriggerListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTriggerListResponse")
    public ArrayOfUuid getTriggerList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    // Takes a single uuid as a plain string; the result is the TriggerInfo read from the
    // response's triggerInfo element.
    @WebMethod(operationName = "GetTriggerInfo")
    @WebResult(name = "triggerInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetTriggerInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTriggerInfo")
    @ResponseWrapper(localName = "GetTriggerInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTriggerInfoResponse")
    public TriggerInfo getTriggerInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "uuid", targetNamespace = "")
        String uuid);

}
