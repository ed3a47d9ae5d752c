/*
 * Declares the SOAP contract for reading one SNMP value by OID within a session. The call returns
 * void. Its results come back through two output holders: the caller passes Holder objects and
 * reads snmpType.value and snmpValue.value after the call.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Must match the port type named in the WSDL that SNMPManagementV10_Service loads.
 */
@WebService(name = "SNMPManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Lets JAXB map the GetSNMP request and response wrappers and the common schema types.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface SNMPManagementV10 {


    /**
     * This operation is used to retrieve an SNMP OID value.
     * 
     * @param sessionId
     * @param oid
     * @param snmpType
     * @param snmpValue
     */
    @WebMethod(operationName = "GetSNMP")
    @RequestWrapper(localName = "GetSNMP", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSNMP")
    @ResponseWrapper(localName = "GetSNMPResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSNMPResponse")
    public void getSNMP(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "oid", targetNamespace = "")
        String oid,
        @WebParam(name = "snmpType", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> snmpType,
        @WebParam(name = "snmpValue", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> snmpValue);

}
