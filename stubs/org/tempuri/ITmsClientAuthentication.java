/*
 * Replacement for the JAX-WS service endpoint interface org.tempuri.ITmsClientAuthentication of
 * the Compeso TMS interface: checks a cinema's client credentials and answers "OK" or the reason of
 * the refusal.
 */
package org.tempuri;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ITmsClientAuthentication", targetNamespace = "http://tempuri.org/")
public interface ITmsClientAuthentication {

    @WebMethod(operationName = "Validate", action = "http://tempuri.org/ITmsClientAuthentication/Validate")
    @WebResult(name = "ValidateResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "Validate", targetNamespace = "http://tempuri.org/", className = "org.tempuri.jaxws.Validate")
    @ResponseWrapper(localName = "ValidateResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.jaxws.ValidateResponse")
    String validate(@WebParam(name = "cinemaCode", targetNamespace = "http://tempuri.org/") int cinemaCode,
            @WebParam(name = "userName", targetNamespace = "http://tempuri.org/") String userName,
            @WebParam(name = "password", targetNamespace = "http://tempuri.org/") String password);
}
