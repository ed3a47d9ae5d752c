/*
 * Replaces the Axis2 ADB client stub Sms_1Stub generated from the maker's SMS 1 WSDL (the Barco
 * SMS SOAP service, namespace http://www.barco.com/sms/sms_1). Each operation sends its request
 * wrapper as a SOAP 1.1 body over HTTP(S) to the endpoint given to the constructor and reads the
 * response wrapper back; a SOAP fault becomes an AxisFault. The session cookie set by Login is
 * kept and sent with the later calls of the same stub, as the service ties the login to it.
 * HTTPS trust follows the JVM defaults (the program installs its own on start).
 */
package com.barco.www.sms.sms_1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.Options;
import org.w3c.dom.Element;

/**
 * Sends each operation as a SOAP 1.1 POST through java.net.HttpURLConnection rather than an Axis2
 * ServiceClient: call builds the envelope with AdbXml, sends it, and reads the body back into the
 * response type. Of the Axis2 client, only the Options timeouts and cleanupTransport are imitated.
 */
public class Sms_1Stub {

    private final URL endpoint;
    private final Client client = new Client();
    private String sessionCookie;

    public Sms_1Stub(String targetEndpoint) throws AxisFault {
        try {
            this.endpoint = new URL(targetEndpoint);
        } catch (IOException e) {
            throw AxisFault.makeFault(e);
        }
        client.getOptions().setTimeOutInMilliSeconds(30000);
    }

    /** The options of the calls (timeouts), and the release of the last connection. */
    public Client _getServiceClient() {
        return client;
    }

    /**
     * Stands in for Axis2's ServiceClient but offers only getOptions and cleanupTransport. It
     * holds the connection of the latest call, which call closes before opening the next one.
     */
    public static final class Client {
        private final Options options = new Options();
        private HttpURLConnection lastConnection;

        public Options getOptions() {
            return options;
        }

        /** Closes the connection of the last call. */
        public void cleanupTransport() {
            if (lastConnection != null) {
                lastConnection.disconnect();
                lastConnection = null;
            }
        }

        /**
         * Reads an Integer property such as CONNECTION_TIMEOUT or SO_TIMEOUT. A value of any other
         * type, or no value, falls back to the general timeout, which the constructor sets to
         * 30000 ms.
         */
        private int timeout(String property) {
            Object value = options.getProperty(property);
            return value instanceof Integer ? (Integer) value : (int) options.getTimeOutInMilliSeconds();
        }
    }

    public LoginResponse login(Login request) throws RemoteException {
        return call("Login", request, LoginResponse.class);
    }

    public GetStorageStatusResponse getStorageStatus(GetStorageStatus request) throws RemoteException {
        return call("GetStorageStatus", request, GetStorageStatusResponse.class);
    }

    public GetPlayerStatusResponse getPlayerStatus(GetPlayerStatus request) throws RemoteException {
        return call("GetPlayerStatus", request, GetPlayerStatusResponse.class);
    }

    public PauseResponse pause(Pause request) throws RemoteException {
        return call("Pause", request, PauseResponse.class);
    }

    public StopResponse stop(Stop request) throws RemoteException {
        return call("Stop", request, StopResponse.class);
    }

    public ClearResponse clear(Clear request) throws RemoteException {
        return call("Clear", request, ClearResponse.class);
    }

    public ChangePositionResponse changePosition(ChangePosition request) throws RemoteException {
        return call("ChangePosition", request, ChangePositionResponse.class);
    }

    public PlayResponse play(Play request) throws RemoteException {
        return call("Play", request, PlayResponse.class);
    }

    public GotoPreviousClipResponse gotoPreviousClip(GotoPreviousClip request) throws RemoteException {
        return call("GotoPreviousClip", request, GotoPreviousClipResponse.class);
    }

    public GotoNextClipResponse gotoNextClip(GotoNextClip request) throws RemoteException {
        return call("GotoNextClip", request, GotoNextClipResponse.class);
    }

