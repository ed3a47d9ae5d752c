package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement.ArrayOfFeatureInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement.FeatureName;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Web service to get the status of a feature or to refresh the status of the feature.
 * 
 *
 */
@WebService(name = "FeatureManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface FeatureManagementV10 {


    /**
     * Refresh the status of the features.
     * 
     * 
     * @param feature     the feature
     * @param sessionId     id of the session
     */
    @WebMethod(operationName = "RefreshFeatureInfo")
    @RequestWrapper(localName = "RefreshFeatureInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RefreshFeatureInfo")
    @ResponseWrapper(localName = "RefreshFeatureInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RefreshFeatureInfoResponse")
    public void refreshFeatureInfo(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "feature", targetNamespace = "")
            FeatureName feature);

    /**
     * Get the status of the features.
     * 
     * 
     * @param feature     the feature
     * @param sessionId     id of the session
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement.ArrayOfFeatureInfo
     */
    @WebMethod(operationName = "GetFeatureInfo")
    @WebResult(name = "infoList", targetNamespace = "")
    @RequestWrapper(localName = "GetFeatureInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFeatureInfo")
    @ResponseWrapper(localName = "GetFeatureInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetFeatureInfoResponse")
    public ArrayOfFeatureInfo getFeatureInfo(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "feature", targetNamespace = "")
            FeatureName feature);

}
