/*
 * Controls a remote cinema media server through its SMS SOAP web service, using Axis2-generated
 * stubs, and fetches its secure log over FTP, all behind the Device and ServerLink interfaces.
 * Almost every operation follows one pattern: ensureMainStub creates the stub lazily and
 * throttles, a request object is sent, a result equal to ingestErrorStart leads to
 * releaseTransport, loginWith and one resend, the transport is released, and any other result
 * besides noError, or a null response, becomes a BarcoErrorCode thrown through @SneakyThrows. Many
 * interface method names do not match the SMS command they send, so the command name passed to
 * LogManager.logNamed is the better guide to what a method does. Shared state includes the
 * messages vector of alert strings, the playback-tracking fields read and written by getStatus2,
 * two per-instance CPL list caches and a static CPL information cache. Most public methods are
 * synchronized on the instance, which also serialises use of the single main stub.
 */
package fr.ralvedor.tms.serveurs.barco;

import com.barco.barcoPlaylist.ShowPlaylistDocument;
import com.barco.barcoPlaylist.ShowPlaylistDocument.ShowPlaylist;
import com.barco.barcoPlaylist.ShowPlaylistDocument.ShowPlaylist.ClipList;
import com.barco.barcoPlaylist.ShowPlaylistDocument.ShowPlaylist.ClipList.Clip;
import com.barco.barcoPlaylist.ShowPlaylistDocument.ShowPlaylist.ClipList.Clip.CueList;
import com.barco.barcoPlaylist.ShowPlaylistDocument.ShowPlaylist.ClipList.Clip.CueList.Cue;
import com.barco.barcoSchedule.SmsScheduleDocument;
import com.barco.barcoSchedule.SmsScheduleDocument.SmsSchedule;
import com.barco.barcoSchedule.SmsScheduleDocument.SmsSchedule.ScheduledShows;
import com.barco.www.sms.sms_1.AbortIngestJobs;
import com.barco.www.sms.sms_1.AbortIngestJobsResponse;
import com.barco.www.sms.sms_1.ActivateProjectorMacro;
import com.barco.www.sms.sms_1.ActivateProjectorMacroResponse;
import com.barco.www.sms.sms_1.AddIngestJob;
import com.barco.www.sms.sms_1.AddIngestJobResponse;
import com.barco.www.sms.sms_1.AddKdm;
import com.barco.www.sms.sms_1.AddKdmResponse;
import com.barco.www.sms.sms_1.AddShow;
import com.barco.www.sms.sms_1.AddShowResponse;
import com.barco.www.sms.sms_1.ApiVersion;
import com.barco.www.sms.sms_1.ArrayOfCplInformation;
import com.barco.www.sms.sms_1.ArrayOfCueInformation;
import com.barco.www.sms.sms_1.ArrayOfIngestJobStatus;
import com.barco.www.sms.sms_1.ArrayOfKdmInformation;
import com.barco.www.sms.sms_1.ArrayOfShowInformation;
import com.barco.www.sms.sms_1.ArrayOfString;
import com.barco.www.sms.sms_1.ChangeMode;
import com.barco.www.sms.sms_1.ChangeModeResponse;
import com.barco.www.sms.sms_1.ChangePosition;
import com.barco.www.sms.sms_1.ChangePositionResponse;
import com.barco.www.sms.sms_1.Clear;
import com.barco.www.sms.sms_1.ClearIngestJobHistory;
import com.barco.www.sms.sms_1.ClearIngestJobHistoryResponse;
import com.barco.www.sms.sms_1.ClearResponse;
import com.barco.www.sms.sms_1.CplInformation;
import com.barco.www.sms.sms_1.CueInformation;
import com.barco.www.sms.sms_1.DeleteCpl;
import com.barco.www.sms.sms_1.DeleteCplResponse;
import com.barco.www.sms.sms_1.DeleteKdm;
import com.barco.www.sms.sms_1.DeleteKdmResponse;
import com.barco.www.sms.sms_1.DeleteShow;
import com.barco.www.sms.sms_1.DeleteShow2;
import com.barco.www.sms.sms_1.DeleteShow2Response;
import com.barco.www.sms.sms_1.DeleteShowResponse;
import com.barco.www.sms.sms_1.ExportSecureLog;
import com.barco.www.sms.sms_1.ExportSecureLogResponse;
import com.barco.www.sms.sms_1.GetCertificate;
import com.barco.www.sms.sms_1.GetCertificateResponse;
import com.barco.www.sms.sms_1.GetCplInformation;
import com.barco.www.sms.sms_1.GetCplInformationResponse;
import com.barco.www.sms.sms_1.GetCplList;
import com.barco.www.sms.sms_1.GetCplListResponse;
import com.barco.www.sms.sms_1.GetCueList;
import com.barco.www.sms.sms_1.GetCueListResponse;
import com.barco.www.sms.sms_1.GetIngestJobList;
import com.barco.www.sms.sms_1.GetIngestJobListResponse;
import com.barco.www.sms.sms_1.GetKdm;
import com.barco.www.sms.sms_1.GetKdmList;
import com.barco.www.sms.sms_1.GetKdmListResponse;
import com.barco.www.sms.sms_1.GetKdmResponse;
import com.barco.www.sms.sms_1.GetPlayerStatus;
import com.barco.www.sms.sms_1.GetPlayerStatusResponse;
import com.barco.www.sms.sms_1.GetProductInformation;
import com.barco.www.sms.sms_1.GetProductInformationResponse;
import com.barco.www.sms.sms_1.GetProjectorMacros;
import com.barco.www.sms.sms_1.GetProjectorMacrosResponse;
import com.barco.www.sms.sms_1.GetProjectorStatus;
import com.barco.www.sms.sms_1.GetProjectorStatusResponse;
import com.barco.www.sms.sms_1.GetRAIDStatus;
import com.barco.www.sms.sms_1.GetRAIDStatusResponse;
import com.barco.www.sms.sms_1.GetSchedule;
import com.barco.www.sms.sms_1.GetScheduleResponse;
import com.barco.www.sms.sms_1.GetScheduleStatus;
import com.barco.www.sms.sms_1.GetScheduleStatusResponse;
import com.barco.www.sms.sms_1.GetSecureLogExportStatus;
import com.barco.www.sms.sms_1.GetSecureLogExportStatusResponse;
import com.barco.www.sms.sms_1.GetSecureTime;
import com.barco.www.sms.sms_1.GetSecureTimeResponse;
import com.barco.www.sms.sms_1.GetShow;
import com.barco.www.sms.sms_1.GetShowInformation;
import com.barco.www.sms.sms_1.GetShowInformationResponse;
import com.barco.www.sms.sms_1.GetShowList;
import com.barco.www.sms.sms_1.GetShowListResponse;
import com.barco.www.sms.sms_1.GetShowResponse;
import com.barco.www.sms.sms_1.GetStorageStatus;
import com.barco.www.sms.sms_1.GetStorageStatusResponse;
import com.barco.www.sms.sms_1.GetVersion;
import com.barco.www.sms.sms_1.GetVersionResponse;
import com.barco.www.sms.sms_1.GotoNextClip;
import com.barco.www.sms.sms_1.GotoNextClipResponse;
import com.barco.www.sms.sms_1.GotoPreviousClip;
import com.barco.www.sms.sms_1.GotoPreviousClipResponse;
import com.barco.www.sms.sms_1.IngestJobState;
import com.barco.www.sms.sms_1.IngestJobStatus;
import com.barco.www.sms.sms_1.IngestJobToAdd;
import com.barco.www.sms.sms_1.IntegrityState;
import com.barco.www.sms.sms_1.ItemType;
import com.barco.www.sms.sms_1.KdmInformation;
import com.barco.www.sms.sms_1.Login;
import com.barco.www.sms.sms_1.LoginResponse;
import com.barco.www.sms.sms_1.MainPictureEncodingType;
import com.barco.www.sms.sms_1.Pause;
import com.barco.www.sms.sms_1.PauseResponse;
import com.barco.www.sms.sms_1.Play;
import com.barco.www.sms.sms_1.PlayResponse;
import com.barco.www.sms.sms_1.PlayerMode;
import com.barco.www.sms.sms_1.PlayerState;
import com.barco.www.sms.sms_1.PlayerStatus;
import com.barco.www.sms.sms_1.ProjectorState;
import com.barco.www.sms.sms_1.ProjectorStatus;
import com.barco.www.sms.sms_1.RAIDState;
import com.barco.www.sms.sms_1.RAIDStatus;
import com.barco.www.sms.sms_1.ScheduleStatus;
import com.barco.www.sms.sms_1.SecureLogExportState;
import com.barco.www.sms.sms_1.SecureLogExportStatus;
import com.barco.www.sms.sms_1.Select;
import com.barco.www.sms.sms_1.SelectResponse;
import com.barco.www.sms.sms_1.ShowInformation;
import com.barco.www.sms.sms_1.Sms_1Stub;
import com.barco.www.sms.sms_1.Stop;
import com.barco.www.sms.sms_1.StopResponse;
import com.barco.www.sms.sms_1.StorageStatus;
import com.barco.www.sms.sms_1.TriggerCue;
import com.barco.www.sms.sms_1.TriggerCueResponse;
import com.barco.www.sms.sms_1.UpdateSchedule;
import com.barco.www.sms.sms_1.UpdateScheduleResponse;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ShowPlaylistWriter;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.CplItem;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.SortableEntry;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.MessageKeys;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SocketConnector;

import java.math.BigDecimal;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.xml.namespace.QName;

import lombok.SneakyThrows;