    public DeleteShow2Response deleteShow2(DeleteShow2 request) throws RemoteException {
        return call("DeleteShow2", request, DeleteShow2Response.class);
    }

    public DeleteShowResponse deleteShow(DeleteShow request) throws RemoteException {
        return call("DeleteShow", request, DeleteShowResponse.class);
    }

    public GetShowListResponse getShowList(GetShowList request) throws RemoteException {
        return call("GetShowList", request, GetShowListResponse.class);
    }

    public SelectResponse select(Select request) throws RemoteException {
        return call("Select", request, SelectResponse.class);
    }

    public AddShowResponse addShow(AddShow request) throws RemoteException {
        return call("AddShow", request, AddShowResponse.class);
    }

    public ChangeModeResponse changeMode(ChangeMode request) throws RemoteException {
        return call("ChangeMode", request, ChangeModeResponse.class);
    }

    public GetScheduleStatusResponse getScheduleStatus(GetScheduleStatus request) throws RemoteException {
        return call("GetScheduleStatus", request, GetScheduleStatusResponse.class);
    }

    public GetScheduleResponse getSchedule(GetSchedule request) throws RemoteException {
        return call("GetSchedule", request, GetScheduleResponse.class);
    }

    public GetSecureTimeResponse getSecureTime(GetSecureTime request) throws RemoteException {
        return call("GetSecureTime", request, GetSecureTimeResponse.class);
    }

    public GetProjectorStatusResponse getProjectorStatus(GetProjectorStatus request) throws RemoteException {
        return call("GetProjectorStatus", request, GetProjectorStatusResponse.class);
    }

    public GetRAIDStatusResponse getRAIDStatus(GetRAIDStatus request) throws RemoteException {
        return call("GetRAIDStatus", request, GetRAIDStatusResponse.class);
    }

    public GetCueListResponse getCueList(GetCueList request) throws RemoteException {
        return call("GetCueList", request, GetCueListResponse.class);
    }

    public GetProjectorMacrosResponse getProjectorMacros(GetProjectorMacros request) throws RemoteException {
        return call("GetProjectorMacros", request, GetProjectorMacrosResponse.class);
    }

    public UpdateScheduleResponse updateSchedule(UpdateSchedule request) throws RemoteException {
        return call("UpdateSchedule", request, UpdateScheduleResponse.class);
    }

    public TriggerCueResponse triggerCue(TriggerCue request) throws RemoteException {
        return call("TriggerCue", request, TriggerCueResponse.class);
    }

    public ActivateProjectorMacroResponse activateProjectorMacro(ActivateProjectorMacro request) throws RemoteException {
        return call("ActivateProjectorMacro", request, ActivateProjectorMacroResponse.class);
    }

    public DeleteCplResponse deleteCpl(DeleteCpl request) throws RemoteException {
        return call("DeleteCpl", request, DeleteCplResponse.class);
    }

    public GetCplInformationResponse getCplInformation(GetCplInformation request) throws RemoteException {
        return call("GetCplInformation", request, GetCplInformationResponse.class);
    }

    public GetCplListResponse getCplList(GetCplList request) throws RemoteException {
        return call("GetCplList", request, GetCplListResponse.class);
    }

    public AddIngestJobResponse addIngestJob(AddIngestJob request) throws RemoteException {
        return call("AddIngestJob", request, AddIngestJobResponse.class);
    }

    public AbortIngestJobsResponse abortIngestJobs(AbortIngestJobs request) throws RemoteException {
        return call("AbortIngestJobs", request, AbortIngestJobsResponse.class);
    }

    public ClearIngestJobHistoryResponse clearIngestJobHistory(ClearIngestJobHistory request) throws RemoteException {
        return call("ClearIngestJobHistory", request, ClearIngestJobHistoryResponse.class);
    }

    public GetIngestJobListResponse getIngestJobList(GetIngestJobList request) throws RemoteException {
        return call("GetIngestJobList", request, GetIngestJobListResponse.class);
    }

    public GetProductInformationResponse getProductInformation(GetProductInformation request) throws RemoteException {
        return call("GetProductInformation", request, GetProductInformationResponse.class);
    }

