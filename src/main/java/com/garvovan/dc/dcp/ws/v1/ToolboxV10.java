/*
 * Client-side contract for two SOAP operations: encryptConfigPassword sends a plaintext string and
 * returns the server's encrypted string, and testURIAccess asks the server to test access to a URI
 * using the given username and password. Both take a sessionId first. testURIAccess reports its
 * outcome through two OUT holders rather than a return value. JAX-WS copies the response fields
 * into the Holder objects that the caller supplies.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.toolbox.PasswordEncodingType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "Toolbox_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Adds these object factories to the JAXB context so that PasswordEncodingType and every
    // request and response wrapper class can be bound.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.toolbox.ObjectFactory.class
})
public interface ToolboxV10 {


    // The plaintext is sent inside an EncryptConfigPassword wrapper, and the result is the string
    // in the response's encrypted element.
    @WebMethod(operationName = "EncryptConfigPassword")
    @WebResult(name = "encrypted", targetNamespace = "")
    @RequestWrapper(localName = "EncryptConfigPassword", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.EncryptConfigPassword")
    @ResponseWrapper(localName = "EncryptConfigPasswordResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.EncryptConfigPasswordResponse")
    public String encryptConfigPassword(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "plaintext", targetNamespace = "")
        String plaintext);

    // Returns void. After the call, errorCode.value and description.value hold the response's
    // errorCode and description elements, so the caller must pass Holder instances and read them
    // afterwards. Because write is a primitive boolean, it is always sent.
    @WebMethod(operationName = "TestURIAccess")
    @RequestWrapper(localName = "TestURIAccess", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.TestURIAccess")
    @ResponseWrapper(localName = "TestURIAccessResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.TestURIAccessResponse")
    public void testURIAccess(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "uri", targetNamespace = "")
        String uri,
        @WebParam(name = "write", targetNamespace = "")
        boolean write,
        @WebParam(name = "username", targetNamespace = "")
        String username,
        @WebParam(name = "password", targetNamespace = "")
        String password,
        @WebParam(name = "passwordEncoding", targetNamespace = "")
        PasswordEncodingType passwordEncoding,
        @WebParam(name = "errorCode", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Integer> errorCode,
        @WebParam(name = "description", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> description);

}