import org.apache.axis2.databinding.types.UnsignedInt;
import org.apache.axis2.databinding.types.UnsignedLong;
import org.apache.xmlbeans.GDateBuilder;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public class ServeurBarco implements Device, ServerLink {

    /**
     * TCP port used only by the reachability probes isReady and hasSlot. createStub and checkLogin
     * write the same number into the stub URL as a literal, so changing this field does not move
     * the SOAP endpoint.
     */
    private int port = 43758;
    /**
     * Stub shared by every SMS call except the secure-log ones. It is created on first use by
     * ensureMainStub and kept for the life of the instance. If createStub fails it stays null, and
     * creation is tried again on the next call.
     */
    private com.barco.www.sms.sms_1.Sms_1Stub mainStub;
    /**
     * Separate stub used only by the secure-log export and its status polling. It is created
     * lazily in the same way as mainStub and has its own transport and login.
     */
    private com.barco.www.sms.sms_1.Sms_1Stub secureLogStub;
    /**
     * Server host name or address. It is used in the stub URL, in the socket probes and as the
     * logger name for every logged command. getLabel and setLabel read and replace it.
     */
    private String host;
    /**
     * Host that fetchSecureLog connects to over FTP; no other method reads it.
     */
    private String ftpHost;
    /**
     * Holds the socket from the last reachability probe. Each probe closes it right after
     * connecting.
     */
    private Socket socket;
    private SocketFactory socketFactory = SocketFactory.getDefault();
    private Database library;
    /**
     * Credentials sent with every Login request, both by checkLogin and by loginWith. They must be
     * set through setUserName2 and setPassword before a call that needs to log in.
     */
    private String userName;
    private String password;
    /**
     * Session info string sent with each Login request alongside the credentials.
     */
    private String sessionInfo = "USER_ADMINISTRATOR";
    /**
     * Room this server belongs to. It is passed to schedule persistence, the encrypted-CPL check
     * in createRecord and the show XML writer.
     */
    private Salle context;
    /**
     * Live list of alert strings, each formed as brand + " - " + a message key. Checks add a
     * string only when it is absent and remove it when the condition clears. listNames hands out
     * this same Vector rather than a copy.
     */
    private Vector<String> messages = new Vector<>();
    /**
     * Room number stored by setRoomNumber and returned by getRoomNumber.
     */
    private int order;
    /**
     * Prefix of every alert string in messages; getRoomName also returns it.
     */
    private String brand = "Barco";

    /**
     * CPL details for the clip last reported as playing. getStatus2 uses it to fill the 3D kind
     * and the clip timing when no playlist row matches.
     */
    private ProgramLine currentCpl = null;
    /**
     * Clip index seen on the previous getStatus2 poll when the player reported no clip id. It is
     * used to re-resolve the playlist row only when the index changes. -1 means no index has been
     * seen yet.
     */
    private int lastClipIndex = -1;
    /**
     * Row of currentPlaylist that matches the clip now playing, as resolved by getStatus2. It is
     * null when none matched.
     */
    private ScheduleRow currentItem = null;
    /**
     * Playlist given by setCurrentPlaylist. getStatus2 searches it for the row that is playing,
     * but only when its title equals the player's selection id.
     */
    private ShowInfo2 currentPlaylist = null;
    /**
     * Time in milliseconds of the last request let through by throttle. -1 means no request yet,
     * so the first call never waits.
     */
    private long lastCallTime = -1;
    /**
     * Product name and serial number, each fetched once through GetProductInformation and then
     * returned from these fields for the life of the instance.
     */
    private String productName = null;
    private String serialNumber = null;

    public ServeurBarco(Salle context, Database library, String host, String ftpHost)
    {
        this.library = library;
        this.context = context;
        this.host = host;
        this.ftpHost = ftpHost;
        // Logging for the Apache libraries is set up here, before any stub is built.
        LogManager.configureApacheLogging();
    }

    @Override
    public final String getLabel() {
        return host;
    }

    @Override
    public final void setLabel(String label) {
        this.host = label;
    }

    public final void setUserName2(String userName) {
        this.userName = userName;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    private Sms_1Stub createStub() {
        try {
            Sms_1Stub stub = new com.barco.www.sms.sms_1.Sms_1Stub("https://" + host
                    + ":43758" + "/?wsdl");
            // The same 10 000 ms is applied to the overall call, the socket read and the
            // connection, unlike checkLogin, which reads its timeout from ConfigSettings.
            stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(10000);
            stub._getServiceClient().getOptions().setProperty(
                    "SO_TIMEOUT", 10000);
            stub._getServiceClient().getOptions().setProperty(
                    "CONNECTION_TIMEOUT", 10000);
            // Setting the Axis2 __CHUNKED__ option to false makes requests go out with a
            // Content-Length header instead of chunked transfer encoding.
            stub._getServiceClient().getOptions().setProperty(
                    "__CHUNKED__", Boolean.FALSE);
            return stub;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
            return null;
        }
    }

    /**
     * Throttles on every call, not only when the stub is created. This spaces out all SMS requests
     * made through mainStub by the configured minimum interval.
     */
    private void ensureMainStub() {
        if (mainStub == null) {
            mainStub = createStub();
        }
        throttle();
    }

    /**
     * Same as ensureMainStub but for the secure-log stub. Both share one lastCallTime, so requests
     * on the two stubs are spaced against each other.
     */
    private void ensureSecureLogStub() {
        if (secureLogStub == null) {
            secureLogStub = createStub();
        }
        throttle();
    }

    /**
     * Tests the stored credentials with a throwaway stub whose timeout comes from
     * ConfigSettings.getBarcoTimeout, so mainStub and its login are left alone. It returns true
     * only when the Login result equals noError. Any exception, including a null response, is
     * logged and gives false.
     */
    public final synchronized boolean checkLogin() {
        try {
            com.barco.www.sms.sms_1.Sms_1Stub stub = new com.barco.www.sms.sms_1.Sms_1Stub("https://" + host
                    + ":43758" + "/?wsdl");
            int timeout = ConfigSettings.getBarcoTimeout();
            stub._getServiceClient().getOptions().setTimeOutInMilliSeconds(timeout);
            stub._getServiceClient().getOptions().setProperty(
                    "SO_TIMEOUT", timeout);
            stub._getServiceClient().getOptions().setProperty(
                    "CONNECTION_TIMEOUT", timeout);
            stub._getServiceClient().getOptions().setProperty(
                    "__CHUNKED__", Boolean.FALSE);
            LogManager.logNamed(host, "LOGIN");
            com.barco.www.sms.sms_1.Login login = new com.barco.www.sms.sms_1.Login();
            login.setUserName(userName);
            login.setPassword(password);
            login.setSessionInfo(sessionInfo);
            com.barco.www.sms.sms_1.LoginResponse response = stub.login(login);
            UnsignedInt result = response.getLoginResult();
            // The transport is released before the result is compared, so the connection is freed
            // on both the true and false paths.
            releaseTransport(stub);
            return result.equals(BarcoErrorCodes.noError);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
            return false;
        }
    }

    /**
     * Manual entry point. It builds an instance with no room and no database, pointed at the
     * loopback host, and polls the player status once. Any failure is logged at SEVERE.
     */
    public static void main(String[] args) {
        ServeurBarco server = new ServeurBarco(null, null, "127.0.0.1", "127.0.0.1");
        server.userName = "admin";
        server.password = "PASSWORD";
        try {
            server.getStatus2();
        } catch (Exception ex) {
            Logger.getLogger(ServeurBarco.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @SneakyThrows
    private synchronized boolean loginWith(Sms_1Stub stub) {
        LogManager.logNamed(host, "LOGIN");
        Login login = new Login();
        login.setUserName(userName);
        login.setPassword(password);
        login.setSessionInfo(sessionInfo);
        LoginResponse response = stub.login(login);
        UnsignedInt result = response.getLoginResult();
        releaseTransport(stub);
        return result.equals(BarcoErrorCodes.noError);
    }

    /**
     * Frees the stub's HTTP transport after each exchange. Almost every call site invokes it after
     * a request and again before a re-login. A failure here is logged and not rethrown, so it
     * never masks the result of the SMS call.
     */
    private static void releaseTransport(Sms_1Stub stub) {
        try {
            stub._getServiceClient().cleanupTransport();
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Accepted for the interface and ignored, as is setServerName below.
     */
    @Override
    public final void setDirectory(String value) {
    }

    @Override
    public final void setServerName(String value) {
    }

    /**
     * Probes the SOAP port with a plain TCP connect that is closed at once. The flag passed to
     * setEnabled works inversely: false on success removes the connection alert, and true on
     * failure clears all alerts and adds the connection alert.
     */
    @Override
    public final synchronized boolean isReady() {
        try {
            socket = socketFactory.createSocket(host, port);
            socket.close();
            this.setEnabled(false);
            return true;
        } catch (Exception ex) {
            this.setEnabled(true);
            return false;
        }
    }

    /**
     * Same probe as isReady, but the connect goes through SocketConnector with the caller's
     * timeout value.
     */
    @Override
    public final synchronized boolean hasSlot(int time) {
        try {
            socket = SocketConnector.connect(host, port, time);
            socket.close();
            this.setEnabled(false);
            return true;
        } catch (Exception ex) {
            this.setEnabled(true);
            return false;
        }
    }

    /**
     * Sends GetStorageStatus and returns the storage figures as a Segment of total, used and free
     * bytes, with free computed as total minus used. It also keeps the low-disk-space alert in
     * messages in step with Segment.isNearlyEmpty.
     */
    @Override
    @SneakyThrows
    public final synchronized Segment getProjector() {
        ensureMainStub();
        LogManager.logNamed(host, "GET_STORAGE_STATUS");
        com.barco.www.sms.sms_1.GetStorageStatus getStorageStatus = new com.barco.www.sms.sms_1.GetStorageStatus();
        GetStorageStatusResponse response = mainStub.getStorageStatus(getStorageStatus);
        // A result equal to ingestErrorStart is handled as a need to log in again: the transport
        // is released, loginWith runs on the same stub, and the request is sent once more. If the
        // second response carries the same code, it fails the noError check below and is thrown.
        if (response != null && response.getGetStorageStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getStorageStatus(getStorageStatus);
        }
        // The non-null check comes first, so a response with an error result throws a
        // BarcoErrorCode carrying that result. A null response throws one with no code.
        if (response != null && !response.getGetStorageStatusResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetStorageStatusResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }

        StorageStatus status = response.getStatus();
        // For example, total 4 000 000 000 000 and used 3 000 000 000 000 give free 1 000 000 000
        // 000. longValue is applied to each unsigned value before the subtraction.
        Segment exp = new Segment(status.getTotalSizeInBytes().longValue(), status.getUsedSizeInBytes().longValue(), status.getTotalSizeInBytes().longValue() - status.getUsedSizeInBytes().longValue());
        String ERROR = brand + " - " + MessageKeys.LOW_DISK_SPACE_KEY;
        // The alert is added only if absent, so repeated polls on a nearly full disk leave a
        // single entry. It is removed once the Segment no longer reports nearly empty.
        if (exp.isNearlyEmpty()) {
            if (!messages.contains(ERROR)) {
                messages.add(ERROR);
            }
        } else {
            messages.remove(ERROR);
        }
        releaseTransport(mainStub);

        return exp;
    }

    /**
     * Maps the player state to a ready code. 3 covers Paused, Positioning and PreparingToPause. 2
     * covers Playing, PreparingToPlay and PreparingToResume. 1 covers selection in progress,
     * cleared, recovery and preparing-to-clear, and also Stopped when the mode is null or
     * Scheduled or there is no selection id. 5 covers Stopped or PreparingToStop with a selection.
     * Every other state is 0. Only codes 2, 3 and 5 get the full status; the rest return
     * ScheduleItem(ready) alone.
     */
    @Override
    @SneakyThrows
    public final synchronized ScheduleItem getStatus2() {
        // One GetPlayerStatus call. The mapping to a ready code is described above; the rest of
        // the method fills playback details from the reply, the playlist given by
        // setCurrentPlaylist and the CPL cache.
        ensureMainStub();
        LogManager.logNamed(host, "GET_PLAYER_STATUS");
        com.barco.www.sms.sms_1.GetPlayerStatus getPlayerStatus = new com.barco.www.sms.sms_1.GetPlayerStatus();
        GetPlayerStatusResponse response = mainStub.getPlayerStatus(getPlayerStatus);
        if (response != null && response.getGetPlayerStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getPlayerStatus(getPlayerStatus);
        }
        if (response != null && !response.getGetPlayerStatusResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetPlayerStatusResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }

        PlayerStatus status = response.getStatus();

        PlayerState playerState = status.getState();

        // A missing state ends in a BarcoErrorCode with no code.
        if (status == null || playerState == null) {
            throw new BarcoErrorCode();
        }

        byte ready = 0;

        // States are compared by their string value, so each branch matches on the text the
        // service returns.
        String val = playerState.getValue();
        if (val.equals(PlayerState.Paused.getValue()) || val.equals(
                PlayerState.Positioning.getValue()) || val.equals(PlayerState.PreparingToPause.getValue())) {
            ready = 3;
        } else if (val.equals(PlayerState.Playing.getValue()) || val.equals(
                PlayerState.PreparingToPlay.getValue()) || val.equals(PlayerState.PreparingToResume.getValue())) {
            ready = 2;
        } else if (val.equals(PlayerState.SelectionInProgress.getValue())
                || (val.equals(PlayerState.Stopped.getValue()) && (status.getMode() == null || status.getMode().equals(PlayerMode.Scheduled) || status.getSelectionId() == null || "".equals(status.getSelectionId())))
                || val.equals(PlayerState.Cleared.getValue())
                || val.equals(PlayerState.RecoveryPending.getValue())
                || val.equals(PlayerState.RecoveryInProgress.getValue())
                || val.equals(PlayerState.PreparingToClear.getValue())) {
            ready = 1;
        } else if ((val.equals(PlayerState.Stopped.getValue()) || val.equals(
                PlayerState.PreparingToStop.getValue())) && (status.getSelectionId() != null && !"".equals(status.getSelectionId()))) {
            ready = 5;
        }

        // Only the paused, playing and stopped-with-selection codes carry timing and clip details.
        // Every other code returns just the ready byte.
        if (ready == 3 || ready == 2 || ready == 5) {
            BinaryValue selectionId = null;

            // An empty selection id is treated the same as a missing one, and selectionId stays
            // null.
            if (status.getSelectionId() != null && !"".equals(status.getSelectionId())) {
                selectionId = new BinaryValue(status.getSelectionId());
            }

            // Milliseconds are cut down to whole seconds. For example, 5 999 ms gives 5 s, and the
            // millisecond fields built later as seconds × 1000 then read 5 000.
            final long position = status.getCurrentPositionInMilliseconds().longValue() / 1000;
            final long duration = status.getDurationInMilliseconds().longValue() / 1000;

            EncodedText signatureId = null;
            String signatureLabel = "";
            byte type2D3D = 0;

            int currentClipIndex = status.getCurrentClipIndex().intValue();
            // Without a clip title the reported index is not used, and clip 0 is assumed instead.
            if (status.getCurrentClipTitle() == null || "".equals(status.getCurrentClipTitle())) {
                currentClipIndex = 0;
            }

            // Counter consumed by the playlist walk in the no-clip-id branch below.
            // currentClipIndex itself stays unchanged for the UUID built further down.
            int tmpCurrentClip = currentClipIndex;
            // A non-empty clip id means the player reports the CPL it is on, so the clip is
            // resolved by id rather than by position.
            if (status.getCurrentClipId() != null && !"".equals(status.getCurrentClipId())) {
                signatureId = new EncodedText(status.getCurrentClipId());
                // When the clip id equals the selection id, the selection is that CPL itself, so
                // no separate selection id is reported.
                if (status.getCurrentClipId().equals(status.getSelectionId())) {
                    selectionId = null;
                }
                // When the clip differs from the cached currentCpl, the tracking state is reset.
                // The playlist is then searched for the first row whose payload text equals the
                // clip id, but only when the playlist's title equals the selection id.
                if (currentCpl == null || currentCpl.getData() == null || !currentCpl.getData().toString().equals(status.getCurrentClipId())) {
                    currentCpl = null;
                    currentItem = null;
                    Vector<ScheduleRow> catalog;

                    if (currentPlaylist != null && currentPlaylist.getTitle().equals(status.getSelectionId()) && (catalog = currentPlaylist.getEntries()) != null) {
                        for (ScheduleRow br : catalog) {
                            if (br.getPayload() != null && br.getPayload().getText().equals(status.getCurrentClipId())) {
                                currentItem = br;
                                break;
                            }
                        }
                    }
                }
                // The static cache is shared by all instances, so each access locks the map.
                // loadProfile is called while this instance's lock is held; that is allowed
                // because Java monitors are reentrant.
                ProgramLine cachedCpl;
                synchronized (cplInfoCache) {
                    cachedCpl = cplInfoCache.get(signatureId);
                }
                if (cachedCpl != null) {
                    currentCpl = cachedCpl;
                } else {
                    // On a cache miss, the CPL details are fetched with GetCplInformation and
                    // stored. A failure is ignored and leaves currentCpl null, so the 3D kind
                    // stays 0 and the next poll tries again. Nothing in this class removes entries
                    // from the cache.
                    try {
                        currentCpl = this.loadProfile(signatureId);
                        if (currentCpl != null) {
                            synchronized (cplInfoCache) {
                                cplInfoCache.put(signatureId, currentCpl);
                            }
                        }
                    } catch (Exception ex) {
                        // IGNORE 
                    }
                }
                if (currentCpl != null) {
                    type2D3D = currentCpl.getKind();
                }
                signatureLabel = status.getCurrentClipTitle();
            } else if (lastClipIndex != currentClipIndex && currentPlaylist != null) {
                currentCpl = null;
                lastClipIndex = currentClipIndex;
                Vector<ScheduleRow> catalog;

                if (currentPlaylist.getTitle().equals(status.getSelectionId()) && (catalog = currentPlaylist.getEntries()) != null) {
                    // Only CPL (kind 2) and black (kind 0) rows are counted, and the walk stops
                    // once the counter drops below zero. For example, index 2 over rows [CPL, cue,
                    // BLACK, CPL, CPL] counts 1, 0, −1 and stops on the fourth row, which is clip
                    // 2 counted from 0. With fewer such rows, the last one counted is kept.
                    for (ScheduleRow br : catalog) {
                        if (br.getKind() == 2 || br.getKind() == 0) {
                            currentItem = br;
                            --tmpCurrentClip;
                            if (tmpCurrentClip < 0) {
                                break;
                            }
                        }
                    }
                }
                if (status.getCurrentClipTitle() != null && !"".equals(status.getCurrentClipTitle()) && status.getTitle() != null) {
                    signatureLabel = status.getCurrentClipTitle();
                } else {
                    // With no usable clip title from the player, the title comes from the playlist
                    // row chosen above, when one was chosen.
                    if (currentItem != null) {
                        signatureLabel = currentItem.getTitle();
                    }
                }
                type2D3D = 0;
            }

            // The clip index replaces the tail of a fixed template, the same template
            // loadShowPlaylist uses for its row ids. For example, index 12 drops the last two
            // characters and appends "12". If the conversion fails, the byte array stays empty.
            byte[] uuidBytes = new byte[0];

            try {
                String tmp = "10000000-0000-0000-0000-000000000000";
                String tmp2 = tmp.substring(0, tmp.length() - new StringBuilder().append(currentClipIndex).toString().length());

                uuidBytes = BinaryReader.uuidStringToBytes(tmp2 + currentClipIndex);
            } catch (Exception ex) {
                // IGNORE PROBLEM 
            }

            BarcoText signatureUuid = new BarcoText(BinaryReader.bytesToUuid(uuidBytes));

            long currentKeyNumber = 0;
            long keyDuration = 0;

            // With a matched row, the total is the row's duration in seconds and the elapsed value
            // is the current frame index divided by the row's rank. For example, frame 4 800 with
            // rank 24 gives 200.
            if (currentItem != null) {
                currentKeyNumber = currentItem.getDuration();
                keyDuration = status.getCurrentClipFrameIndex().longValue() / currentItem.getRank();
            } else if (currentCpl != null) {
                currentKeyNumber = (long) (currentCpl.getDuration() / currentCpl.getFrameRate());
                keyDuration = (long) (status.getCurrentClipFrameIndex().longValue()
                        / currentCpl.getFrameRate());
            }

            releaseTransport(mainStub);

            LogManager.logNamed(host, "GET_PLAYER_STATUS FIN");
            // The last four arguments repeat duration, position and the two clip values in
            // milliseconds, each made from whole seconds × 1000.
            return new ScheduleItem(ready, selectionId, status.getTitle(),
                    duration, position, signatureId, signatureLabel, signatureUuid,
                    currentKeyNumber, keyDuration, type2D3D, duration * 1000,
                    position * 1000, currentKeyNumber * 1000, keyDuration * 1000);
        } else {
            releaseTransport(mainStub);
            LogManager.logNamed(host, "GET_PLAYER_STATUS FIN");
            return new ScheduleItem(ready);
        }
    }

    /**
     * Sends Pause. Unlike most commands, a result of ingestErrorEnd is accepted as success as well
     * as noError.
     */
    @Override
    @SneakyThrows
    public final synchronized void reconnect() {
        ensureMainStub();
        LogManager.logNamed(host, "PAUSE");
        com.barco.www.sms.sms_1.Pause pause = new com.barco.www.sms.sms_1.Pause();
        PauseResponse response = mainStub.pause(pause);
        if (response != null && response.getPauseResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.pause(pause);
        }
        releaseTransport(mainStub);
        // Here the transport is released before the result check, so it is freed even when an
        // error is thrown.
        if (response != null && !response.getPauseResult().equals(BarcoErrorCodes.noError) && !response.getPauseResult().equals(BarcoErrorCodes.ingestErrorEnd)) {
            throw new BarcoErrorCode(response.getPauseResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Sends Stop and then Clear on the same stub, each with its own re-login retry. As with Pause,
     * ingestErrorEnd is accepted as success for Stop. Only the Stop result is checked; the Clear
     * response is released without being inspected.
     */
    @Override
    @SneakyThrows
    public final synchronized void disconnect() {
        ensureMainStub();
        LogManager.logNamed(host, "STOP");
        Stop stop = new Stop();
        StopResponse stopResponse = mainStub.stop(stop);
        if (stopResponse != null && stopResponse.getStopResult().equals(
                BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            stopResponse = mainStub.stop(stop);
        }
        releaseTransport(mainStub);
        if (stopResponse != null && !stopResponse.getStopResult().equals(BarcoErrorCodes.noError) && !stopResponse.getStopResult().equals(BarcoErrorCodes.ingestErrorEnd)) {
            throw new BarcoErrorCode(stopResponse.getStopResult());
        }
        if (stopResponse == null) {
            throw new BarcoErrorCode();
        }
        LogManager.logNamed(host, "CLEAR");
        com.barco.www.sms.sms_1.Clear clear = new Clear();
        ClearResponse clearResponse = mainStub.clear(clear);
        if (clearResponse != null && clearResponse.getClearResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            clearResponse = mainStub.clear(clear);
        }
        releaseTransport(mainStub);
    }

    /**
     * Rewinds by time seconds. It reads the current status, caps the skip at getDelay() and moves
     * to getOffset() minus the skip. For example, time 10 gives 10 000, and with getDelay() at 4
     * 000 the skip becomes 4 000. time × 1000 is computed in int, so time must stay below about
     * 2.1 million.
     */
    @Override
    public final synchronized void startPlayback(int time) {
        ScheduleItem es = getStatus2();
        long skip = time * 1000;
        long elapsed = es.getDelay();
        if (skip > elapsed) {
            skip = elapsed;
        }
        changePosition(es.getOffset() - skip);
    }

    /**
     * Margin subtracted when a forward skip is capped, so the target lands just before getLimit()
     * instead of exactly on it.
     */
    private static final int DECALAGE_PAUSE = 41;

    /**
     * Skips forward by time seconds, capped so the target stays DECALAGE_PAUSE units short of
     * getLimit(). For example, limit 100 000, delay 95 000 and time 10 give a request of 10 000;
     * that exceeds 5 000, so the skip becomes 4 959.
     */
    @Override
    public final synchronized void stopPlayback(int time) {
        ScheduleItem es = getStatus2();
        long skip = time * 1000;
        long elapsed = es.getDelay();
        long duration = es.getLimit();
        if (skip > duration - elapsed) {
            skip = duration - elapsed - DECALAGE_PAUSE;
        }
        changePosition(es.getOffset() + skip);
    }

    /**
     * Sends ChangePosition with the target wrapped as an Axis2 UnsignedLong. A result other than
     * noError, or a null response, is thrown.
     */
    @SneakyThrows
    private synchronized void changePosition(long position) {
        ensureMainStub();
        LogManager.logNamed(host, "CHANGE_POSITION", String.valueOf(position));
        com.barco.www.sms.sms_1.ChangePosition change = new com.barco.www.sms.sms_1.ChangePosition();
        change.setNewPosition(new UnsignedLong(position));
        ChangePositionResponse response = mainStub.changePosition(change);
        if (response != null && response.getChangePositionResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.changePosition(change);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getChangePositionResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getChangePositionResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Sends Play.
     */
    @Override
    @SneakyThrows
    public final synchronized void refresh() {
        // Same retry, release and error pattern as the other player commands, with no result
        // beyond success or a thrown BarcoErrorCode.
        ensureMainStub();
        LogManager.logNamed(host, "PLAY");
        com.barco.www.sms.sms_1.Play play = new com.barco.www.sms.sms_1.Play();
        PlayResponse response = mainStub.play(play);
        if (response != null && response.getPlayResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.play(play);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getPlayResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getPlayResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Sends GotoPreviousClip; unlock below sends GotoNextClip in the same way.
     */
    @Override
    @SneakyThrows
    public final synchronized void lock() {
        ensureMainStub();
        LogManager.logNamed(host, "GOTO_PREVIOUS_CLIP");
        com.barco.www.sms.sms_1.GotoPreviousClip gotoPrevious = new com.barco.www.sms.sms_1.GotoPreviousClip();
        GotoPreviousClipResponse response = mainStub.gotoPreviousClip(gotoPrevious);
        if (response != null && response.getGotoPreviousClipResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.gotoPreviousClip(gotoPrevious);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGotoPreviousClipResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGotoPreviousClipResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    @Override
    @SneakyThrows
    public final synchronized void unlock() {
        ensureMainStub();
        LogManager.logNamed(host, "GOTO_NEXT_CLIP");
        com.barco.www.sms.sms_1.GotoNextClip gotoNext = new com.barco.www.sms.sms_1.GotoNextClip();
        GotoNextClipResponse response = mainStub.gotoNextClip(gotoNext);
        if (response != null && response.getGotoNextClipResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.gotoNextClip(gotoNext);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGotoNextClipResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGotoNextClipResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Sends DeleteShow2 for the given show id with removeFromSchedule set to true. deleteShow
     * below sends DeleteShow with no such flag.
     */
    @Override
    @SneakyThrows
    public final synchronized void addEntry(BinaryValue signatureId) {
        ensureMainStub();
        LogManager.logNamed(host, "DELETE_SHOW2", signatureId.toString());
        DeleteShow2 deleteShow2 = new DeleteShow2();
        deleteShow2.setId(signatureId.toString());
        deleteShow2.setRemoveFromSchedule(true);
        DeleteShow2Response response = mainStub.deleteShow2(deleteShow2);
        if (response != null && response.getDeleteShow2Result().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.deleteShow2(deleteShow2);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getDeleteShow2Result().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getDeleteShow2Result());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    @SneakyThrows
    public final synchronized void deleteShow(BinaryValue signatureId) {
        ensureMainStub();
        LogManager.logNamed(host, "DELETE_SHOW", signatureId.toString());
        DeleteShow deleteShow2 = new DeleteShow();
        deleteShow2.setId(signatureId.toString());
        DeleteShowResponse response = mainStub.deleteShow(deleteShow2);
        if (response != null && response.getDeleteShowResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.deleteShow(deleteShow2);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getDeleteShowResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getDeleteShowResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Sends GetShowList and returns one ChannelItem per show, pairing the show id and title,
     * sorted by ChannelItem's natural order. A show that fails to convert is logged and left out;
     * a null array gives an empty list.
     */
    @Override
    @SneakyThrows
    public final synchronized Vector<ChannelItem> listEntries() {
        ensureMainStub();
        LogManager.logNamed(host, "GET_SHOW_LIST");
        com.barco.www.sms.sms_1.GetShowList getList = new com.barco.www.sms.sms_1.GetShowList();
        GetShowListResponse response = mainStub.getShowList(getList);
        if (response != null && response.getGetShowListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getShowList(getList);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetShowListResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetShowListResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }

        ArrayOfShowInformation list = response.getList();
        ShowInformation[] shows = list.getShowInformation();
        Vector<ChannelItem> results = new Vector<>();
        if (shows != null) {
            for (ShowInformation show : shows) {
                BinaryValue signature = new BinaryValue(show.getId());
                try {
                    results.add(new ChannelItem(signature, show.getTitle()));
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }
        }
        Collections.sort(results);

        return results;
    }

    /**
     * Sends Select with type Show, so the given id is treated as a show, not as a CPL.
     */
    @Override
    @SneakyThrows
    public final synchronized void removeEntry(BinaryValue signatureId) {
        ensureMainStub();
        LogManager.logNamed(host, "SELECT", signatureId.toString());
        com.barco.www.sms.sms_1.Select select = new com.barco.www.sms.sms_1.Select();
        select.setSelectionType(ItemType.Show);
        select.setSelectionId(signatureId.toString());
        SelectResponse response = mainStub.select(select);
        if (response != null && response.getSelectResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.select(select);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getSelectResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getSelectResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Fetches the show from the server, turns it into show XML through getEntryLabel and parses
     * that XML back into a ShowInfo2 against the local library. This method is not synchronized
     * itself, but each server call it makes is.
     */
    @Override
    @SneakyThrows
    public final ShowInfo2 findEntry(BinaryValue signatureId) {
        String xml = getEntryLabel(signatureId);
        return HypervisorDao.loadPlaylist(xml, library, null, false);
    }

    @Override
    public final String getEntryLabel(BinaryValue signatureId) {
        ShowInfo2 playlist = loadShowPlaylist(signatureId);
        return ShowPlaylistWriter.buildShowXml(playlist, playlist.getTitle(), null, false, true, context);
    }

    /**
     * Sends AddShow with padLabel as the show data. The ready flag is not read.
     */
    @Override
    @SneakyThrows
    public final synchronized void sendCommand(String padLabel, boolean ready) {
        ensureMainStub();
        LogManager.logNamed(host, "ADD_SHOW", padLabel);
        com.barco.www.sms.sms_1.AddShow addShow = new com.barco.www.sms.sms_1.AddShow();
        addShow.setData(padLabel);
        AddShowResponse addShowResponse = mainStub.addShow(addShow);
        if (addShowResponse != null && addShowResponse.getAddShowResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            addShowResponse = mainStub.addShow(addShow);
        }
        releaseTransport(mainStub);
        if (addShowResponse != null && !addShowResponse.getAddShowResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(addShowResponse.getAddShowResult());
        }
        if (addShowResponse == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Reads the player mode: 1 for Scheduled and 0 for any other mode. A null status or mode is
     * thrown as a BarcoErrorCode with no code.
     */
    @Override
    @SneakyThrows
    public final synchronized byte readStatusByte() {
        ensureMainStub();
        LogManager.logNamed(host, "GET_PLAYER_STATUS");
        com.barco.www.sms.sms_1.GetPlayerStatus getPlayerStatus = new com.barco.www.sms.sms_1.GetPlayerStatus();
        GetPlayerStatusResponse response = mainStub.getPlayerStatus(getPlayerStatus);
        if (response != null && response.getGetPlayerStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getPlayerStatus(getPlayerStatus);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetPlayerStatusResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetPlayerStatusResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        PlayerStatus status = response.getStatus();
        if (status == null) {
            throw new BarcoErrorCode();
        }
        PlayerMode mode = status.getMode();
        if (mode == null) {
            throw new BarcoErrorCode();
        }
        if (mode.equals(PlayerMode.Scheduled)) {
            return 1;
        }
        return 0;
    }

    @Override
    @SneakyThrows
    public final synchronized void writeStatusByte(byte mode) {
        // Mode 1 selects Scheduled; any other value selects Manual, matching the values
        // readStatusByte returns.
        ensureMainStub();
        LogManager.logNamed(host, "CHANGE_MODE", String.valueOf(mode));
        com.barco.www.sms.sms_1.ChangeMode change = new com.barco.www.sms.sms_1.ChangeMode();
        if (mode == 1) {
            change.setNewMode(PlayerMode.Scheduled);
        } else {
            change.setNewMode(PlayerMode.Manual);
        }
        ChangeModeResponse response = mainStub.changeMode(change);
        if (response != null
                && response.getChangeModeResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.changeMode(change);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getChangeModeResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getChangeModeResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    @Override
    @SneakyThrows
    public final synchronized ScheduleEntry2 createSession(boolean ready, ServerLink listener)
    {
        // Asks for the next scheduled start, fetches the schedule for a five-minute window from
        // that point and returns the first show in it, converted with an integrity check. It
        // returns null when the window holds no shows. The ready and listener parameters are not
        // read.
        ensureMainStub();
        LogManager.logNamed(host, "GET_SHEDULE_STATUS");
        com.barco.www.sms.sms_1.GetScheduleStatus getScheduleStatus = new com.barco.www.sms.sms_1.GetScheduleStatus();
        GetScheduleStatusResponse statusResponse = mainStub.getScheduleStatus(getScheduleStatus);
        if (statusResponse != null && statusResponse.getGetScheduleStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            statusResponse = mainStub.getScheduleStatus(getScheduleStatus);
        }
        releaseTransport(mainStub);
        if (statusResponse != null && !statusResponse.getGetScheduleStatusResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(statusResponse.getGetScheduleStatusResult());
        }
        if (statusResponse == null) {
            throw new BarcoErrorCode();
        }
        ScheduleStatus status = statusResponse.getStatus();
        Calendar start = status.getNextScheduleStartTime();
        // start is the calendar from the status reply. It is moved back one second and then set to
        // HypervisorDao.roundTripDate of the status start time. The window end is start plus five
        // minutes; for example, 20:00:00 gives 20:05:00.
        start.add(Calendar.SECOND, -1);
        start.setTime(HypervisorDao.roundTripDate(status.getNextScheduleStartTime()));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MINUTE, 5);
        BarcoPeriod period = new BarcoPeriod("", start, end);

        LogManager.logNamed(host, "GET_SCHEDULE", period.getStart().getTime().toString(), period.getEnd().getTime().toString());
        com.barco.www.sms.sms_1.GetSchedule getSchedule = new com.barco.www.sms.sms_1.GetSchedule();
        getSchedule.setStartDate(period.getStart());
        getSchedule.setEndDate(period.getEnd());
        GetScheduleResponse scheduleResponse = mainStub.getSchedule(getSchedule);
        if (scheduleResponse != null && scheduleResponse.getGetScheduleResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            scheduleResponse = mainStub.getSchedule(getSchedule);
        }
        releaseTransport(mainStub);
        if (scheduleResponse != null && !scheduleResponse.getGetScheduleResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(scheduleResponse.getGetScheduleResult());
        }
        if (scheduleResponse == null) {
            throw new BarcoErrorCode();
        }
        String data = scheduleResponse.getData();
        // Elements that arrive without a namespace are loaded as if in the schedule namespace, so
        // the typed XMLBeans accessors can find them. toStripped then removes the namespaces from
        // the loaded tree.
        String NS = "http://www.barco.com/barco-schedule";
        XmlOptions opts = new XmlOptions();
        Map map = new HashMap();
        map.put("", NS);
        opts.setLoadSubstituteNamespaces(map);
        SmsScheduleDocument doc = SmsScheduleDocument.Factory.parse(data, opts);
        toStripped(doc.getSmsSchedule());

        SmsScheduleDocument.SmsSchedule schedule = doc.getSmsSchedule();
        ScheduledShows shows = schedule.getScheduledShows();
        if (shows != null) {
            ScheduledShows.ScheduledShow[] showArray = shows.getScheduledShowArray();
            // The loop returns on its first pass, so only the first scheduled show is converted.
            for (ScheduledShows.ScheduledShow show : showArray) {
                return toScheduledShow(show, true, null);
            }
        }
        return null;
    }

    @Override
    @SneakyThrows
    public final synchronized Date getLastUpdate() {
        // Sends GetSecureTime and returns the server's clock, converted through
        // HypervisorDao.roundTripDate. A missing time is thrown as a BarcoErrorCode.
        ensureMainStub();
        LogManager.logNamed(host, "GET_SECURE_TIME");
        com.barco.www.sms.sms_1.GetSecureTime getSecureTime = new com.barco.www.sms.sms_1.GetSecureTime();
        GetSecureTimeResponse response = mainStub.getSecureTime(getSecureTime);
        if (response != null && response.getGetSecureTimeResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getSecureTime(getSecureTime);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetSecureTimeResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetSecureTimeResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        Calendar calendar = response.getTime();
        if (calendar == null) {
            throw new BarcoErrorCode();
        }
        return HypervisorDao.roundTripDate(calendar);
    }

    /**
     * Reads the projector status. It returns 1 for Connected, MaintenanceRequired or Warning with
     * a noError result, and removes the projector-connection alert. Otherwise it adds that alert
     * and returns 0. Exceptions are logged and also give 0.
     */
    @Override
    public final synchronized Byte getVolumeLevel() {
        try {
            ensureMainStub();

            LogManager.logNamed(host, "GET_PROJECTOR_STATUS");

            com.barco.www.sms.sms_1.GetProjectorStatus getProjectorStatus = new com.barco.www.sms.sms_1.GetProjectorStatus();

            GetProjectorStatusResponse response = mainStub.getProjectorStatus(getProjectorStatus);

            if (response != null && response.getGetProjectorStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getProjectorStatus(getProjectorStatus);
            }

            releaseTransport(mainStub);

            boolean error = false;
            if (response != null && !response.getGetProjectorStatusResult().equals(BarcoErrorCodes.noError)) {
                error = true;
            } else if (response == null) {
                error = true;
            }

            // When the response or its status is null, the calls that follow throw inside the try.
            // The catch then returns 0 without touching the alert.
            ProjectorStatus status = response.getStatus();

            if (status == null) {
                error = true;
            }

            ProjectorState state_mem;
            if ((state_mem = status.getState()).equals(ProjectorState.Connected) || state_mem.equals(ProjectorState.MaintenanceRequired) || state_mem.equals(ProjectorState.Warning)) {
                if (error == false) {
                    messages.remove(brand + " - " + MessageKeys.PROJECTOR_CONNECTION_LOST_KEY);
                    return 1;
                }
            }

            String ERROR = brand + " - " + MessageKeys.PROJECTOR_CONNECTION_LOST_KEY;

            if (!messages.contains(ERROR)) {
                messages.add(ERROR);
            }

            return 0;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return 0;
    }

    /**
     * Reads the RAID state. InError together with a noError result adds the degraded alert and
     * returns 1. Any other outcome removes the alert and returns 0, including InError with an
     * error result. Exceptions are logged and give null.
     */
    @Override
    public final synchronized Byte getBrightness() {
        try {
            ensureMainStub();
            LogManager.logNamed(host, "GET_RAID_STATUS");
            GetRAIDStatus getRAIDStatus = new GetRAIDStatus();
            GetRAIDStatusResponse response = mainStub.getRAIDStatus(getRAIDStatus);
            if (response != null && response.getGetRAIDStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getRAIDStatus(getRAIDStatus);
            }
            releaseTransport(mainStub);

            boolean error = false;
            if (response != null && !response.getGetRAIDStatusResult().equals(BarcoErrorCodes.noError)) {
                error = true;
            } else if (response == null) {
                error = true;
            }

            RAIDStatus status = response.getStatus();
            if (status == null) {
                error = true;
            }
            RAIDState state = status.getState();

            if (state == RAIDState.InError && error == false) {
                String ERROR = brand + " - " + MessageKeys.DEGRADED_KEY;

                if (!messages.contains(ERROR)) {
                    messages.add(ERROR);
                }
                return 1;
            } else {
                messages.remove(brand + " - " + MessageKeys.DEGRADED_KEY);
            }

            return 0;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return null;
    }

    /**
     * Also reads the RAID state, but returns 0 for an error result, a null response, a missing
     * status or NotConfigured, and 1 for any other state. Exceptions are logged and give null. It
     * does not touch messages.
     */
    @Override
    public final synchronized Byte getContrast() {
        try {
            ensureMainStub();
            LogManager.logNamed(host, "GET_RAID_STATUS");

            com.barco.www.sms.sms_1.GetRAIDStatus getRAIDStatus = new com.barco.www.sms.sms_1.GetRAIDStatus();
            GetRAIDStatusResponse response = mainStub.getRAIDStatus(getRAIDStatus);

            if (response != null && response.getGetRAIDStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getRAIDStatus(getRAIDStatus);
            }

            releaseTransport(mainStub);
            if (response != null && !response.getGetRAIDStatusResult().equals(BarcoErrorCodes.noError)) {
                return 0;
            }
            if (response == null) {
                return 0;
            }

            RAIDStatus status = response.getStatus();

            if (status == null) {
                return 0;
            }

            RAIDState state = status.getState();

            if (state == RAIDState.NotConfigured) {
                return 0;
            } else {
                return 1;
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return null;
    }

    /**
     * Merges two server lists into one result. Cues marked available to show playlists come first,
     * sorted, and non-empty projector macro names are added after them, with the whole list sorted
     * again. Macros are flagged with setEnabled(true), and computeCode uses that flag to choose
     * ActivateProjectorMacro instead of TriggerCue.
     */
    @Override
    @SneakyThrows
    public final synchronized Vector<MacroBinding> listTracks() {
        ensureMainStub();
        LogManager.logNamed(host, "GET_CUE_LIST");
        com.barco.www.sms.sms_1.GetCueList getCueList = new com.barco.www.sms.sms_1.GetCueList();
        GetCueListResponse cueListResponse = mainStub.getCueList(getCueList);
        if (cueListResponse != null && cueListResponse.getGetCueListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            cueListResponse = mainStub.getCueList(getCueList);
        }
        releaseTransport(mainStub);
        if (cueListResponse != null && !cueListResponse.getGetCueListResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(cueListResponse.getGetCueListResult());
        }
        if (cueListResponse == null) {
            throw new BarcoErrorCode();
        }
        ArrayOfCueInformation cueList = cueListResponse.getList();
        CueInformation[] cues = cueList.getCueInformation();
        Vector<MacroBinding> results = new Vector<>();
        if (cues != null) {
            for (CueInformation cue : cues) {
                if (cue.getIsAvailableToShowPlaylist()) {
                    BarcoKey barcoKey = new BarcoKey(cue.getTitle());
                    MacroEntry macroBlock = new MacroEntry(cue.getTitle(), 0);
                    MacroBinding macroBinding = new MacroBinding(barcoKey, macroBlock);
                    results.add(macroBinding);
                }
            }
            Collections.sort(results);
        }
        LogManager.logNamed(host, "GET_PROJECTOR_MACROS");
        com.barco.www.sms.sms_1.GetProjectorMacros getProjectorMacros = new com.barco.www.sms.sms_1.GetProjectorMacros();
        GetProjectorMacrosResponse macrosResponse = mainStub.getProjectorMacros(getProjectorMacros);
        if (macrosResponse != null && macrosResponse.getGetProjectorMacrosResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            macrosResponse = mainStub.getProjectorMacros(getProjectorMacros);
        }
        releaseTransport(mainStub);
        if (macrosResponse != null && !macrosResponse.getGetProjectorMacrosResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(macrosResponse.getGetProjectorMacrosResult());
        }
        if (macrosResponse == null) {
            throw new BarcoErrorCode();
        }
        ArrayOfString macroList = macrosResponse.getList();
        String[] macros = macroList.getString();
        if (macros != null) {
            for (String macro : macros) {
                if (macro != null && !"".equals(macro)) {
                    BarcoKey barcoKey2 = new BarcoKey(macro);
                    MacroEntry macroBlock2 = new MacroEntry(macro, 0);
                    macroBlock2.setEnabled(true);
                    MacroBinding macroBinding2 = new MacroBinding(barcoKey2, macroBlock2);
                    results.add(macroBinding2);
                }
            }
            Collections.sort(results);
        }
        return results;
    }

    @Override
    @SneakyThrows
    public final synchronized boolean scheduleShow(MainTMS parent, BinaryValue sig,
            Date date, boolean hasTracks, String label, long duration, ArrayList<DisplayProperty> displayProperties,
            ServerLink listener) {
        // Builds a schedule XML document with one show and uploads it with UpdateSchedule. On
        // success it stores a local schedule row and any display properties under a new random
        // schedule id. It returns true only for a noError result; any other result returns false
        // instead of throwing.
        ensureMainStub();
        LogManager.logNamed(host, "UPDATE SCHEDULE");
        String NS = "http://www.barco.com/barco-schedule";
        XmlOptions opts = new XmlOptions();
        Map map = new HashMap();
        map.put("", NS);
        opts.setSaveImplicitNamespaces(map);
        SmsScheduleDocument schedule = SmsScheduleDocument.Factory.newInstance(opts);
        SmsSchedule sche = schedule.addNewSmsSchedule();
        sche.setVersion(new BigDecimal("1.0"));
        SmsSchedule.CoveredTimeRange range = sche.addNewCoveredTimeRange();
        Calendar sdin = Calendar.getInstance();
        sdin.setTime(date);
        XmlDateTime startDt = XmlDateTime.Factory.newInstance();
        startDt.setCalendarValue(sdin);
        // Range start, range end and show start each go through the same XmlDateTime and
        // normalized GDateBuilder round trip, so all three are written in one form.
        GDateBuilder dateBuilder = new GDateBuilder(startDt.getDateValue());
        dateBuilder.normalize();
        startDt.setGDateValue(dateBuilder.toGDate());
        range.setStartDate(startDt.getCalendarValue());
        // The end of the covered range is start plus duration in seconds, e.g.
        // 20:00:00 + 7 200 s gives 22:00:00. Duration is cast to int, so it must fit in an int.
        Calendar endCalendar = (Calendar) sdin.clone();
        endCalendar.add(Calendar.SECOND, (int) duration);
        startDt.setCalendarValue(endCalendar);
        dateBuilder = new GDateBuilder(startDt.getDateValue());
        dateBuilder.normalize();
        startDt.setGDateValue(dateBuilder.toGDate());
        range.setEndDate(startDt.getCalendarValue());
        // Random id used both as the server's schedule id and as the local session key. sendTo
        // later deletes the local row and display properties by it.
        String id_cine_planning_temp = UUID.randomUUID().toString();
        SmsSchedule.ScheduledShows shows = sche.addNewScheduledShows();
        ScheduledShows.ScheduledShow show = shows.addNewScheduledShow();
        show.setScheduleId(id_cine_planning_temp);
        show.setDescription(label);
        show.setDurationInSeconds(duration);
        show.setShowId(sig.toString());
        show.setShowTitle(label);
        startDt.setCalendarValue(sdin);
        dateBuilder = new GDateBuilder(startDt.getDateValue());
        dateBuilder.normalize();
        startDt.setGDateValue(dateBuilder.toGDate());
        show.setStartDate(startDt.getCalendarValue());
        com.barco.www.sms.sms_1.UpdateSchedule updateSchedule = new com.barco.www.sms.sms_1.UpdateSchedule();
        updateSchedule.setData(schedule.xmlText(opts));
        // The time of the UpdateSchedule call alone is logged in milliseconds, not counting any
        // re-login retry.
        long d = System.currentTimeMillis();
        UpdateScheduleResponse response = mainStub.updateSchedule(updateSchedule);
        long d2 = System.currentTimeMillis();
        LogManager.logNamed(host, "UPDATE SCHEDULE END. INTERROGATION TIME: " + (d2 - d));
        if (response != null && response.getUpdateScheduleResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.updateSchedule(updateSchedule);
        }
        releaseTransport(mainStub);
        // Local persistence runs only after the server accepts the update. A failure while
        // validating or inserting is logged and does not change the true result.
        if (response != null && response.getUpdateScheduleResult().equals(BarcoErrorCodes.noError)) {
            try {
                ValidationIssue error = createRecord(sig, date, listener);
                ScheduleEntry2 item = new ScheduleEntry2(sig, date, label, duration, error);
                item.setReady(false);
                item.setSession(new BarcoPeriod(id_cine_planning_temp, null, null));
                item.setCode(host);
                ScheduleDao.insertSchedule(parent.getDatabase(), item, context);
            } catch (Exception ex) {
                HypervisorDao.handleException(ex, parent);
            }
            if (displayProperties != null && id_cine_planning_temp != null) {
                parent.getDatabase().saveDisplayProperties(id_cine_planning_temp, displayProperties);
            }
            // When the show starts within the next five days, a per-room last-sent playlist date
            // is cleared through RoomDao. For example, at Monday 10:00 the limit is Saturday
            // 10:00, so a Friday show qualifies. Errors here are swallowed.
            try {
                Calendar date_per = Calendar.getInstance();
                date_per.add(Calendar.DAY_OF_YEAR, 5);
                if (date.before(date_per.getTime())) {
                    RoomDao.setLastDatePlaylistWeischerSent(parent.getDatabase(), context.getName2(), null);
                }
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    /**
     * Projector macros, marked enabled by listTracks, go to ActivateProjectorMacro; any other
     * entry is sent as TriggerCue with its key. It returns 0 on noError and 4 for any other
     * result. Only a null response is thrown.
     */
    @Override
    @SneakyThrows
    public final synchronized byte computeCode(MacroEntry macro) {
        if (macro.isEnabled()) {
            return activateProjectorMacro(macro);
        }
        ensureMainStub();
        LogManager.logNamed(host, "TRIGGER_CUE", macro.getKey());
        com.barco.www.sms.sms_1.TriggerCue triggerCue = new com.barco.www.sms.sms_1.TriggerCue();
        triggerCue.setId(macro.getKey());
        TriggerCueResponse response = mainStub.triggerCue(triggerCue);
        if (response != null && response.getTriggerCueResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.triggerCue(triggerCue);
        }
        releaseTransport(mainStub);
        if (response == null) {
            throw new BarcoErrorCode();
        }
        if (!response.getTriggerCueResult().equals(BarcoErrorCodes.noError)) {
            return 4;
        }
        return 0;
    }

    /**
     * Sends the macro key as the macro name. Result handling matches computeCode: 0 on success, 4
     * on any other result, and an exception only for a null response.
     */
    @SneakyThrows
    private synchronized byte activateProjectorMacro(MacroEntry macro) {
        ensureMainStub();
        LogManager.logNamed(host, "ACTIVATE_PROJECTOR_MACRO", macro.getKey());
        com.barco.www.sms.sms_1.ActivateProjectorMacro activateProjectorMacro = new com.barco.www.sms.sms_1.ActivateProjectorMacro();
        activateProjectorMacro.setMacroName(macro.getKey());
        ActivateProjectorMacroResponse response = mainStub.activateProjectorMacro(activateProjectorMacro);
        if (response != null && response.getActivateProjectorMacroResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.activateProjectorMacro(activateProjectorMacro);
        }
        releaseTransport(mainStub);
        if (response == null) {
            throw new BarcoErrorCode();
        }
        if (!response.getActivateProjectorMacroResult().equals(BarcoErrorCodes.noError)) {
            return 4;
        }
        return 0;
    }

    /**
     * Sends DeleteCpl for the given CPL id.
     */
    @Override
    @SneakyThrows
    public final synchronized void applyProfile(EncodedText signature) {
        ensureMainStub();
        LogManager.logNamed(host, "DELETE_CPL", signature.getText());
        com.barco.www.sms.sms_1.DeleteCpl deleteCpl = new com.barco.www.sms.sms_1.DeleteCpl();
        deleteCpl.setId(signature.getText());
        DeleteCplResponse response = mainStub.deleteCpl(deleteCpl);
        if (response != null && response.getDeleteCplResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.deleteCpl(deleteCpl);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getDeleteCplResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getDeleteCplResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
    }

    /**
     * Sends GetCplInformation and maps the reply through toCplItem. getStatus2 and findMatch also
     * call it to get CPL details.
     */
    @Override
    @SneakyThrows
    public final synchronized ProgramLine loadProfile(EncodedText signature) {
        ensureMainStub();
        LogManager.logNamed(host, "GET_CPL_INFORMATION", signature.getText());
        com.barco.www.sms.sms_1.GetCplInformation getCplInformation2 = new com.barco.www.sms.sms_1.GetCplInformation();
        getCplInformation2.setId(signature.getText());
        GetCplInformationResponse response = mainStub.getCplInformation(getCplInformation2);
        if (response != null && response.getGetCplInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getCplInformation(getCplInformation2);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetCplInformationResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetCplInformationResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        CplInformation cpl = response.getCplInformation();
        return toCplItem(cpl, signature);
    }

    /**
     * Despite its name, returns the CPL's total size in bytes, taken from the GetCplInformation
     * reply.
     */
    @Override
    @SneakyThrows
    public final synchronized long getDuration(EncodedText signature) {
        ensureMainStub();
        LogManager.logNamed(host, "GET_CPL_INFORMATION", signature.getText());
        com.barco.www.sms.sms_1.GetCplInformation getCplInformation2 = new com.barco.www.sms.sms_1.GetCplInformation();
        getCplInformation2.setId(signature.getText());
        GetCplInformationResponse response = mainStub.getCplInformation(getCplInformation2);
        if (response != null && response.getGetCplInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getCplInformation(getCplInformation2);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetCplInformationResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetCplInformationResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        CplInformation cpl = response.getCplInformation();
        return cpl.getTotalSizeInBytes().longValue();
    }

    /**
     * Delegates to listSchedules with quick false, so it may return the cached list.
     */
    @Override
    public final Vector<Composition2> listSubtitles() {
        return listSchedules(false);
    }

    /**
     * Maps the CPL details to a ProgramLine. Picture encoding Mpeg2 gives video type 1 and Unknown
     * gives 0; any other encoding gives 2. Stereoscopic JPEG 2000 is recorded through setWatched
     * and total byte size through setPosition.
     */
    private static ProgramLine toCplItem(CplInformation cpl, EncodedText signature) {
        boolean encrypted = cpl.getIsEncrypted();
        byte videoType = 2;
        if (cpl.getMainPictureEncoding().equals(MainPictureEncodingType.Mpeg2)) {
            videoType = 1;
        } else if (cpl.getMainPictureEncoding().equals(MainPictureEncodingType.Unknown)) {
            videoType = 0;
        }

        boolean isStereo = false;
        if (cpl.getMainPictureEncoding().equals(MainPictureEncodingType.Jpeg2000_Stereoscopic)) {
            isStereo = true;
        }

        // The frame rate is numerator divided by denominator. For example, 24000/1001 gives about
        // 23.976, and 24/1 gives 24.0.
        ProgramLine item = new ProgramLine(signature, cpl.getTitle(),
                cpl.getDurationInFrames().longValue(),
                ProgramLine.parseKind(cpl.getContentKind()),
                cpl.getMainPictureEditRateNumerator().doubleValue() / (double) cpl.getMainPictureEditRateDenominator().doubleValue(),
                videoType,
                cpl.getMainPictureActiveWidth().intValue(),
                cpl.getMainPictureActiveHeight().intValue(),
                cpl.getScreenAspectRatio(),
                (byte) 0,
                cpl.getMainSoundChannelCount().byteValue(),
                (byte) 0,
                null,
                cpl.getIsEncrypted());
        item.setPosition(cpl.getTotalSizeInBytes().longValue());
        item.setWatched(isStereo);
        return item;
    }

    /**
     * Lifetime of the two CPL list caches below: 90 000 ms.
     */
    private static final long CPL_LIST_EXPIRATION = 90 * 1000L;
    /**
     * cplListTime and cplIdsTime hold the time of the last fetch, with 0 meaning never fetched.
     * Each is checked against CPL_LIST_EXPIRATION before its cached list is reused.
     */
    private long cplListTime = 0;
    private Vector<Composition2> cplCache = new Vector<>();

    private long cplIdsTime = 0;
    private ArrayList<EncodedText> cplIdCache = new ArrayList<>();
    /**
     * Static, so shared by every instance; every access locks the map itself.
     */
    private static HashMap<EncodedText, ProgramLine> cplInfoCache = new HashMap<>();

    @Override
    @SneakyThrows
    public final synchronized Vector<Composition2> listSchedules(boolean quick) {
        // A non-quick call inside the lifetime returns the cached Vector itself, not a copy. For
        // example, after a fetch at t = 0 a call at t = 60 s is served from the cache and one at t
        // = 95 s asks the server again. A quick call always asks the server.
        if (!quick && cplListTime != 0 && System.currentTimeMillis() - cplListTime
                < CPL_LIST_EXPIRATION) {
            return cplCache;
        }
        ensureMainStub();
        LogManager.logNamed(host, "GET_CPL_LIST");
        com.barco.www.sms.sms_1.GetCplList getCplList = new com.barco.www.sms.sms_1.GetCplList();
        GetCplListResponse response = mainStub.getCplList(getCplList);
        if (response != null && response.getGetCplListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getCplList(getCplList);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetCplListResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetCplListResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        ArrayOfCplInformation cplList = response.getList();
        if (cplList == null) {
            throw new BarcoErrorCode();
        }
        Vector<Composition2> list = new Vector<>();
        CplInformation[] cpls = cplList.getCplInformation();
        if (cpls != null) {
            for (CplInformation cpl : cpls) {
                EncodedText signature = new EncodedText(cpl.getId());
                ProgramLine item = toCplItem(cpl, signature);
                Composition2 node = new Composition2(signature, item);
                // The same "/id/id.xml" path that getDisplayName2 returns.
                node.setPath("/" + signature.toString() + "/" + signature.toString() + ".xml");
                // Only quick fetches set the selected flag, false for Corrupted or Incomplete
                // integrity. A later non-quick call returns whatever list was built last.
                if (quick) {
                    boolean valid = true;
                    IntegrityState state = cpl.getIntegrity();
                    if (state.equals(IntegrityState.Corrupted) || state.equals(IntegrityState.Incomplete)) {
                        valid = false;
                    }
                    node.setSelected(valid);
                }
                list.add(node);
            }
        }
        cplCache = list;
        cplListTime = System.currentTimeMillis();
        return cplCache;
    }

    /**
     * Same caching as listSchedules, but returns CPL ids only. A quick fetch leaves out Corrupted
     * or Incomplete CPLs, and a later cached non-quick call returns that filtered list.
     */
    @Override
    @SneakyThrows
    public final synchronized ArrayList<EncodedText> listServers(boolean quick) {
        if (!quick && cplIdsTime != 0 && System.currentTimeMillis() - cplIdsTime
                < CPL_LIST_EXPIRATION) {
            return cplIdCache;
        }
        ensureMainStub();
        LogManager.logNamed(host, "GET_CPL_LIST");
        com.barco.www.sms.sms_1.GetCplList getCplList = new com.barco.www.sms.sms_1.GetCplList();
        GetCplListResponse response = mainStub.getCplList(getCplList);
        if (response != null && response.getGetCplListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getCplList(getCplList);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetCplListResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetCplListResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        ArrayOfCplInformation cplList = response.getList();
        if (cplList == null) {
            throw new BarcoErrorCode();
        }
        ArrayList<EncodedText> list = new ArrayList<>();
        CplInformation[] cpls = cplList.getCplInformation();
        if (cpls != null) {
            for (CplInformation cpl : cpls) {
                EncodedText signature = new EncodedText(cpl.getId());
                boolean valid = true;
                IntegrityState state = cpl.getIntegrity();
                if (state.equals(IntegrityState.Corrupted) || state.equals(IntegrityState.Incomplete)) {
                    valid = false;
                }
                if (!quick || valid) {
                    list.add(signature);
                }
            }
        }
        cplIdCache = list;
        cplIdsTime = System.currentTimeMillis();
        return cplIdCache;
    }

    @Override
    @SneakyThrows
    public final synchronized boolean isAvailable(EncodedText signature, Date date) {
        // Returns false when the CPL's integrity is Corrupted or Incomplete, and true otherwise.
        // The date is not read. isBlocked below performs the same check and returns the same
        // value.
        ensureMainStub();
        LogManager.logNamed(host, "GET_CPL_INFORMATION", signature.getText());
        com.barco.www.sms.sms_1.GetCplInformation getCplInformation2 = new com.barco.www.sms.sms_1.GetCplInformation();
        getCplInformation2.setId(signature.getText());
        GetCplInformationResponse response = mainStub.getCplInformation(getCplInformation2);
        if (response != null && response.getGetCplInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getCplInformation(getCplInformation2);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetCplInformationResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetCplInformationResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        CplInformation cpl = response.getCplInformation();
        boolean valid = true;
        IntegrityState state = cpl.getIntegrity();
        if (state.equals(IntegrityState.Corrupted) || state.equals(IntegrityState.Incomplete)) {
            valid = false;
        }
        return valid;
    }

    @Override
    @SneakyThrows
    public final synchronized boolean isBlocked(EncodedText signature, Date date) {
        ensureMainStub();
        LogManager.logNamed(host, "GET_CPL_INFORMATION", signature.getText());
        com.barco.www.sms.sms_1.GetCplInformation getCplInformation2 = new com.barco.www.sms.sms_1.GetCplInformation();
        getCplInformation2.setId(signature.getText());
        GetCplInformationResponse response = mainStub.getCplInformation(getCplInformation2);
        if (response != null && response.getGetCplInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getCplInformation(getCplInformation2);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetCplInformationResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetCplInformationResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        CplInformation cpl = response.getCplInformation();
        boolean valid = true;
        IntegrityState state = cpl.getIntegrity();
        if (state.equals(IntegrityState.Corrupted) || state.equals(IntegrityState.Incomplete)) {
            valid = false;
        }
        return valid;
    }

    /**
     * Returns the first CPL row of at least 3509 whose CPL details report kind 1 (feature). A row whose
     * lookup fails is logged and the scan moves on. Returns null when no row matches.
     */
    @Override
    public final EncodedText findMatch(Vector<ScheduleRow> playlist) {
        for (ScheduleRow br : playlist) {
            if (br.getKind() == 2 && br.getPayload() != null && br.getDuration() >= 3509) {
                try {
                    EncodedText signature = br.getPayload();
                    // Each candidate row costs one GetCplInformation call through loadProfile. The
                    // static CPL cache is not consulted here.
                    ProgramLine item = loadProfile(signature);
                    if (item != null && item.getKind() == 1)
                    {
                        return signature;
                    }
                } catch (Exception ex) {
                    HypervisorDao.handleException(ex, null, false, null);
                }
            }
        }
        return null;
    }

    @Override
    public final Vector<Assignment> listOperators() {
        // No operators are offered; a fresh empty Vector is returned on each call.
        return new Vector<>();
    }

    @Override
    @SneakyThrows
    public final synchronized BaseValue createFeature(ServerTarget link, int mode, String folder, String label,
            String title, EncodedText sigLabel, Calendar rating, String spaceLabel) {
        // Queues an ingest job that pulls the CPL from an FTP URL built from the link's
        // credentials and host. It returns a BarcoLabel holding the job id reported by the server.
        // mode, label, rating and spaceLabel are not read.
        ensureMainStub();
        // Keeps the folder up to and including its last slash. For example, "/DCP/movie/CPL.xml"
        // gives "/DCP/movie/", and a folder with no slash gives "".
        String driveLabel = folder.substring(0, folder.lastIndexOf("/") + 1);

        // Random job id sent with the request. The id returned to the caller is the one in the
        // response, not necessarily this one.
        UUID jobId = UUID.randomUUID();

        AddIngestJob addIngestJob = new AddIngestJob();
        IngestJobToAdd job = new IngestJobToAdd();

        String url = "ftp://" + link.getUsername() + ":" + link.getPassword() + "@" + link.getHost();
        // the logged form of the url hides the password
        String loggedUrl = "ftp://" + link.getUsername() + ":***@" + link.getHost();
        // A link that is a room of type 5 is reached at FTP port 43750 at its root. Any other link
        // uses the folder path taken above.
        if (link instanceof Salle && ((Salle) link).getType() == 5) {
            url += (":" + "43750/");
            loggedUrl += (":" + "43750/");
        } else {
            url += driveLabel;
            loggedUrl += driveLabel;
        }
        LogManager.logNamed(host, "ADD_INGEST_JOB",
                loggedUrl, ItemType.CPL.getValue(), title, sigLabel.getText(),
                jobId.toString());

        job.setExternalStorageUrl(url);
        job.setItemType(ItemType.CPL);
        job.setTitle(title);
        job.setItemId(sigLabel.getText());

        job.setId(jobId.toString());
        addIngestJob.setJobToAdd(job);
        AddIngestJobResponse response = mainStub.addIngestJob(addIngestJob);
        if (response != null && response.getAddIngestJobResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.addIngestJob(addIngestJob);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getAddIngestJobResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getAddIngestJobResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        return new BarcoLabel(response.getJobId());
    }

    /**
     * Aborts the ingest job named by the label and then clears the ingest job history. An abort
     * failure is only logged, so the history is cleared even then; a failure to clear is thrown.
     * Features of other types are ignored.
     */
    @Override
    @SneakyThrows
    public final synchronized void addFeature(BaseValue feature) {
        if (feature instanceof BarcoLabel) {
            try {
                ensureMainStub();
                BarcoLabel barcoLabel = (BarcoLabel) feature;
                LogManager.logNamed(host, "ABORT_INGEST_JOB", barcoLabel.toString());
                com.barco.www.sms.sms_1.AbortIngestJobs abortIngestJob = new com.barco.www.sms.sms_1.AbortIngestJobs();
                com.barco.www.sms.sms_1.ArrayOfString jobIds = new com.barco.www.sms.sms_1.ArrayOfString();
                jobIds.addString(barcoLabel.toString());
                abortIngestJob.setJobIdList(jobIds);
                AbortIngestJobsResponse abortResponse = mainStub.abortIngestJobs(abortIngestJob);
                if (abortResponse != null && abortResponse.getAbortIngestJobsResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                    releaseTransport(mainStub);
                    loginWith(mainStub);
                    abortResponse = mainStub.abortIngestJobs(abortIngestJob);
                }
                releaseTransport(mainStub);
                if (abortResponse != null && !abortResponse.getAbortIngestJobsResult().equals(BarcoErrorCodes.noError)) {
                    throw new BarcoErrorCode(abortResponse.getAbortIngestJobsResult());
                }
                if (abortResponse == null) {
                    throw new BarcoErrorCode();
                }
            } catch (Exception ep) {
                HypervisorDao.handleException(ep, null, false, null);
            }

            LogManager.logNamed(host, "CLEAR_INGEST_JOB_HISTORY");
            com.barco.www.sms.sms_1.ClearIngestJobHistory clearIngestJobHistory = new com.barco.www.sms.sms_1.ClearIngestJobHistory();
            ClearIngestJobHistoryResponse clearHistoryResponse = mainStub.clearIngestJobHistory(clearIngestJobHistory);
            if (clearHistoryResponse != null && clearHistoryResponse.getClearIngestJobHistoryResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                clearHistoryResponse = mainStub.clearIngestJobHistory(clearIngestJobHistory);
            }
            releaseTransport(mainStub);
            if (clearHistoryResponse != null && !clearHistoryResponse.getClearIngestJobHistoryResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(clearHistoryResponse.getClearIngestJobHistoryResult());
            }
            if (clearHistoryResponse == null) {
                throw new BarcoErrorCode();
            }
        }
    }

    @Override
    @SneakyThrows
    public final synchronized ArrayList<ScheduleEntry> filterPlanning(Database database, ArrayList<ScheduleEntry> ree)
    {
        // Lists all ingest jobs and keeps those whose converted entry reports isEnabled() false.
        // The ree parameter is not read. Jobs that fail to convert come back as null and are
        // skipped.
        ensureMainStub();
        LogManager.logNamed(host, "GET_INGEST_JOB_LIST");
        GetIngestJobList listJobs = new GetIngestJobList();
        GetIngestJobListResponse commandResponse = mainStub.getIngestJobList(listJobs);
        if (commandResponse != null && commandResponse.getGetIngestJobListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            commandResponse = mainStub.getIngestJobList(listJobs);
        }
        releaseTransport(mainStub);
        if (commandResponse != null && !commandResponse.getGetIngestJobListResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(commandResponse.getGetIngestJobListResult());
        }
        if (commandResponse == null) {
            throw new BarcoErrorCode();
        }
        ArrayOfIngestJobStatus listIngest = commandResponse.getList();
        if (listIngest == null) {
            throw new BarcoErrorCode();
        }
        IngestJobStatus[] jobs = listIngest.getIngestJobStatus();
        ArrayList<ScheduleEntry> list = new ArrayList<>();
        if (jobs != null) {
            for (IngestJobStatus job : jobs) {
                ScheduleEntry ing = toIngestJob(job, database);
                if (ing != null && !ing.isEnabled()) {
                    list.add(ing);
                }
            }

        }
        return list;
    }

    /**
     * Converts one ingest job status into a ScheduleEntry. Running maps to 1; Blocked, Pending or
     * None to 0; Completed to 2; Canceled or Failed to 3. Any other state stays at 0. Any
     * exception is logged and gives null.
     */
    private static ScheduleEntry toIngestJob(IngestJobStatus job, Database database) {
        if (job == null) {
            return null;
        }
        try {
            IngestJobState jobStatus = job.getState();
            int status = 0;
            if (jobStatus == IngestJobState.Running) {
                status = 1;
            } else if (jobStatus == IngestJobState.Blocked || jobStatus == IngestJobState.Pending || jobStatus == IngestJobState.None) {
                status = 0;
            } else if (jobStatus == IngestJobState.Completed) {
                status = 2;
            } else if (jobStatus == IngestJobState.Canceled || jobStatus == IngestJobState.Failed) {
                status = 3;
            }
            long error = status == 3 ? 1 : 0;
            long total = job.getIngestTotalSizeInBytes().longValue();
            long current = job.getIngestRemainingSizeInBytes().longValue();

            // Progress is done bytes × 100 / total bytes. For example, total 2 000 with 500
            // remaining gives 75. A zero total gives 0 and avoids dividing by zero, and completed
            // jobs are forced to 100.
            long presentation;
            if (total == 0) {
                presentation = 0;
            } else {
                presentation = (total - current) * 100 / total;
            }
            long percentage = presentation;

            boolean downloading = status == 1;
            String moreInfo = "";
            int state2 = 0;
            if (status == 0) {
                state2 = 0;
            } else if (downloading) {
                state2 = 1;
            } else if (status == 2) {
                state2 = 2;
                percentage = 100;
                presentation = 100;
            } else {
                state2 = 3;
                // For failed or canceled jobs, the extra information is the text that
                // BarcoErrorCodes.messages maps to the job's error code.
                moreInfo = BarcoErrorCodes.messages.get(job.getError());
            }

            BarcoLabel code = new BarcoLabel(job.getId());
            ScheduleEntry ij = new ScheduleEntry(code, downloading, (byte) percentage,
                    (byte) presentation, "", (int) error, 0, false, state2, moreInfo);
            ij.setExpiry(job.getIssueDate().getTime());
            ij.setPayloadText(job.getItemId());
            ij.setCaption(job.getTitle());
            ij.setStamp(job.getIngestTotalSizeInBytes().longValue());

            String url = job.getExternalStorageUrl();

            String tmp = "";

            if (url.contains("@")) {
                String[] split = url.split("@");
                if (split.length > 1) {
                    String sp1 = split[1];
                    String[] split2 = sp1.split("/");
                    tmp = split2[0];
                }
            } else {
                String[] split = url.split("/");
                if (split.length > 2) {
                    tmp = split[2];
                }
            }

            if (tmp.contains(":")) {
                String split[] = tmp.split(":");
                tmp = split[0];
            }

            // The description is the matching content library name if one is found by host.
            // Failing that, it is the room word followed by the room number found by server host.
            // Failing both, it is the bare host. Without a database only the host is used.
            String musicLibrary = null;
            String roomNumber = null;
            if (database != null) {
                musicLibrary = ScheduleDao.findLibrairieNameByIpContenu(database, tmp);

                if (musicLibrary == null || "".equals(musicLibrary)) {
                    roomNumber = RoomDao.getRoomNumberByServerIp(database, tmp);
                }
            }

            if (musicLibrary != null && !"".equals(musicLibrary)) {
                ij.setDescription(musicLibrary);
            } else if (roomNumber != null && !"".equals(roomNumber)) {
                ij.setDescription(Messages.getMessage("MOT_SALLE") + " " + roomNumber);
            } else {
                ij.setDescription(tmp);
            }

            return ij;
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null, false, null);
        }

        return null;
    }

    @Override
    @SneakyThrows
    public final synchronized ScheduleEntry findPlanning(Database database, BaseValue feature)
    {
        // Looks up one ingest job by the label's id. A match whose entry reports isEnabled() false
        // is converted a second time and that fresh entry is returned. It returns null when
        // nothing matches or the feature is not a BarcoLabel.
        if (feature instanceof BarcoLabel) {
            BarcoLabel jobLabel = (BarcoLabel) feature;
            ensureMainStub();
            LogManager.logNamed(host, "GET_INGEST_JOB_LIST");
            GetIngestJobList listJobs = new GetIngestJobList();
            GetIngestJobListResponse commandResponse = mainStub.getIngestJobList(listJobs);
            if (commandResponse != null && commandResponse.getGetIngestJobListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                commandResponse = mainStub.getIngestJobList(listJobs);
            }
            releaseTransport(mainStub);
            if (commandResponse != null && !commandResponse.getGetIngestJobListResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(commandResponse.getGetIngestJobListResult());
            }
            if (commandResponse == null) {
                throw new BarcoErrorCode();
            }
            ArrayOfIngestJobStatus listIngest = commandResponse.getList();
            if (listIngest == null) {
                throw new BarcoErrorCode();
            }
            IngestJobStatus[] jobs = listIngest.getIngestJobStatus();
            if (jobs != null) {
                for (IngestJobStatus job : jobs) {
                    if (job.getId().equals(jobLabel.getText())) {
                        ScheduleEntry ing = toIngestJob(job, database);
                        if (ing != null && !ing.isEnabled()) {
                            return toIngestJob(job, database);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final String getDisplayName2(EncodedText signature) {
        return "/" + signature.toString() + "/" + signature.toString() + ".xml";
    }

    /**
     * Sends GetSchedule for the given window with the usual re-login retry. The response is
     * returned as received, with any error result or null left for the caller to check.
     */
    @SneakyThrows
    private synchronized GetScheduleResponse fetchSchedule(Calendar start, Calendar end) {
        ensureMainStub();
        LogManager.logNamed(host, "GET_SCHEDULE",
                start.getTime().toString(), end.getTime().toString());
        GetSchedule getSchedule = new GetSchedule();
        getSchedule.setStartDate(start);
        getSchedule.setEndDate(end);
        GetScheduleResponse response = mainStub.getSchedule(getSchedule);
        if (response != null && response.getGetScheduleResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getSchedule(getSchedule);
        }
        releaseTransport(mainStub);
        return response;
    }

    /**
     * Fetches the schedule for the window and converts every show with an integrity check. A show
     * that fails to convert is logged and skipped. The checkIntegrity flag is not read here; true
     * is always passed on.
     */
    @SneakyThrows
    private Vector<ScheduleEntry2> getScheduledShows2(Calendar start, Calendar end, boolean checkIntegrity, ServerLink listener) {
        Vector<ScheduleEntry2> result = new Vector<>();
        GetScheduleResponse response = fetchSchedule(start, end);
        if (response != null && !response.getGetScheduleResult().equals(BarcoErrorCodes.noError)) {
            LogManager.logMainInfo("************************** error code schedule " + response.getGetScheduleResult());
            throw new BarcoErrorCode(response.getGetScheduleResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        String data = response.getData();
        String NS = "http://www.barco.com/barco-schedule";
        XmlOptions opts = new XmlOptions();
        Map map = new HashMap();
        map.put("", NS);
        opts.setLoadSubstituteNamespaces(map);
        SmsScheduleDocument doc = SmsScheduleDocument.Factory.parse(data, opts);
        toStripped(doc.getSmsSchedule());
        SmsScheduleDocument.SmsSchedule schedule = doc.getSmsSchedule();
        ScheduledShows shows = schedule.getScheduledShows();
        if (shows != null) {
            ScheduledShows.ScheduledShow[] showArray = shows.getScheduledShowArray();
            for (ScheduledShows.ScheduledShow show : showArray) {
                try {
                    ScheduleEntry2 si = toScheduledShow(show, true, listener);
                    if (si != null) {
                        result.add(si);
                    }
                } catch (Exception ex) {
                    HypervisorDao.handleException(ex, null, false, null);
                }
            }
        }
        return result;
    }

    /**
     * Converts one scheduled show. The show id comes from the XML; when it is missing, it is taken
     * from the library playlist whose name is the show title. Without either, the show is dropped
     * and null is returned.
     */
    private synchronized ScheduleEntry2 toScheduledShow(ScheduledShows.ScheduledShow si, boolean checkIntegrity, ServerLink listener) {
        Calendar startDate = si.getStartDate();
        XmlDateTime startDt = XmlDateTime.Factory.newInstance();
        startDt.setCalendarValue(startDate);
        GDateBuilder dateBuilder = new GDateBuilder(startDt.getDateValue());
        dateBuilder.normalize();
        startDt.setGDateValue(dateBuilder.toGDate());
        Date date = startDt.getDateValue();
        Long dursec = si.getDurationInSeconds();
        String label = si.getShowTitle();

        BinaryValue code = null;
        if (si.getShowId() == null && library != null) {
            ShowInfo2 show = library.loadPlaylist(label);
            code = new BinaryValue(show.getTitle());
        } else if (si.getShowId() != null) {
            code = new BinaryValue(si.getShowId());
        } else {
            return null;
        }
        // The end is start plus duration in seconds. For example, 20:00 with 5 400 s gives 21:30.
        // This end, with the server's schedule id and start, forms the session period.
        Calendar end = Calendar.getInstance();
        end.setTime(date);
        end.add(Calendar.SECOND, dursec.intValue());

        ValidationIssue error = null;
        // A failure while validating is ignored and leaves error null, so the show is still
        // listed.
        if (checkIntegrity) {
            try {
                error = createRecord(code, date, listener);
            } catch (Exception ex) {
                // IGNORE EXCEPTIONS HERE
            }
        }

        ScheduleEntry2 item = new ScheduleEntry2(code, date, label, dursec, error);
        item.setCode(host);
        item.setSession(new BarcoPeriod(si.getScheduleId(), si.getStartDate(), end));
        return item;
    }

    @Override
    public final Vector<ScheduleEntry2> listPeriod(Calendar date, Calendar end, ServerLink listener) {
        // Always asks for integrity checks.
        return getScheduledShows2(date, end, true, listener);
    }

    @Override
    @SneakyThrows
    public final synchronized void sendTo(ScheduleEntry2 program, MainTMS parent) {
        // Sends an UpdateSchedule whose covered range spans the program with a one-second margin
        // on each side and whose show list is empty. After success it deletes the local schedule
        // row and display properties keyed by the program's session id.
        String NS = "http://www.barco.com/barco-schedule";
        XmlOptions opts = new XmlOptions();
        Map map = new HashMap();
        map.put("", NS);
        opts.setSaveImplicitNamespaces(map);
        SmsScheduleDocument schedule = SmsScheduleDocument.Factory.newInstance(opts);
        SmsSchedule sche = schedule.addNewSmsSchedule();
        sche.setVersion(new BigDecimal("1.0"));
        UpdateSchedule updateSchedule = new com.barco.www.sms.sms_1.UpdateSchedule();
        SmsSchedule.CoveredTimeRange range = sche.addNewCoveredTimeRange();
        Calendar sdin = Calendar.getInstance();
        sdin.setTime(program.getDate());
        // endCalendar is cloned before the start is moved back, so its margin counts from the
        // program date itself. For example, 20:00:00 with 7 200 s gives a range from 19:59:59 to
        // 22:00:01.
        Calendar endCalendar = (Calendar) sdin.clone();
        sdin.add(Calendar.SECOND, -1);
        XmlDateTime startDt = XmlDateTime.Factory.newInstance();
        startDt.setCalendarValue(sdin);
        GDateBuilder dateBuilder = new GDateBuilder(startDt.getDateValue());
        dateBuilder.normalize();
        startDt.setGDateValue(dateBuilder.toGDate());
        range.setStartDate(startDt.getCalendarValue());
        endCalendar.add(Calendar.SECOND, program.getDuration().intValue() + 1);
        XmlDateTime endDt = XmlDateTime.Factory.newInstance();
        endDt.setCalendarValue(endCalendar);
        GDateBuilder dateBuilder2 = new GDateBuilder(endDt.getDateValue());
        dateBuilder2.normalize();
        endDt.setGDateValue(dateBuilder2.toGDate());
        range.setEndDate(endDt.getCalendarValue());
        sche.addNewScheduledShows();
        updateSchedule.setData(schedule.xmlText(opts));
        ensureMainStub();
        LogManager.logNamed(host, "UPDATE_SCHEDULE", sdin.getTime().toString(), endCalendar.getTime().toString());
        UpdateScheduleResponse response = mainStub.updateSchedule(updateSchedule);
        if (response != null && response.getUpdateScheduleResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.updateSchedule(updateSchedule);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getUpdateScheduleResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getUpdateScheduleResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }

        ScheduleDao.deleteSchedule(parent.getDatabase(), context, program.getSession().toString());
        HypervisorDao.deleteDisplayPropertiesForSchedule(parent.getDatabase(), program.getSession().toString());
    }

    @Override
    @SneakyThrows
    public final synchronized String getIdentifier() {
        // Only a null field triggers the request, so the first successful serial number is reused
        // for the life of the instance. A failure leaves it null, and the next call asks again.
        if (serialNumber == null) {
            ensureMainStub();
            LogManager.logNamed(host, "GET_PRODUCT_INFORMATION");
            GetProductInformation getProductInformation = new GetProductInformation();
            GetProductInformationResponse response = mainStub.getProductInformation(getProductInformation);
            if (response != null && response.getGetProductInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getProductInformation(getProductInformation);
            }
            releaseTransport(mainStub);
            if (response != null && !response.getGetProductInformationResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(response.getGetProductInformationResult());
            }
            if (response == null || response.getProductInfo() == null) {
                throw new BarcoErrorCode();
            }
            serialNumber = response.getProductInfo().getSerialNumber();
        }
        return serialNumber;
    }

    @Override
    @SneakyThrows
    public final synchronized SortableEntry getStateInfo() {
        // Sends GetVersion and returns the API major and minor numbers. Either an error result or
        // a missing version ends in a BarcoErrorCode.
        ensureMainStub();
        LogManager.logNamed(host, "GET_VERSION");
        GetVersion getVersion = new GetVersion();
        GetVersionResponse response = mainStub.getVersion(getVersion);
        if (response != null && response.getGetVersionResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getVersion(getVersion);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetVersionResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetVersionResult());
        }
        if (response != null && response.getApiVersion() != null) {
            ApiVersion version = response.getApiVersion();
            return new BarcoVersion(version.getMajor().intValue(), version.getMinor().intValue());
        }
        throw new BarcoErrorCode();
    }

    @Override
    @SneakyThrows
    public final synchronized ArrayList<LabelValue> listChannels() {
        // Lists the KDMs on the server and returns only their ids, each wrapped as a BarcoTag.
        ensureMainStub();
        LogManager.logNamed(host, "GET_KDM_LIST");
        com.barco.www.sms.sms_1.GetKdmList getKdmList = new com.barco.www.sms.sms_1.GetKdmList();
        GetKdmListResponse response = mainStub.getKdmList(getKdmList);
        if (response != null && response.getGetKdmListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getKdmList(getKdmList);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetKdmListResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetKdmListResult());
        }
        if (response == null || response.getList() == null) {
            throw new BarcoErrorCode();
        }
        ArrayOfKdmInformation list = response.getList();
        KdmInformation[] kdms = list.getKdmInformation();
        ArrayList<LabelValue> results = new ArrayList<>();
        if (kdms != null) {
            for (KdmInformation kdm : kdms) {
                LabelValue tag = new BarcoTag(kdm.getId());
                results.add(tag);
            }
        }
        return results;
    }

    @Override
    @SneakyThrows
    public final synchronized ArrayList<ScheduleRequest> listDevices() {
        // Lists the KDMs with their full details: id, target CPL id, title and the
        // not-valid-before and not-valid-after dates.
        ensureMainStub();
        LogManager.logNamed(host, "GET_KDM_LIST");
        com.barco.www.sms.sms_1.GetKdmList getKdmList = new com.barco.www.sms.sms_1.GetKdmList();
        GetKdmListResponse response = mainStub.getKdmList(getKdmList);
        if (response != null && response.getGetKdmListResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getKdmList(getKdmList);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetKdmListResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetKdmListResult());
        }
        if (response == null || response.getList() == null) {
            throw new BarcoErrorCode();
        }
        ArrayOfKdmInformation list = response.getList();
        KdmInformation[] kdms = list.getKdmInformation();
        ArrayList<ScheduleRequest> results = new ArrayList<>();
        if (kdms != null) {
            for (KdmInformation kdm : kdms) {
                LabelValue tag = new BarcoTag(kdm.getId());
                ScheduleRequest item = new ScheduleRequest(tag, new EncodedText(kdm.getCplId()),
                        kdm.getTitle(), kdm.getNotValidBefore().getTime(),
                        kdm.getNotValidAfter().getTime());
                results.add(item);
            }
        }
        return results;
    }

    @Override
    @SneakyThrows
    public final synchronized void upload(byte[] bufferAsByte) {
        ensureMainStub();
        // The bytes are decoded as UTF-8 and sent as the AddKdm data. The whole decoded text is
        // also written to the log.
        String data = new String(bufferAsByte, "UTF-8");
        LogManager.logNamed(host, "ADD_KDM", data);
        com.barco.www.sms.sms_1.AddKdm addKdm = new com.barco.www.sms.sms_1.AddKdm();
        addKdm.setData(data);
        AddKdmResponse response = mainStub.addKdm(addKdm);
        if (response != null && response.getAddKdmResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.addKdm(addKdm);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getAddKdmResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getAddKdmResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }

    }

    @Override
    @SneakyThrows
    public final synchronized void register(LabelValue kdm) {
        // Sends DeleteKdm for the tag's id. Arguments that are not a BarcoTag are ignored.
        if (kdm instanceof BarcoTag) {
            BarcoTag barcoKdm = (BarcoTag) kdm;
            ensureMainStub();
            LogManager.logNamed(host, "DELETE_KDM", barcoKdm.getText());
            com.barco.www.sms.sms_1.DeleteKdm deleteKdm = new com.barco.www.sms.sms_1.DeleteKdm();
            deleteKdm.setId(barcoKdm.getText());
            DeleteKdmResponse response = mainStub.deleteKdm(deleteKdm);
            if (response != null && response.getDeleteKdmResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.deleteKdm(deleteKdm);
            }
            releaseTransport(mainStub);
            if (response != null && !response.getDeleteKdmResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(response.getDeleteKdmResult());
            }
            if (response == null) {
                throw new BarcoErrorCode();
            }
        }
    }

    @Override
    @SneakyThrows
    public final synchronized String describeHandle(LabelValue kdmInfo) {
        // Sends GetKdm for the tag's id and returns its data text. Arguments that are not a
        // BarcoTag give null.
        if (kdmInfo instanceof BarcoTag) {
            BarcoTag barcoKdm = (BarcoTag) kdmInfo;
            ensureMainStub();
            LogManager.logNamed(host, "GET_KDM", barcoKdm.getText());
            com.barco.www.sms.sms_1.GetKdm getKdm = new com.barco.www.sms.sms_1.GetKdm();
            getKdm.setId(barcoKdm.getText());
            GetKdmResponse response = mainStub.getKdm(getKdm);
            if (response != null && response.getGetKdmResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getKdm(getKdm);
            }
            releaseTransport(mainStub);
            if (response != null && !response.getGetKdmResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(response.getGetKdmResult());
            }
            if (response == null) {
                throw new BarcoErrorCode();
            }
            return response.getData();
        } else {
            return null;
        }
    }

    @Override
    @SneakyThrows
    public final synchronized ValidationIssue createRecord(BinaryValue sig, Date date, ServerLink listener)
    {
        // Checks a show before playback. Corrupted or Incomplete integrity gives code 1.
        // Otherwise, when the show has encrypted clips and a library is present, PlaylistDao lists
        // the encrypted CPLs not covered by a KDM for the date. A non-empty list gives code 5,
        // naming the first such CPL. A show with no problem gives code 0 with a null CPL and empty
        // texts.
        ensureMainStub();
        LogManager.logNamed(host, "GET_SHOW_INFORMATION", sig.toString());
        GetShowInformation getShowInformation = new GetShowInformation();
        getShowInformation.setId(sig.toString());
        GetShowInformationResponse response = mainStub.getShowInformation(getShowInformation);
        if (response != null && response.getGetShowInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getShowInformation(getShowInformation);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetShowInformationResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetShowInformationResult());
        }
        if (response == null || response.getShowInformation() == null) {
            throw new BarcoErrorCode();
        }
        ShowInformation showInformation = response.getShowInformation();
        short code = 0;
        EncodedText signature = null;
        String cplTitle = "";
        String error = "";

        IntegrityState state = showInformation.getIntegrity();
        if (state.equals(IntegrityState.Corrupted)) {
            code = 1;
        } else if (state.equals(IntegrityState.Incomplete)) {
            code = 1;
        }
        else if (showInformation.getHasEncryptedClips()) {

            ArrayList<String> listKdm = new ArrayList<>();

            if (library != null) {
                listKdm = PlaylistDao.findEncryptedCplsNotInKdm(library, sig, date, context);
            }

            if (!listKdm.isEmpty()) {
                code = 5;

                signature = new EncodedText(listKdm.get(0));

                // The CPL title is filled in only when the library knows the CPL; otherwise it
                // stays empty.
                Composition2 item = library.getComposition(signature);

                if (item != null) {
                    cplTitle = item.getTitle();
                }
                error = Messages.getMessage("MSG_VALIDATION_SPL_KDM_INVALIDE");
            }
        }

        // Only code 1 reaches here with no message, since code 5 always sets one, so integrity
        // failures get the unknown-error text.
        if (code != 0 && "".equals(error)) {
            error = Messages.getMessage("MSG_VALIDATION_SPL_ERREUR_INCONNU");
        }

        return new ValidationIssue(code, signature, cplTitle, error);
    }

    @Override
    public final String getDescription(EncodedText signature) {
        // Returns the same "/id/id.xml" path as getDisplayName2.
        return getDisplayName2(signature);
    }

    @Override
    public final ArrayList<Composition2> listDocuments() {
        // No documents are offered; a fresh empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    @SneakyThrows
    public final String resolveValue(String signature) {
        // Builds show playlist XML from a local library playlist. CPL rows (kind 2) and black rows
        // (kind 0) become clips, and cue rows (kind 1) attach to the last clip. Nested playlist
        // rows (kind 7) expand their own clips inline at dynamic insertion level 1. A clip next to
        // a kind 7 row is split into parts through the entry point and duration fields.
        String NS = "http://www.barco.com/barco-playlist";
        XmlOptions opts = new XmlOptions();
        Map map = new HashMap();
        map.put("", NS);
        opts.setSaveImplicitNamespaces(map);
        ShowPlaylistDocument doc = ShowPlaylistDocument.Factory.newInstance(opts);
        ShowPlaylist playlist = doc.addNewShowPlaylist();
        playlist.setVersion(new BigDecimal("1.0"));
        ShowInfo2 info = HypervisorDao.loadPlaylist(signature, library, null, false);

        playlist.setId(info.getTitle());
        playlist.setContentTitleText(info.getTitle());
        playlist.setAnnotationText("TMS");
        playlist.setIssuer("TMS");
        Calendar issueDate = Calendar.getInstance();
        playlist.setIssueDate(issueDate);
        playlist.setCreator("Example Theatre Systems");
        ShowPlaylist.ClipList clipList = playlist.addNewClipList();
        int index = 0;
        Clip lastClip = null;
        Vector<ScheduleRow> lines = info.getEntries();
        for (ScheduleRow line : lines) {
            if (line.getKind() == 2) // CPL
            {
                Clip clip = clipList.addNewClip();
                clip.setType("CPL");
                clip.setId(line.getPayload().getText());
                clip.setContentTitleText(line.getTitle());
                // Durations are stored in seconds on the rows and written in milliseconds: 90 s
                // becomes 90 000.
                clip.setDurationInMilliseconds(line.getDuration() * 1000);

                // When a kind 7 row follows this clip before the next clip, the clip becomes part
                // 1. It starts at frame 0 and lasts that row's limit in seconds. For example,
                // limit 3 000 at rank 24 gives 3 000 000 ms and 72 000 frames.
                if (index + 1 < lines.size()) {
                    ScheduleRow nextSpecItem = nextSpecialItem(lines, index + 1);
                    if (nextSpecItem != null) {
                        clip.setEntryPointFrameIndex(0L);
                        clip.setDurationInMilliseconds(nextSpecItem.getLimit() * 1000);
                        clip.setDurationInFrames(nextSpecItem.getLimit() * line.getRank());
                        clip.setPartNumber(1);
                    }
                }
                // index − 1 > 0 means the search runs only from the third row onward. It walks
                // back from the row before this one.
                if (index - 1 > 0 && index - 1 < lines.size()) {
                    ScheduleRow prevSpecItem = previousSpecialItem(lines, index - 1);
                    if (prevSpecItem != null) {
                        // Part 2 starts where the limit minus the bound leaves off. For example, a
                        // 6 000 s CPL with limit 3 000 and bound 0 at rank 24 starts at frame 72
                        // 000 and lasts 3 000 s. For black clips below, only the limit is used.
                        long o = prevSpecItem.getLimit() - prevSpecItem.getBound();
                        clip.setEntryPointFrameIndex(o * line.getRank());
                        clip.setDurationInMilliseconds((line.getDuration() - o) * 1000);
                        clip.setDurationInFrames((line.getDuration() - o) * line.getRank());
                        clip.setPartNumber(2);
                    }
                }

                lastClip = clip;
                // Every clip gets an empty cue list, so later cue rows can always call getCueList
                // on it.
                clip.addNewCueList();
            } else if (line.getKind() == 0) // BLACK
            {
                Clip clip = clipList.addNewClip();
                clip.setType("BLACK");
                clip.setContentTitleText(line.getTitle());
                clip.setDurationInMilliseconds(line.getDuration() * 1000);
                clip.addNewCueList();

                if (index + 1 < lines.size()) {
                    ScheduleRow nextSpecItem = nextSpecialItem(lines, index + 1);
                    if (nextSpecItem != null) {
                        clip.setEntryPointFrameIndex(0L);
                        clip.setDurationInMilliseconds(nextSpecItem.getLimit() * 1000);
                        clip.setDurationInFrames(nextSpecItem.getLimit() * line.getRank());
                        clip.setPartNumber(1);

                    }
                }
                if (index - 1 > 0 && index - 1 < lines.size()) {
                    ScheduleRow prevSpecItem = previousSpecialItem(lines, index - 1);
                    if (prevSpecItem != null) {
                        long o = prevSpecItem.getLimit();
                        clip.setEntryPointFrameIndex(o * line.getRank());
                        clip.setDurationInMilliseconds((line.getDuration() - o) * 1000);
                        clip.setDurationInFrames((line.getDuration() - o) * line.getRank());
                        clip.setPartNumber(2);
                    }
                }

                lastClip = clip;
            } else if (line.getKind() == 1) // CUE
            {
                // Cues before the first clip are dropped. A flagged cue is placed stamp seconds
                // from the clip start; any other cue counts back from the clip end. For example, a
                // 600 000 ms clip with stamp 30 gives 570 000 ms.
                if (lastClip != null) {
                    CueList cueList = lastClip.getCueList();
                    Cue cue = cueList.addNewCue();
                    cue.setName(line.getTitle());
                    if (line.isFlagged()) {
                        cue.setOffsetInMilliseconds(line.getStamp() * 1000);
                    } else {
                        cue.setOffsetInMilliseconds(lastClip.getDurationInMilliseconds() - line.getStamp() * 1000);
                    }
                }
            } else if (line.getKind() == 7 && line.getKey() != null) // nested playlist
            {
                // Nested clips are counted from the number of clips already in the list. lastClip
                // is not moved by them, so a later top-level cue still attaches to the last
                // top-level clip.
                int tmpCurrentClip = clipList.getClipArray().length;
                // The nested row's key is turned into a playlist name through PlaylistDao, and
                // that playlist is loaded from the library.
                String nestedSignature = PlaylistDao.findPlaylistName(library, line.getKey());
                ShowInfo2 nextInfo = library.loadPlaylist(nestedSignature);
                Vector<ScheduleRow> nextLines = nextInfo.getEntries();

                for (ScheduleRow nextLine : nextLines) {
                    if (nextLine.getKind() == 2) // CPL
                    {
                        Clip clip = clipList.addNewClip();
                        clip.setType("CPL");
                        clip.setId(nextLine.getPayload().getText());
                        clip.setContentTitleText(nextLine.getTitle());
                        clip.setDurationInMilliseconds(nextLine.getDuration() * 1000);
                        clip.setDynamicInsertionLevel(1);
                        clip.addNewCueList();
                        ++tmpCurrentClip;
                    } else if (nextLine.getKind() == 0) // BLACK
                    {
                        Clip clip = clipList.addNewClip();
                        clip.setType("BLACK");
                        clip.setContentTitleText(nextLine.getTitle());
                        clip.setDurationInMilliseconds(nextLine.getDuration() * 1000);
                        clip.setDynamicInsertionLevel(1);
                        clip.addNewCueList();
                        ++tmpCurrentClip;
                    } else if (nextLine.getKind() == 1) // CUE
                    {
                        // A nested cue goes on the clip at position tmpCurrentClip - 1, i.e. the
                        // clip most recently added from the nested playlist, or the last clip
                        // already in the list if none has been added yet.
                        Clip targetClip = clipList.getClipArray(tmpCurrentClip - 1);
                        CueList cueList = targetClip.getCueList();
                        Cue cue = cueList.addNewCue();
                        cue.setName(nextLine.getTitle());
                        if (nextLine.isFlagged()) {
                            cue.setOffsetInMilliseconds(nextLine.getStamp() * 1000);
                        } else {
                            cue.setOffsetInMilliseconds(targetClip.getDurationInMilliseconds() - nextLine.getStamp() * 1000);
                        }
                    }
                }
            }
            index++;
        }
        // Serialised with the same options, so the implicit default namespace is written on the
        // root.
        return doc.xmlText(opts);
    }

    /**
     * Scans forward from index for a kind 7 row and stops at the first CPL or black row. It
     * returns null if a clip comes first or the list ends, and it skips cue rows and any other
     * kinds.
     */
    private static ScheduleRow nextSpecialItem(Vector<ScheduleRow> lines, int index) {
        for (int i = index; i < lines.size(); ++i) {
            if (lines.get(i).getKind() == 2 || lines.get(i).getKind() == 0) {
                return null;
            }
            if (lines.get(i).getKind() == 7) {
                return lines.get(i);
            }
        }
        return null;
    }

    /**
     * Mirror of nextSpecialItem, scanning backward from index down to 0.
     */
    private static ScheduleRow previousSpecialItem(Vector<ScheduleRow> lines, int index) {
        for (int i = index; i >= 0; --i) {
            if (lines.get(i).getKind() == 2 || lines.get(i).getKind() == 0) {
                return null;
            }
            if (lines.get(i).getKind() == 7) {
                return lines.get(i);
            }
        }
        return null;
    }

    @Override
    @SneakyThrows
    public final synchronized ArrayList<Playlist> listGroups(DateRange dateRange) {
        // Starts a secure-log export for the given date range on the separate secure-log stub. It
        // polls the export status until Completed, Canceled, Failed or an unreadable status, then
        // fetches the log over FTP. The result holds one parsed report, or none if the export or
        // download failed.
        ensureSecureLogStub();
        ExportSecureLog exportSecureLogCommand = new ExportSecureLog();
        Calendar start = Calendar.getInstance();
        start.setTime(dateRange.getStart());
        Calendar end = Calendar.getInstance();
        end.setTime(dateRange.getEnd());
        exportSecureLogCommand.setStartDate(start);
        exportSecureLogCommand.setEndDate(end);
        LogManager.logNamed(host, "EXPORT_SECURE_LOG", start.getTime().toString(), end.getTime().toString());
        ExportSecureLogResponse response = secureLogStub.exportSecureLog(exportSecureLogCommand);
        if (response != null && response.getExportSecureLogResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(secureLogStub);
            loginWith(secureLogStub);
            response = secureLogStub.exportSecureLog(exportSecureLogCommand);
        }
        releaseTransport(secureLogStub);
        if (response != null && !response.getExportSecureLogResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getExportSecureLogResult());
        }
        if (response == null) {
            throw new BarcoErrorCode();
        }
        boolean finished = false;
        boolean error = false;
        // Each poll passes through ensureSecureLogStub and so waits out the configured request
        // interval. With the interval set to 0, polls run back to back with no pause.
        while (!finished) {
            SecureLogExportState state = getSecureLogExportState();
            if (state == null || state.equals(SecureLogExportState.Canceled) || state.equals(SecureLogExportState.Failed)) {
                error = true;
            } else if (state.equals(SecureLogExportState.Completed)) {
                finished = true;
            }

            finished = finished || error;
        }
        Playlist report = null;
        if (!error) {
            report = fetchSecureLog();
        }
        ArrayList<Playlist> list = new ArrayList<>();
        if (report != null) {
            list.add(report);
        }
        return list;
    }

    /**
     * Returns the export state, or null after any failure, which listGroups treats as an error.
     * Exceptions are logged here and not rethrown.
     */
    private SecureLogExportState getSecureLogExportState() {
        try {
            ensureSecureLogStub();
            LogManager.logNamed(host, "GET_SECURE_LOG_EXPORT_STATUS");
            GetSecureLogExportStatus getSecureLogExportStatus = new GetSecureLogExportStatus();
            GetSecureLogExportStatusResponse response = secureLogStub.getSecureLogExportStatus(getSecureLogExportStatus);
            if (response != null && response.getGetSecureLogExportStatusResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(secureLogStub);
                loginWith(secureLogStub);
                response = secureLogStub.getSecureLogExportStatus(getSecureLogExportStatus);
            }
            releaseTransport(secureLogStub);
            if (response != null && !response.getGetSecureLogExportStatusResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(response.getGetSecureLogExportStatusResult());
            }
            if (response == null || response.getStatus() == null) {
                throw new BarcoErrorCode();
            }
            SecureLogExportStatus report = response.getStatus();
            return report.getState();
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return null;
    }

    @SneakyThrows
    private Playlist fetchSecureLog() {
        FTPClient ftpClient;
        ftpClient = new FTPClient();
        ftpClient.setRemoteHost(ftpHost);
        ftpClient.setRemotePort(43750);
        ftpClient.setTimeout(30000);
        ftpClient.connect();
        FTPFile[] fileList;
        try {
            ftpClient.login("ftpseclog", "PASSWORD");
            ftpClient.setType(FTPTransferType.BINARY);
            // The listing gives its dates in English, whatever the language the TMS runs in.
            ftpClient.setParserLocale(java.util.Locale.ENGLISH);

            fileList = ftpClient.dirDetails("/");
        } catch (Exception e) {
            try {
                ftpClient.quit();
            } catch (Exception ignored) {
                // the original failure is the one reported
            }
            throw e;
        }
        for (FTPFile ftpRemoteFile : fileList) {
            if (!ftpRemoteFile.isDir() && ftpRemoteFile.getName() != null && ftpRemoteFile.getName().toLowerCase().endsWith(
                    ".xml")) {
                try {
                    byte[] buffer = ftpClient.get("/" + ftpRemoteFile.getName());
                    String data = new String(buffer, "UTF-8");
                    return HypervisorDao.parsePlayoutLog(data, true);
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                    return null;
                } finally {
                    if (ftpClient.connected()) {
                        ftpClient.quit();
                    }
                }
            }
        }
        // Reached only when no XML file was found.
        ftpClient.quit();
        return null;
    }

    @Override
    public final Vector<String> listNames() {
        // Returns the live alert vector, so the caller sees later additions and removals.
        return messages;
    }

    @Override
    public final void setEnabled(boolean b) {
        String error;
        if (b) {
            if (messages.size() > 0) {
                messages.clear();
            }
            error = brand + " - " + AbstractConnection.alertMessage;
            messages.add(error);
        } else {
            error = brand + " - " + AbstractConnection.alertMessage;
            messages.remove(error);
        }
    }

    /**
     * Closing is a no-op, as is reset below; stubs and transports are managed per call.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void reset() {
    }

    @Override
    @SneakyThrows
    public final synchronized String getVersion() {
        // Cached like serialNumber: fetched through GetProductInformation on first success and
        // reused afterwards.
        if (productName == null) {
            ensureMainStub();
            LogManager.logNamed(host, "GET_PRODUCT_INFORMATION");
            GetProductInformation getProductInformation = new GetProductInformation();
            GetProductInformationResponse response = mainStub.getProductInformation(getProductInformation);
            if (response != null && response.getGetProductInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getProductInformation(getProductInformation);
            }
            releaseTransport(mainStub);
            if (response != null && !response.getGetProductInformationResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(response.getGetProductInformationResult());
            }
            if (response == null || response.getProductInfo() == null) {
                throw new BarcoErrorCode();
            }
            productName = response.getProductInfo().getProductName();
        }
        return productName;
    }

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final int getTimeout() {
        return 0;
    }

    /**
     * This device exposes no element list and returns null, not an empty list.
     */
    @Override
    public final ArrayList<Item> getElements() {
        return null;
    }

    @Override
    public final void addElement(Item el) {
        // A CplItem leads to applyProfile, which sends DeleteCpl for its CPL. The two named server
        // power items are matched but do nothing. Any failure is logged.
        try {
            if (el instanceof CplItem) {
                CplItem pb = (CplItem) el;
                applyProfile(pb.getCpl());
            } else if (el.getName().equals("LBL_ALLUMER_SERVEUR")) {
            } else if (el.getName().equals("LBL_ETEINDRE_SERVEUR")) {
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, null);
        }
    }

    @Override
    public final void setRoomNumber(int roomNumber) {
        order = roomNumber;
    }

    @Override
    public final int getRoomNumber() {
        return order;
    }

    @Override
    public final String getRoomName() {
        return brand;
    }

    /**
     * This setter and the next three methods throw UnsupportedOperationException on every call.
     */
    @Override
    public final void setPriority(int port) {
        throw new UnsupportedOperationException(
                "Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException(
                "Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {
        throw new UnsupportedOperationException(
                "Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException(
                "Not supported yet.");
    }

    @Override
    public final int getType2() {
        // Fixed type code 1 for this device.
        return 1;
    }

    /**
     * Returns the CPL's frame rate as numerator divided by denominator, or −1.0 when the request
     * or parsing fails. The error is logged, not thrown.
     */
    private synchronized double getCplFrameRate(EncodedText signature) {
        double rate = -1.0;
        try {
            ensureMainStub();
            LogManager.logNamed(host, "GET_CPL_INFORMATION", signature.getText());
            com.barco.www.sms.sms_1.GetCplInformation getCplInformation2 = new com.barco.www.sms.sms_1.GetCplInformation();
            getCplInformation2.setId(signature.getText());
            GetCplInformationResponse response = mainStub.getCplInformation(getCplInformation2);
            if (response != null && response.getGetCplInformationResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getCplInformation(getCplInformation2);
            }
            releaseTransport(mainStub);
            if (response != null && !response.getGetCplInformationResult().equals(BarcoErrorCodes.noError)) {
                System.out.println("IDENTIFIANT CPL CASSE " + signature.getText());
                throw new BarcoErrorCode(response.getGetCplInformationResult());
            }
            if (response == null) {
                throw new BarcoErrorCode();
            }
            CplInformation cpl = response.getCplInformation();
            UnsignedInt denom = cpl.getMainPictureEditRateDenominator();
            UnsignedInt nom = cpl.getMainPictureEditRateNumerator();
            rate = nom.doubleValue() / denom.doubleValue();
        } catch (Exception e) {
            HypervisorDao.handleException(e, null);
        }
        return rate;
    }

    @SneakyThrows
    private synchronized ShowInfo2 loadShowPlaylist(BinaryValue signatureId) {
        // Fetches a show and converts each clip into ScheduleRow entries. CPL and black clips each
        // give one row followed by one row per cue; other clip types add no rows. The total
        // duration is the sum of whole seconds per clip.
        ensureMainStub();
        LogManager.logNamed(host, "GET_SHOW", signatureId.toString());
        GetShow getShow = new GetShow();
        getShow.setId(signatureId.toString());
        GetShowResponse response = mainStub.getShow(getShow);
        if (response != null && response.getGetShowResult().equals(BarcoErrorCodes.ingestErrorStart)) {
            releaseTransport(mainStub);
            loginWith(mainStub);
            response = mainStub.getShow(getShow);
        }
        releaseTransport(mainStub);
        if (response != null && !response.getGetShowResult().equals(BarcoErrorCodes.noError)) {
            throw new BarcoErrorCode(response.getGetShowResult());
        }
        if (response == null || response.getData() == null) {
            throw new BarcoErrorCode();
        }
        String data = response.getData();

        String NS = "http://www.barco.com/barco-playlist";
        XmlOptions opts = new XmlOptions();
        Map map = new HashMap();
        map.put("", NS);
        opts.setLoadSubstituteNamespaces(map);
        ShowPlaylistDocument doc = ShowPlaylistDocument.Factory.parse(data, opts);
        toStripped(doc.getShowPlaylist());
        ShowPlaylist playlist = doc.getShowPlaylist();

        Vector<ScheduleRow> catalog = new Vector<>();
        ClipList clipList = playlist.getClipList();
        long duration = 0;
        if (clipList != null) {
            Clip[] clips = clipList.getClipArray();
            int i = 0;
            for (Clip clip : clips) {
                // Synthetic row id from the clip's position, the same template getStatus2 uses.
                // Position 10 replaces the last two characters with "10". The counter advances for
                // every clip, skipped types included, so ids match the player's clip index.
                String tmp = "10000000-0000-0000-0000-000000000000";
                String tmp2 = tmp.substring(0, tmp.length() - new StringBuilder().append(i).toString().length());
                BarcoText signature = new BarcoText(tmp2 + i);
                ++i;
                // Each clip is cut to whole seconds before summing, so 1 500 ms adds 1 s, while
                // setTicks keeps the exact milliseconds.
                long clipDuration = clip.getDurationInMilliseconds() / 1000;
                duration += clipDuration;
                ScheduleRow br;
                String title = clip.getContentTitleText();
                if ("CPL".equals(clip.getType().toUpperCase())) {
                    String linkId = clip.getId();
                    EncodedText signature2 = new EncodedText(linkId);

                    // One extra GetCplInformation call per CPL clip. The rate is truncated to an
                    // int, so 23.976 becomes 23, and a failed lookup gives −1.
                    double g = getCplFrameRate(signature2);
                    int fps = (int) g;
                    br = new ScheduleRow(signature, title, (byte) 2,
                            signature2, null, clipDuration, fps, false, 0, true);
                    br.setTicks(clip.getDurationInMilliseconds());
                    catalog.add(br);
                    CueList cueList = clip.getCueList();
                    if (cueList != null) {
                        Cue[] cues = cueList.getCueArray();
                        for (Cue cue : cues) {
                            long cueStart = cue.getOffsetInMilliseconds() / 1000;
                            String nameCue = cue.getName();
                            // Cue rows are created flagged, with their offset in seconds from the
                            // clip start, the form resolveValue writes back unchanged.
                            br = new ScheduleRow(null, nameCue, (byte) 1,
                                    null, null, 0, 0, true, cueStart, true);
                            catalog.add(br);
                        }
                    }
                } else if ("BLACK".equals(clip.getType().toUpperCase())) {
                    // Black clips get a fixed title "Black" and the value 24 in the same position
                    // where CPL rows get their frame rate.
                    br = new ScheduleRow(signature, "Black", (byte) 0,
                            null, null, clipDuration, 24, false, 0, true);
                    br.setTicks(clip.getDurationInMilliseconds());
                    catalog.add(br);
                    CueList cueList = clip.getCueList();
                    if (cueList != null) {
                        Cue[] cues = cueList.getCueArray();
                        for (Cue cue : cues) {
                            long cueStart = cue.getOffsetInMilliseconds() / 1000;
                            String nameCue = cue.getName();
                            br = new ScheduleRow(null, nameCue, (byte) 1,
                                    null, null, 0, 0, true, cueStart, true);
                            catalog.add(br);
                        }
                    }
                }
            }
        }

        String title = playlist.getId();
        // The playlist id goes to the constructor, and setTitle then sets the content title text.
        ShowInfo2 item = new ShowInfo2(catalog, title, "2D", duration);
        item.setTitle(playlist.getContentTitleText());
        return item;
    }

    /**
     * Walks every token of the loaded document. It deletes namespace declarations and renames each
     * element and attribute to its local name with no namespace. removeXml already leaves the
     * cursor on the following token, so the loop continues without advancing.
     */
    private static void toStripped(XmlObject doc) {
        XmlCursor cursor = doc.newCursor();
        cursor.toNextToken();
        while (cursor.hasNextToken()) {
            if (cursor.isNamespace()) {
                cursor.removeXml();
                continue;
            }
            if (cursor.isStart() || cursor.isAttr()) {
                String localName = cursor.getName().getLocalPart();
                cursor.setName(new QName(localName));
            }
            cursor.toNextToken();
        }
        cursor.dispose();
    }

    /**
     * Requests the certificate of kind "icmp_id" and returns its text. Any failure is logged and
     * gives null.
     */
    public final synchronized String getCertificate() {
        try {
            ensureMainStub();
            LogManager.logNamed(host, "GET_CERTIFICATE", "icmp_id");
            GetCertificate getCertificate = new GetCertificate();
            getCertificate.setCertificateKind("icmp_id");
            GetCertificateResponse response = mainStub.getCertificate(getCertificate);
            if (response != null && response.getGetCertificateResult().equals(BarcoErrorCodes.ingestErrorStart)) {
                releaseTransport(mainStub);
                loginWith(mainStub);
                response = mainStub.getCertificate(getCertificate);
            }
            releaseTransport(mainStub);
            if (response != null && !response.getGetCertificateResult().equals(BarcoErrorCodes.noError)) {
                throw new BarcoErrorCode(response.getGetCertificateResult());
            }
            if (response == null) {
                throw new BarcoErrorCode();
            }
            return response.getCertificate();
        } catch (Exception e) {
            HypervisorDao.handleException(e, null);
            return null;
        }
    }

    /**
     * Replaces the playlist getStatus2 tracks and resets all derived tracking, so the next poll
     * resolves the clip afresh. This method is not synchronized, unlike getStatus2.
     */
    public final void setCurrentPlaylist(ShowInfo2 playlist) {
        currentPlaylist = playlist;
        currentCpl = null;
        currentItem = null;
        lastClipIndex = -1;
    }

    /**
     * Enforces a minimum gap in milliseconds between requests, taken from ConfigSettings; 0
     * disables it. For example, with a limit of 500, a last call at 1 000 and now at 1 200, it
     * sleeps 300 ms and then records about 1 500. The sleep holds this instance's lock.
     */
    private synchronized void throttle() {
        if (ConfigSettings.getLimitBarcoRequest() == 0) {
            return;
        }

        long time = System.currentTimeMillis();
        if (lastCallTime != -1 && lastCallTime + ConfigSettings.getLimitBarcoRequest() > time) {
            try {
                Thread.sleep(lastCallTime + ConfigSettings.getLimitBarcoRequest() - time);
            } catch (Exception ex) {
                HypervisorDao.handleException(ex, null);
            }

            time = System.currentTimeMillis();
        }

        lastCallTime = time;
    }

    @Override
    public String toString() {
        // The label is a localised server word followed by the brand name.
        return Messages.getCreationDcpMessage("LBL_SERVEUR") + " Barco";
    }
}
