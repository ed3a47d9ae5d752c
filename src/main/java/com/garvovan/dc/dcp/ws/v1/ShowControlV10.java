/*
 * Declares the client-side contract of a show-control SOAP service, one method per operation. The
 * port type is in the v1 namespace, while every request and response wrapper element (Play,
 * PlayResponse and so on) is in the v1_0 namespace. Each operation takes a sessionId first, so a
 * caller needs a session identifier before issuing commands. Command operations return void.
 * Queries either return a single value (loop mode, show status, element list) or, when the
 * response has several fields, fill caller-supplied Holder arguments marked OUT. Instances are
 * obtained from ShowControlV10_Service.getSOAPOverHTTP rather than implemented directly.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ArrayOfPlaybackElementStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.LoopModeType;
import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStatus;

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
 * The runtime matches this name and namespace against the port type in the WSDL that the service
 * class loads; renaming either one breaks proxy creation. Parameters carry an empty
 * targetNamespace, so their child elements are unqualified inside the wrappers. For the OUT
 * parameters, the caller passes Holder instances, and the response fields are written into each
 * Holder's value field after the call returns. The byte[] content of LoadShowContent travels as
 * base64Binary under JAXB's default mapping.
 */
@WebService(name = "ShowControl_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // These object factories are registered with the JAXB context, which lets it marshal the
    // request and response wrapper classes named in each RequestWrapper and ResponseWrapper. It
    // also covers schema types such as LoopModeType, ShowStatus and ArrayOfPlaybackElementStatus.
    // Removing a factory can make calls fail when data is converted to or from XML.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface ShowControlV10 {


    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "Play")
    @RequestWrapper(localName = "Play", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Play")
    @ResponseWrapper(localName = "PlayResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.PlayResponse")
    public void play(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "Pause")
    @RequestWrapper(localName = "Pause", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Pause")
    @ResponseWrapper(localName = "PauseResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.PauseResponse")
    public void pause(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "Eject")
    @RequestWrapper(localName = "Eject", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Eject")
    @ResponseWrapper(localName = "EjectResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.EjectResponse")
    public void eject(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "SkipForward")
    @RequestWrapper(localName = "SkipForward", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SkipForward")
    @ResponseWrapper(localName = "SkipForwardResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SkipForwardResponse")
    public void skipForward(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "SkipBackward")
    @RequestWrapper(localName = "SkipBackward", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SkipBackward")
    @ResponseWrapper(localName = "SkipBackwardResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SkipBackwardResponse")
    public void skipBackward(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param offset
     * @param sessionId
     */
    @WebMethod(operationName = "JumpForward")
    @RequestWrapper(localName = "JumpForward", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpForward")
    @ResponseWrapper(localName = "JumpForwardResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpForwardResponse")
    public void jumpForward(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "offset", targetNamespace = "")
        int offset);

    /**
     * 
     * @param offset
     * @param sessionId
     */
    @WebMethod(operationName = "JumpBackward")
    @RequestWrapper(localName = "JumpBackward", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpBackward")
    @ResponseWrapper(localName = "JumpBackwardResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpBackwardResponse")
    public void jumpBackward(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "offset", targetNamespace = "")
        int offset);

    /**
     * 
     * @param timecode
     * @param sessionId
     */
    @WebMethod(operationName = "JumpTimecode")
    @RequestWrapper(localName = "JumpTimecode", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpTimecode")
    @ResponseWrapper(localName = "JumpTimecodeResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpTimecodeResponse")
    public void jumpTimecode(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "timecode", targetNamespace = "")
        String timecode);

    /**
     * 
     * @param elementId
     * @param sessionId
     */
    @WebMethod(operationName = "JumpElement")
    @RequestWrapper(localName = "JumpElement", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpElement")
    @ResponseWrapper(localName = "JumpElementResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.JumpElementResponse")
    public void jumpElement(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "elementId", targetNamespace = "")
        String elementId);

    /**
     * 
     * @param loopMode
     * @param sessionId
     */
    @WebMethod(operationName = "SetLoopMode")
    @RequestWrapper(localName = "SetLoopMode", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetLoopMode")
    @ResponseWrapper(localName = "SetLoopModeResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetLoopModeResponse")
    public void setLoopMode(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "loopMode", targetNamespace = "")
        LoopModeType loopMode);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.LoopModeType
     */
    @WebMethod(operationName = "GetLoopMode")
    @WebResult(name = "loopMode", targetNamespace = "")
    @RequestWrapper(localName = "GetLoopMode", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLoopMode")
    @ResponseWrapper(localName = "GetLoopModeResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLoopModeResponse")
    public LoopModeType getLoopMode(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param splId
     * @param sessionId
     */
    @WebMethod(operationName = "LoadShowAsset")
    @RequestWrapper(localName = "LoadShowAsset", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoadShowAsset")
    @ResponseWrapper(localName = "LoadShowAssetResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoadShowAssetResponse")
    public void loadShowAsset(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "splId", targetNamespace = "")
        String splId);

    /**
     * 
     * @param clipId
     * @param sessionId
     */
    @WebMethod(operationName = "LoadClip")
    @RequestWrapper(localName = "LoadClip", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoadClip")
    @ResponseWrapper(localName = "LoadClipResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoadClipResponse")
    public void loadClip(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "clipId", targetNamespace = "")
        String clipId);

    /**
     * 
     * @param content
     * @param sessionId
     */
    @WebMethod(operationName = "LoadShowContent")
    @RequestWrapper(localName = "LoadShowContent", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoadShowContent")
    @ResponseWrapper(localName = "LoadShowContentResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoadShowContentResponse")
    public void loadShowContent(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "content", targetNamespace = "")
        byte[] content);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStatus
     */
    @WebMethod(operationName = "GetShowStatus")
    @WebResult(name = "showStatus", targetNamespace = "")
    @RequestWrapper(localName = "GetShowStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetShowStatus")
    @ResponseWrapper(localName = "GetShowStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetShowStatusResponse")
    public ShowStatus getShowStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param owningLock
     * @param locked
     * @param peerIPAddress
     * @param peerName
     */
    @WebMethod(operationName = "GetShowLockStatus")
    @RequestWrapper(localName = "GetShowLockStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetShowLockStatus")
    @ResponseWrapper(localName = "GetShowLockStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetShowLockStatusResponse")
    public void getShowLockStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "locked", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Boolean> locked,
        @WebParam(name = "owningLock", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Boolean> owningLock,
        @WebParam(name = "peerName", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> peerName,
        @WebParam(name = "peerIPAddress", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> peerIPAddress);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ArrayOfPlaybackElementStatus
     */
    @WebMethod(operationName = "GetElementListStatus")
    @WebResult(name = "elementList", targetNamespace = "")
    @RequestWrapper(localName = "GetElementListStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetElementListStatus")
    @ResponseWrapper(localName = "GetElementListStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetElementListStatusResponse")
    public ArrayOfPlaybackElementStatus getElementListStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param progress
     * @param stage
     * @param errorCode
     * @param sessionId
     */
    @WebMethod(operationName = "GetLoadingStatus")
    @RequestWrapper(localName = "GetLoadingStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLoadingStatus")
    @ResponseWrapper(localName = "GetLoadingStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLoadingStatusResponse")
    public void getLoadingStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "progress", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Integer> progress,
        @WebParam(name = "stage", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> stage,
        @WebParam(name = "errorCode", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Long> errorCode);

    /**
     * 
     * @param sessionId
     * @param kdmId
     * @param cplId
     * @param date
     * @param errorCode
     */
    @WebMethod(operationName = "GetErrorStatus")
    @RequestWrapper(localName = "GetErrorStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetErrorStatus")
    @ResponseWrapper(localName = "GetErrorStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetErrorStatusResponse")
    public void getErrorStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "date", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<XMLGregorianCalendar> date,
        @WebParam(name = "errorCode", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Long> errorCode,
        @WebParam(name = "cplId", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> cplId,
        @WebParam(name = "kdmId", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> kdmId);

}