    public GetVersionResponse getVersion(GetVersion request) throws RemoteException {
        return call("GetVersion", request, GetVersionResponse.class);
    }

    public GetKdmListResponse getKdmList(GetKdmList request) throws RemoteException {
        return call("GetKdmList", request, GetKdmListResponse.class);
    }

    public AddKdmResponse addKdm(AddKdm request) throws RemoteException {
        return call("AddKdm", request, AddKdmResponse.class);
    }

    public DeleteKdmResponse deleteKdm(DeleteKdm request) throws RemoteException {
        return call("DeleteKdm", request, DeleteKdmResponse.class);
    }

    public GetKdmResponse getKdm(GetKdm request) throws RemoteException {
        return call("GetKdm", request, GetKdmResponse.class);
    }

    public GetShowInformationResponse getShowInformation(GetShowInformation request) throws RemoteException {
        return call("GetShowInformation", request, GetShowInformationResponse.class);
    }

    public ExportSecureLogResponse exportSecureLog(ExportSecureLog request) throws RemoteException {
        return call("ExportSecureLog", request, ExportSecureLogResponse.class);
    }

    public GetSecureLogExportStatusResponse getSecureLogExportStatus(GetSecureLogExportStatus request) throws RemoteException {
        return call("GetSecureLogExportStatus", request, GetSecureLogExportStatusResponse.class);
    }

    public GetShowResponse getShow(GetShow request) throws RemoteException {
        return call("GetShow", request, GetShowResponse.class);
    }

    public GetCertificateResponse getCertificate(GetCertificate request) throws RemoteException {
        return call("GetCertificate", request, GetCertificateResponse.class);
    }

    /**
     * Because this method is synchronized, calls on one stub run one at a time and share one
     * connection slot and one session cookie. A second thread waits until the first call gets its
     * response or times out.
     */
    private synchronized <T> T call(String operation, Object request, Class<T> responseType) throws RemoteException {
        StringBuilder envelope = new StringBuilder();
        envelope.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<soapenv:Envelope xmlns:soapenv=\"").append(AdbXml.SOAP_NS).append("\" xmlns:ns=\"")
                .append(AdbXml.NS).append("\"><soapenv:Body>");
        try {
            AdbXml.write(envelope, operation, request);
            envelope.append("</soapenv:Body></soapenv:Envelope>");
            client.cleanupTransport();
            HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
            client.lastConnection = connection;
            connection.setConnectTimeout(client.timeout("CONNECTION_TIMEOUT"));
            connection.setReadTimeout(client.timeout("SO_TIMEOUT"));
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            connection.setRequestProperty("SOAPAction", "\"" + AdbXml.NS + "/" + operation + "\"");
            if (sessionCookie != null) {
                connection.setRequestProperty("Cookie", sessionCookie);
            }
            byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // Only the name=value part of this one header is kept, and HttpURLConnection returns
            // the last Set-Cookie value when several are sent. Other cookies and attributes such
            // as path or expiry are dropped, and a response without the header leaves the stored
            // cookie in place.
            String cookie = connection.getHeaderField("Set-Cookie");
            if (cookie != null) {
                sessionCookie = cookie.split(";", 2)[0];
            }
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new AxisFault("HTTP " + status + " from " + endpoint);
            }
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                stream.transferTo(received);
            }
            Element content = AdbXml.bodyContent(received.toByteArray());
            if (content == null) {
                throw new AxisFault("Empty SOAP body from " + endpoint + " (HTTP " + status + ")");
            }
            if ("Fault".equals(content.getLocalName())) {
                // The fault becomes an AxisFault carrying only the faultstring text, so callers
                // cannot read the fault code or detail that a real Axis2 fault would hold.
                throw new AxisFault(AdbXml.childText(content, "faultstring"));
            }
            return AdbXml.read(content, responseType);
        } catch (AxisFault e) {
            throw e;
        } catch (Exception e) {
            throw AxisFault.makeFault(e);
        }
    }
}
