package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.configmanagement.ConfigurationFileIdentifierEnum;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Configuration management functions allowing you to control the
	configuration of the system.
	
 */
@WebService(name = "ConfigManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // The unqualified ObjectFactory is the common schema factory. The v1_0 factory provides the
    // request and response wrappers named by every operation, and the configmanagement factory
    // provides ConfigurationFileIdentifierEnum. Removing one leaves those types unknown to the
    // binding used by this port. The wrappers live in the v1_0 namespace while the service uses
    // v1, and the parameters declare an empty namespace, so they are written unqualified inside
    // each wrapper. The boxed Integer channel means a null channel can be passed. How a null is
    // encoded follows from the binding rules, not from this interface.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.configmanagement.ObjectFactory.class
})
public interface ConfigManagementV10 {


    /**
     * 
     * Retrieves a configuration file of the IMS.
     * 
     * @param sessionId Valid session id from authentication API
     * @param id Configuration file type
     * @param channel channel of the configuration file
     * @return content of the configuration file
     */
    @WebMethod(operationName = "GetConfigurationFileContent")
    @WebResult(name = "content", targetNamespace = "")
    @RequestWrapper(localName = "GetConfigurationFileContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetConfigurationFileContent")
    @ResponseWrapper(localName = "GetConfigurationFileContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetConfigurationFileContentResponse")
    public byte[] getConfigurationFileContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "id", targetNamespace = "")
        ConfigurationFileIdentifierEnum id,
        @WebParam(name = "channel", targetNamespace = "")
        Integer channel);

    /**
     * 
     * Uploads a configuration file to the IMS.
     * 
     * @param sessionId Valid session id from authentication API
     * @param id Configuration file type
     * @param channel channel of the configuration file
     * @param content Content for configuration file
     */
    @WebMethod(operationName = "SetConfigurationFileContent")
    @RequestWrapper(localName = "SetConfigurationFileContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetConfigurationFileContent")
    @ResponseWrapper(localName = "SetConfigurationFileContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetConfigurationFileContentResponse")
    public void setConfigurationFileContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "id", targetNamespace = "")
        ConfigurationFileIdentifierEnum id,
        @WebParam(name = "channel", targetNamespace = "")
        Integer channel,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content);

    /**
     * 
     * Deletes a configuration file from the IMS.
     * 
     * @param sessionId Valid session id from authentication API
     * @param id Configuration file type
     * @param channel channel of the configuration file
     */
    @WebMethod(operationName = "DeleteConfigurationFile")
    @RequestWrapper(localName = "DeleteConfigurationFile", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteConfigurationFile")
    @ResponseWrapper(localName = "DeleteConfigurationFileResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteConfigurationFileResponse")
    public void deleteConfigurationFile(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "id", targetNamespace = "")
        ConfigurationFileIdentifierEnum id,
        @WebParam(name = "channel", targetNamespace = "")
        Integer channel);

}
