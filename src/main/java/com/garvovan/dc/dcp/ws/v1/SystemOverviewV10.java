/*
 * Declares the client-side JAX-WS contract for the SystemOverview_v1_0 port type, using wrapped
 * request and response elements. Both operations take a session id and return nothing directly.
 * The runtime unwraps the response element and stores each child in the OUT Holder whose WebParam
 * name matches it. Callers therefore pass a Holder for every OUT parameter and read its value
 * field after the call returns. Request and response wrappers live in the v1_0 namespace. The port
 * type is in the v1 namespace, and every parameter element is unqualified because its
 * targetNamespace is empty.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ArrayOfComponentStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.AudioInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ChaseInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.CountersInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ExportInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.IngestInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.LiveInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.LockSystemInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.OverviewStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.PlaybackInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.PowerInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ProjectorInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.RecordInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.SchedulerInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.StorageInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name must equal the portType name in the WSDL, and the namespace is v1 while the wrapper
 * elements below use v1_0.
 */
@WebService(name = "SystemOverview_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
        // These JAXB object factories go into the context built for this port, so it can also bind
        // schema types that no signature here names directly, such as those from the showcontrol
        // package.
        ObjectFactory.class,
        com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ObjectFactory.class,
        com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ObjectFactory.class,
        com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface SystemOverviewV10 {

    // Fifteen OUT holders: a timestamp, then one info object per subsystem. Each holder is matched
    // to a response child by its WebParam name, not by position, so the Java parameter lockSystem
    // receives the element lock_system. For example, a caller creates new Holder<PlaybackInfo>(),
    // passes it as the playback argument and afterwards reads the returned data from its value
    // field. Renaming a WebParam without changing the response schema breaks that match.
    @WebMethod(operationName = "GetSystemOverview")
    @RequestWrapper(localName = "GetSystemOverview",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetSystemOverview")
    @ResponseWrapper(localName = "GetSystemOverviewResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetSystemOverviewResponse")
    void getSystemOverview(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
                           @WebParam(name = "time", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<XMLGregorianCalendar> time,
                           @WebParam(name = "playback", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<PlaybackInfo> playback,
                           @WebParam(name = "storage", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInfo> storage,
                           @WebParam(name = "projector", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ProjectorInfo> projector,
                           @WebParam(name = "scheduler", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<SchedulerInfo> scheduler,
                           @WebParam(name = "ingest", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<IngestInfo> ingest,
                           @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<OverviewStatusInfo> status,
                           @WebParam(name = "power", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<PowerInfo> power,
                           @WebParam(name = "counters", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<CountersInfo> counters,
                           @WebParam(name = "live", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<LiveInfo> live,
                           @WebParam(name = "record", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<RecordInfo> record,
                           @WebParam(name = "chase", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ChaseInfo> chase,
                           @WebParam(name = "export", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ExportInfo> export,
                           @WebParam(name = "audio", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<AudioInfo> audio,
                           @WebParam(name = "lock_system", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<LockSystemInfo> lockSystem
    );

    // Seventeen OUT holders that all share the type ArrayOfComponentStatusInfo, one list per
    // subsystem. Because the types are identical, the compiler cannot catch swapped positional
    // arguments. Passing the network holder in the hardware slot, for example, silently leaves the
    // hardware list in the variable meant for network. Element names are case-sensitive XML, so
    // AvInputs and AvOutputs must keep their capital letters to match the response wrapper.
    @WebMethod(operationName = "GetSystemStatus")
    @RequestWrapper(localName = "GetSystemStatus",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetSystemStatus")
    @ResponseWrapper(localName = "GetSystemStatusResponse",
            targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0",
            className = "com.garvovan.dc.dcp.ws.v1_0.GetSystemStatusResponse")
    void getSystemStatus(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
                         @WebParam(name = "storage", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> storage,
                         @WebParam(name = "hardware", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> hardware,
                         @WebParam(name = "network", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> network,
                         @WebParam(name = "projectors", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> projectors,
                         @WebParam(name = "securityManager", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> securityManager,
                         @WebParam(name = "time", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> time,
                         @WebParam(name = "administration", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> administration,
                         @WebParam(name = "playback", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> playback,
                         @WebParam(name = "security", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> security,
                         @WebParam(name = "connections", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> connections,
                         @WebParam(name = "inputFeeds", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> inputFeeds,
                         @WebParam(name = "outputFeeds", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> outputFeeds,
                         @WebParam(name = "AvInputs", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> AvInputs,
                         @WebParam(name = "AvOutputs", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> AvOutputs,
                         @WebParam(name = "nas", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> nas,
                         @WebParam(name = "installation", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> installation,
                         @WebParam(name = "audio", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfComponentStatusInfo> audio
    );
}
