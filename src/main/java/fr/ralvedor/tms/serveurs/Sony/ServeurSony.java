/*
 * Drives a digital cinema media server through its HTTPS SMS XML interface on port 443, turning
 * each Device and ServerLink operation into one or more endpoint calls. Most methods build a URL
 * from host, send it with username and password through HttpUtil, parse the SMSMessage envelope
 * with xmlOptions so 2007b replies load as 2008b, then parse the message body again as the
 * specific document type. getStatus2 records currentShowId, playbackMode and serverTime, and the
 * pause, stop, resume and seek commands address that show, so a status read must come first.
 * Composition and playlist details come from the local Database when it has them and from the
 * server otherwise, while CPL and macro lists are cached in fields for 90 seconds. Many failures
 * go to HypervisorDao.handleException and become empty or default results, while @SneakyThrows
 * methods pass network and parse errors on to the caller.
 */
package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ShowPlaylistWriter;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.ScheduledItem;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.SortableEntry;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.NamedOffset;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.HttpUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lombok.SneakyThrows;

import net.sony.xmlns.dCinema.sms.x2008B.CPLDetailsDocument;
import net.sony.xmlns.dCinema.sms.x2008B.CPLDetailsListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.CompressionType;
import net.sony.xmlns.dCinema.sms.x2008B.DCPImportJobListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.DcpImportCompletionStatusType;
import net.sony.xmlns.dCinema.sms.x2008B.DcpImportJobProgressType;
import net.sony.xmlns.dCinema.sms.x2008B.DcpImportJobStatusType;
import net.sony.xmlns.dCinema.sms.x2008B.DetailedFunctionType;
import net.sony.xmlns.dCinema.sms.x2008B.DeviceType;
import net.sony.xmlns.dCinema.sms.x2008B.DimensionType;
import net.sony.xmlns.dCinema.sms.x2008B.EncryptionFlagsDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ErrorResponseDocument;
import net.sony.xmlns.dCinema.sms.x2008B.GPIOControlDocument;
import net.sony.xmlns.dCinema.sms.x2008B.GPIOControlListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.IMBAttributesDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ImportProgressDocument;
import net.sony.xmlns.dCinema.sms.x2008B.KDMDetailsDocument;
import net.sony.xmlns.dCinema.sms.x2008B.KDMDetailsListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.KDMIDListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.KDMItemDocument;
import net.sony.xmlns.dCinema.sms.x2008B.MBPlayState;
import net.sony.xmlns.dCinema.sms.x2008B.MBStorageFileSystemType;
import net.sony.xmlns.dCinema.sms.x2008B.MBStorageUsageDocument;
import net.sony.xmlns.dCinema.sms.x2008B.MBStorageUsageListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.MessageBodyDocument;
import net.sony.xmlns.dCinema.sms.x2008B.MessageBodyType;
import net.sony.xmlns.dCinema.sms.x2008B.MessageHeaderDocument;
import net.sony.xmlns.dCinema.sms.x2008B.PlayBackModeType;
import net.sony.xmlns.dCinema.sms.x2008B.PlaylistType;
import net.sony.xmlns.dCinema.sms.x2008B.PowerState;
import net.sony.xmlns.dCinema.sms.x2008B.PowerStatusDocument;
import net.sony.xmlns.dCinema.sms.x2008B.PowerStatusListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ProjectorDetailedFunctionListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.SMSMessageDocument;
import net.sony.xmlns.dCinema.sms.x2008B.SPLMetadataDocument;
import net.sony.xmlns.dCinema.sms.x2008B.SPLMetadataListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ShowScheduleDayItemDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ShowScheduleDayListDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ShowScheduleItemDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ShowStatusDetailDocument;
import net.sony.xmlns.dCinema.sms.x2008B.ShowStatusDocument;

import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.values.XmlValueOutOfRangeException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Implements both Device and ServerLink for one server reached at host. State left by one call is
 * read by later ones: getStatus2 sets currentShowId, playbackMode and serverTime; listTracks fills
 * the macro caches that resolveValue searches; listSchedules and listServers share cplCache.
 * username and password must be set before any request, since every request sends them and login
 * returns false without contacting the server when either is null.
 */
public class ServeurSony implements Device, ServerLink {
    /**
     * Room this server belongs to. getStatus2 reads its channels and server settings to place the
     * elapsed time inside a playlist item, lock reads its media block, and scheduleShow, sendTo
     * and listGroups pass it to the database or use its FTP URL in file names.
     */
    private Salle playlistModel;
    /**
     * Local database; it may be null, as in main. Composition and playlist lookups check it and
     * fall back to asking the server, while createFeature returns null without it.
     */
    private Database database;
    private String host;
    private String username;
    private String password;

    /**
     * Parsing options for every SMSMessage envelope; the constructor adds a namespace substitution
     * to them. Inner body documents are parsed without these options.
     */
    private XmlOptions xmlOptions = new XmlOptions();
    
    // Device macro lists are cached for 90 seconds
    private long cacheTimestamp = 0;
    /**
     * GPIO automation controls last read from the server; replaced whole on each successful
     * refresh and kept unchanged when a refresh fails.
     */
    private Vector<MacroBinding> gpioCache = new Vector();
    /**
     * Projector functions last read from the server, under the same refresh rule; its successful
     * refresh is the only place cacheTimestamp is advanced.
     */
    private Vector<MacroBinding> projectorCache = new Vector();
    
    /**
     * Built-in shutter, lamp, audio, power and ghostbuster controls; filled on the first
     * listTracks call and never rebuilt afterwards.
     */
    private Vector<MacroBinding> fixedControls = new Vector();

    /**
     * Time cplCache was last filled, in milliseconds; 0 means never, which forces a fetch on the
     * next listing.
     */
    private long cplCacheTime = 0;
    /**
     * Composition list shared by listSchedules and listServers, so within 90 seconds either call
     * serves what the other stored; when listServers refreshes it with status true it holds only
     * CPLs that passed validation.
     */
    private Vector<Composition2> cplCache = new Vector();

    /**
     * Shared by all instances; set only after configuration loads, so a failed load is tried again
     * by the next constructor.
     */
    private static boolean initialized;
    private String pendingMessage = null;
    /**
     * 0 when the last getStatus2 saw manual playback mode, 1 for any other mode, and 0 before the
     * first status read. readStatusByte returns it and writeStatusByte takes the same 0/1
     * convention.
     */
    private byte playbackMode;
    /**
     * Show id taken from the last getStatus2 that found a show playing or paused; every play,
     * pause, resume and stop command addresses it. It is not cleared when that show ends or stops.
     */
    private String currentShowId;
    /**
     * Room number stored by setRoomNumber and returned unchanged by getRoomNumber.
     */
    private int level;
    private String brand = "Sony";
    /**
     * Server clock taken from the header timestamp of the last status reply, read as milliseconds
     * since the epoch; null until a reply carries one.
     */
    private Date serverTime;
    /**
     * IMB serial number cached by getIdentifier after the first reply that contains one; while
     * null, each getIdentifier call asks the server again.
     */
    private String serialNumber = null;

    /**
     * Keeps the room, database and host and adds the namespace substitution. On the first
     * successful construction in the process it loads configuration and, when that configuration
     * disables HTTPS validation, has NetUtils accept the server's certificate. Apache logging is
     * configured on every construction. Credentials are not set here, so setUsername and
     * setPassword must be called before any request.
     */
    public ServeurSony(Salle room, Database database, String host, String altHost) {
        this.database = database;
        this.host = host;
        playlistModel = room;
        // Messages in the older 2007b namespace are read as 2008b
        HashMap<String, String> map = new HashMap<>();
        map.put("http://xmlns.sony.net/d-cinema/sms/2007b", "http://xmlns.sony.net/d-cinema/sms/2008b");
        xmlOptions = xmlOptions.setLoadSubstituteNamespaces(map);
        
        // Runs on each construction until one succeeds; an exception is passed to handleException
        // and leaves the flag false.
        if (!ServeurSony.initialized) {
            try {
                ConfigSettings.loadFromDirectory("");
                if (ConfigSettings.isDisableHttpsValidation()) {
                    NetUtils.trustAllCertificates();
                }
                initialized = true;
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }
        LogManager.configureApacheLogging();
    }

    /**
     * The host doubles as the label, so setLabel changes the address every later request is sent
     * to.
     */
    @Override
    public final String getLabel() {
        return host;
    }

    @Override
    public final void setLabel(String host) {
        this.host = host;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * Server name and directory are ignored; the host alone addresses the server.
     */
    @Override
    public final void setServerName(String d) {
    }

    @Override
    public final void setDirectory(String d) {
    }
    
    /**
     * No connection check is made: the server is reported ready, and every slot free, without any
     * request.
     */
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final synchronized boolean hasSlot(int EN) {
        return true;
    }

    /**
     * Manual check against a local address: logs in, reads the playback status and prints an empty
     * line; any failure goes to handleException.
     */
    public static void main(String[] argus) {
        try {
            ServeurSony s = new ServeurSony(null, null, "127.0.0.1", "127.0.0.1");
            s.username = "showmgr";
            s.password = "<password>";
            s.login();
            s.getStatus2();

            System.out.println("");
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Returns false without any request when either credential is missing; otherwise returns the
     * outcome of the /login request.
     */
    public final boolean login() {
        if (username == null || password == null) {
            return false;
        }
        return authenticate(username, password);
    }

    /**
     * Success means only that the GET to /login with these credentials did not throw; the response
     * body is not read. Any exception is passed to handleException and gives false.
     */
    private boolean authenticate(String user, String pass) {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/login");
            HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/login"), null, user, pass);
            return true;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return false;
    }

    @Override
    @SneakyThrows
    public final Segment getProjector() {
        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/status/storage/info");
        String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/status/storage/info"), null, username, password);
        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
        // The envelope's body is turned back into XML text and parsed again as the specific
        // document type; every reply in this class is read in these two steps.
        String inner = sm.getSMSMessage().getMessageBody().xmlText();
        if (inner != null) {
            MBStorageUsageListDocument list = MBStorageUsageListDocument.Factory.parse(inner);
            MBStorageUsageListDocument.MBStorageUsageList usages = list.getMBStorageUsageList();
            MBStorageUsageDocument.MBStorageUsage[] items = usages.getMBStorageUsageArray();
            for (MBStorageUsageDocument.MBStorageUsage item : items) {
                if (MBStorageFileSystemType.DCP == item.getFileSystem()) {
                    long capacity = item.getTotalCapacity().longValue();
                    long inUse = item.getSpaceInUse().longValue();
                    long free = item.getFreeSpace().longValue();
                    return new Segment(capacity, inUse, free);
                }
            }
        }
        return new Segment(0, 0, 0);
    }

    /**
     * Reads the show status, records serverTime, playbackMode and currentShowId, and returns a
     * ScheduleItem. Only a playing or paused show gets full details: playlist name, elapsed and
     * total seconds, the current CPL with its name, kind and duration, and the room playlist item
     * containing the elapsed time. Other states give an item holding only the status code, and any
     * exception gives status 0.
     */
    @Override
    public final ScheduleItem getStatus2() {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/playback/showstatus");
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/showstatus"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            SMSMessageDocument.SMSMessage m = sm.getSMSMessage();
            MessageBodyDocument.MessageBody body = m.getMessageBody();
            MessageHeaderDocument.MessageHeader header = m.getMessageHeader();
            BigInteger timestamp = header.getTimestamp();
            if (timestamp != null) {
                serverTime = new Date(timestamp.longValue());
            }
            String inner = body.xmlText();
            if (inner != null) {
                ShowStatusDocument showdoc = ShowStatusDocument.Factory.parse(inner);
                ShowStatusDocument.ShowStatus showstatus = showdoc.getShowStatus();
                ShowStatusDetailDocument.ShowStatusDetail showdetail = showstatus.getShowStatusDetail();

                PlayBackModeType.Enum mode = showstatus.getPlayBackMode();
                
                // Any mode other than MANUAL, scheduled included, maps to 1.
                playbackMode = mode == PlayBackModeType.MANUAL ? (byte) 0 : (byte) 1;

                // 0: error, 1: stopped at start or completed, 2: playing, 3: paused or stopped during the show
                int status;
                
                // Checks run in order, so PAUSED and a stopped show with elapsed time become code
                // 3 before PLAYING is tested. Example: STOPPED with elapsed 0 gives 1, STOPPED
                // with elapsed 42000 gives 3, COMPLETED gives 1, and any state not listed gives 0.
                MBPlayState.Enum state = showstatus.getPlayState();
                if (state == MBPlayState.ERROR || state == MBPlayState.INTERRUPTED) {
                    status = 0;
                } else if (state == MBPlayState.PAUSED || (state == MBPlayState.STOPPED && showdetail.getElapsedTime() != 0)) {
                    status = 3;
                } else if (state == MBPlayState.PLAYING) {
                    status = 2;
                } else if ((state == MBPlayState.STOPPED && showdetail.getElapsedTime() == 0) || state == MBPlayState.COMPLETED) {
                    status = 1;
                } else {
                    status = 0;
                }

                // Codes 0 and 1 return early, so currentShowId keeps the value from an earlier
                // playing show.
                if ((status != 3 && status != 2) || showdetail == null) {
                    return new ScheduleItem((byte) status);
                }
                currentShowId = showdetail.getId();
                // The playlist name comes from the local playlist note first; fetchPlaylistInfo is
                // asked only when that is missing, and it throws when the server has no such
                // playlist.
                String playlistName = null;
                if (database != null) {
                    ShowInfo2 playlist = PlaylistDao.loadPlaylistById(database, new BinaryValue(currentShowId));
                    if (playlist != null) {
                        playlistName = playlist.getNote();
                    }
                }
                if (playlistName == null) {
                    NamedOffset item = fetchPlaylistInfo(new BinaryValue(currentShowId));
                    playlistName = item.getName();
                }
                // Server times are milliseconds rounded to whole seconds: 90499 gives 90 and 90500
                // gives 91.
                long elapsedTime = Math.round(showdetail.getElapsedTime() / 1000.0);
                long totalDuration = Math.round(showdetail.getTotalDuration() / 1000.0);
                
                EncodedText currentCpl = null;
                String currentItemName = "";
                byte itemStatus = 0;
                ProgramLine details = null;
                long itemDuration = 0;
                EncodedText noneCpl = new EncodedText("urn:uuid:00000000-0000-0000-0000-000000000000");

                // For a CPL event the composition details come from the database, else from the
                // server through loadProfile. The item duration divides the profile duration by
                // its frame rate, e.g. 2880 and 24.0 give 120; when no details are found the name
                // stays empty and kind and duration stay 0.
                if (showdetail.getCurrentEventId() != null && "CPL".equals(showdetail.getCurrentEventType().toString())) {
                    currentCpl = new EncodedText(showdetail.getCurrentEventId());
                    if (database != null) {
                        Composition2 entry = database.getComposition(currentCpl);
                        if (entry != null) {
                            details = entry.getDetails();
                        }
                    }
                    if (details == null) {
                        details = loadProfile(currentCpl);
                    }
                    if (details != null) {
                        currentItemName = details.getTitle();
                        itemStatus = details.getKind();
                        itemDuration = (long) (details.getDuration() / details.getFrameRate());
                    }
                } else {
                    if ("SPL".equals(showdetail.getCurrentEventType())) {
                        BinaryValue id = new BinaryValue(showdetail.getCurrentEventId().toString());
                        
                        if (database != null) {
                            currentItemName = PlaylistDao.findPlaylistName(database, id);
                            if (currentItemName != null) {
                                itemDuration = PlaylistDao.findPlaylistDuration(database, id);
                            }
                            itemStatus = details.getKind();
                        }
                    }
                }

                // A global playlist id is set only when the show has an id and its type's intValue
                // is 1; it is what the room's server settings are compared with below.
                PlaylistType.Enum showtype = showdetail.getType();
                BinaryValue globalId = null;
                if (showdetail.getId() != null && showtype.intValue() == 1) {
                    globalId = new BinaryValue(showdetail.getId());
                }

                List<ScheduleRow> items = playlistModel.getChannels();
                long offset = 0;
                SerialValue portionId = null;

                // When the room's server settings equal the running show id, the loop subtracts
                // item durations from the elapsed seconds until the remainder fits in an item.
                // Example: items of 30, 60 and 120 seconds with 100 elapsed leave 70, then 10, and
                // stop at the third item with offset 10. The test is strictly greater, so exactly
                // 30 elapsed stays in the first item with offset 30. If no item fits, offset keeps
                // the remainder and portionId stays null.
                if (items != null && !items.isEmpty() && playlistModel.getServerSettings() != null) {
                    if (playlistModel.getServerSettings().equals(globalId)) {
                        offset = elapsedTime;
                        // Find the playlist item that contains the elapsed time
                        for (ScheduleRow item : items) {
                            if ((offset - item.getDuration()) > 0) {
                                offset -= item.getDuration();
                            } else {
                                // The reported CPL id is replaced by the item's payload only when
                                // it equals noneCpl; the item's name, kind and duration are used
                                // only if no composition details were found.
                                if (noneCpl.equals(currentCpl)) {
                                    currentCpl = item.getPayload();
                                    if (details == null) {
                                        currentItemName = item.getTitle();
                                        itemStatus = item.getSubKind();
                                        itemDuration = item.getDuration();
                                    }
                                }
                                portionId = item.getHolder();
                                break;
                            }
                        }
                    }
                }
                return new ScheduleItem((byte) status, globalId, playlistName, totalDuration, elapsedTime, currentCpl, currentItemName, portionId, itemDuration, offset, itemStatus);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return new ScheduleItem((byte) 0);
    }

    /**
     * Sends Pause for currentShowId; the reply is not read and errors go to handleException.
     */
    @Override
    public final void reconnect() {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/playback/command?Operation=Pause&Type=SPL&Id=" + currentShowId);
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Pause&Type=SPL&Id=" + currentShowId), null, username, password);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Sends Stop for currentShowId, and nothing when no show has been seen yet; the reply is not
     * read.
     */
    @Override
    public final void disconnect() throws MalformedURLException {
        String greetHost = host;
        int greetPort = 443;
        if (currentShowId != null) {
            LogManager.logNamed(host, "/playback/command?Operation=Stop&Type=SPL&Id=" + currentShowId);
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Stop&Type=SPL&Id=" + currentShowId), null, username, password);
        }
    }

    /**
     * Moves the running show forward: it rereads the status, stops the show between two 1.5 second
     * waits, and plays it again from getEndTime plus the delay, clamped to getLength minus
     * getSize, minus one second. Example: delay 30, getLength 600 and getSize 590 clamp the delay
     * to 10; getEndTime 200 then gives a start point of 209 seconds. Nothing is sent when the
     * status has no owner.
     */
    @Override
    public final void stopPlayback(int delay) throws InterruptedException, MalformedURLException {
        String greetHost = host;
        int greetPort = 443;
        ScheduleItem status = getStatus2();
        if (status.getOwner() == null) {
            return;
        }
        Thread.sleep(1500);
        disconnect();
        Thread.sleep(1500);
        long elapsed = status.getSize();

        long length = status.getLength();
        long delta = delay > length - elapsed ? length - elapsed : delay;

        long pos = status.getEndTime();
        pos += delta - 1;
        // Seconds become milliseconds here because formatMillisAsTime takes milliseconds; the
        // other seek methods convert the same way.
        String time = HypervisorDao.formatMillisAsTime(pos * 1000);
        LogManager.logNamed(host, "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId);
        String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId + "&StartPoint=" + time), null, username, password);
    }

    /**
     * Moves the running show back by the delay, clamped to getSize, so it goes back at most
     * getSize seconds from getEndTime. Example: delay 30 and getSize 20 clamp to 20; getEndTime 50
     * gives a start point of 30 seconds. The stop is followed by one 1.5 second wait before the
     * play command, with no wait before the stop.
     */
    @Override
    public final void startPlayback(int delay) throws InterruptedException, MalformedURLException {
        String greetHost = host;
        int greetPort = 443;
        ScheduleItem status = getStatus2();
        if (status.getOwner() == null) {
            return;
        }
        disconnect();
        Thread.sleep(1500);
        long elapsed = status.getSize();

        long delta = delay > elapsed ? elapsed : delay;

        long pos = status.getEndTime();
        pos = pos - delta;
        String time = HypervisorDao.formatMillisAsTime(pos * 1000);
        LogManager.logNamed(host, "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId);
        String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId + "&StartPoint=" + time), null, username, password);
    }

    /**
     * Sends Resume for currentShowId; the reply is not read and errors go to handleException.
     */
    @Override
    public final void refresh() {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/playback/command?Operation=Resume&Type=SPL&Id=" + currentShowId);
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Resume&Type=SPL&Id=" + currentShowId), null, username, password);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Restarts the running show from a point found in the room's media block: by default
     * getEndTime minus getSize, otherwise the start time divided by the rank of the last kind 2
     * entry before the entry whose holder matches the status profile. Example: that entry with
     * start time 240 and rank 2 gives 120, and one second off gives 119. Nothing is sent when the
     * status has no owner or the room has no media block.
     */
    @Override
    public final void lock() throws InterruptedException, MalformedURLException {
        String greetHost = host;
        int greetPort = 443;
        ScheduleItem status = getStatus2();
        ShowInfo2 showPlaylist = playlistModel.getMediaBlock();
        if (status.getOwner() == null || showPlaylist == null) {
            return;
        }
        disconnect();
        Thread.sleep(1500);
        boolean found = false;
        long pos = status.getEndTime() - status.getSize();
        ScheduleRow item = null;
        List<ScheduleRow> items = showPlaylist.getEntries();
        // The match test runs before the kind test, so the matching entry itself is never
        // remembered; item is the last kind 2 entry before it, and when none precedes it the
        // default point is kept.
        for (ScheduleRow element : items) {
            if (element.getHolder() != null && status.getProfile().asText().equals(element.getHolder().asText())) {
                found = true;
                break;
            }
            if (element.getKind() == 2) {
                item = element;
            }
        }
        if (found && item != null) {
            pos = (item.getStartTime()) / (item.getRank());
        }
        
        // One second is taken off only when the point is at least 1, so this step never takes it
        // below 0.
        pos = pos >= 1 ? pos - 1 : pos;
        String time = HypervisorDao.formatMillisAsTime(pos * 1000);
        LogManager.logNamed(host, "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId);
        String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId + "&StartPoint=" + time), null, username, password);
    }

    /**
     * Restarts the running show at getLength minus getSize plus getEndTime, after stopping it
     * between two 1.5 second waits. Example: getLength 600, getSize 100 and getEndTime 50 give a
     * start point of 550 seconds. Nothing is sent when the status has no owner.
     */
    @Override
    public final void unlock() throws InterruptedException, MalformedURLException {
        String greetHost = host;
        int greetPort = 443;
        ScheduleItem status = getStatus2();
        if (status.getOwner() == null) {
            return;
        }
        Thread.sleep(1500);
        disconnect();
        Thread.sleep(1500);
        long pos = status.getLength() - status.getSize();
        pos += status.getEndTime();
        String time = HypervisorDao.formatMillisAsTime(pos * 1000);
        LogManager.logNamed(host, "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId);
        String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Play&Type=SPL&Id=" + currentShowId + "&StartPoint=" + time), null, username, password);
    }

    /**
     * Returns the title and duration in seconds of the first playlist the server lists for this
     * id. Every failure, whether a null body, an empty list or a request error, ends in
     * PlaylistInfoException after any caught error is passed to handleException, so callers that
     * want a fallback must catch it. Duration is truncated: 90999 ms gives 90.
     */
    @SneakyThrows
    private NamedOffset fetchPlaylistInfo(BinaryValue globalId) {
        Vector items = new Vector();
        try {
            LogManager.logNamed(host, "/show/playlist/info/list?Id=urn:uuid:" + globalId.toString());
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + host + ":" + 443 + "/show/playlist/info/list?Id=urn:uuid:" + globalId.toString()), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                SPLMetadataListDocument list = SPLMetadataListDocument.Factory.parse(inner);
                SPLMetadataListDocument.SPLMetadataList metas = list.getSPLMetadataList();
                SPLMetadataDocument.SPLMetadata[] playlists = metas.getSPLMetadataArray();
                SPLMetadataDocument.SPLMetadata playlist = playlists[0];
                String name = playlist.getTitle().getStringValue();
                long duration = HypervisorDao.parseTimeToMillis(playlist.getDuration()) / 1000;
                return new NamedOffset(name, duration);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        throw new PlaylistInfoException("playlist info error");
    }

    /**
     * Posts a Delete command for the playlist id to the playlist delete endpoint. The reply is
     * parsed, so a malformed answer throws, but its content is not checked.
     */
    @Override
    @SneakyThrows
    public final void addEntry(BinaryValue index) {
        String payload = "<SMSMessage xmlns=\"http://xmlns.sony.net/d-cinema/sms/2007b\"><MessageHeader><Id>-1</Id><Type>Command</Type><Timestamp>" + System.currentTimeMillis() + "</Timestamp><Source>CDM</Source></MessageHeader><MessageBody><Command><Operation>Delete</Operation><ParameterList><Parameter><Name>Id</Name><Value>urn:uuid:" + index.toString() + "</Value></Parameter></ParameterList></Command></MessageBody></SMSMessage>";

        String greetHost = host;
        int greetPort = 443;

        LogManager.logNamed(host, "/show/playlist/manage/delete" + index.toString());
        String info = HttpUtil.postTextWithContentType(new URL("https://" + greetHost + ":" + greetPort + "/show/playlist/manage/delete"), payload, username, password, "test/xml", null);
        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
        String inner = sm.getSMSMessage().getMessageBody().xmlText();
    }

    /**
     * Lists every server playlist as a ChannelItem of id and title, sorted by ChannelItem's
     * natural order. A playlist whose title cannot be read is skipped; a failed request yields
     * whatever was collected, possibly an empty vector.
     */
    @Override
    public final Vector<ChannelItem> listEntries() {
        Vector items = new Vector();
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/show/playlist/info/list");
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/playlist/info/list"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                SPLMetadataListDocument list = SPLMetadataListDocument.Factory.parse(inner);
                SPLMetadataListDocument.SPLMetadataList metas = list.getSPLMetadataList();
                SPLMetadataDocument.SPLMetadata[] playlists = metas.getSPLMetadataArray();
                for (SPLMetadataDocument.SPLMetadata playlist : playlists) {
                    BinaryValue id = new BinaryValue(playlist.getUUID());
                    try {
                        String title = playlist.getTitle().getStringValue();
                        items.add(new ChannelItem(id, title));
                    } catch (Exception e) {
                        HypervisorDao.handleException(e, null, false, null);
                    }
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        Collections.sort(items);
        return items;
    }

    /**
     * Stops the current show, waits 1.5 seconds, then sends Play for the given playlist id. Both
     * steps share one try, so a failed stop also prevents the play; errors go to handleException.
     */
    @Override
    public final void removeEntry(BinaryValue index) {
        String greetHost = host;
        int greetPort = 443;
        try {
            disconnect();
            Thread.sleep(1500);
            LogManager.logNamed(host, "/playback/command?Operation=Play&Type=SPL&Id=urn:uuid:" + index.toString());
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/playback/command?Operation=Play&Type=SPL&Id=urn:uuid:" + index.toString()), null, username, password);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Round trip: the server playlist is read, written out as show XML through getEntryLabel, and
     * parsed back into a ShowInfo2 with the database's help.
     */
    @Override
    @SneakyThrows
    public final ShowInfo2 findEntry(BinaryValue key) {
        String info = getEntryLabel(key);
        return HypervisorDao.parseCompositionPlaylist(info, database, null, false);
    }

    /**
     * Builds show XML from the server playlist, using its note as the title, through
     * ShowPlaylistWriter with this room.
     */
    @Override
    public final String getEntryLabel(BinaryValue key) {
        ShowInfo2 playlist = fetchPlaylistDetails(key);
        return ShowPlaylistWriter.buildShowXml(playlist, playlist.getNote(), null, false, true, playlistModel);
    }

    /**
     * Rebuilds a server playlist as ScheduleRows by walking the Content children in order: kind 2
     * for CPL events, 1 for commands, 7 for nested playlists and 0 for the black filler rows added
     * where an event starts after the running position. Elements are looked up without a
     * namespace. Returns null when Content, Id, Duration, Metadata or Title is missing, or on any
     * exception after passing it to handleException.
     */
    private ShowInfo2 fetchPlaylistDetails(BinaryValue globalId) {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/show/playlist/details/info?Id=urn:uuid:" + globalId.toString());
            String body = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/playlist/details/info?Id=urn:uuid:" + globalId.toString()), null, username, password);
            SAXBuilder builder = new SAXBuilder();
            Document xmldoc = builder.build(new StringReader(body));
            Element details = xmldoc.getRootElement().getChild("Content", null);
            if (details == null) {
                details = xmldoc.getRootElement().getChild("Content", null);
            }
            if (details == null) {
                return null;
            }
            List items = details.getChildren();
            Vector portions = new Vector();
            // Running end of the timeline in milliseconds; each gap check compares an event's
            // offset with it.
            long progress = 0;
            // Counter for generated row ids; it grows with each row added, filler rows included,
            // so ids differ within one playlist.
            int offset = 0;
            // Count of events consumed; the command lookahead compares its element count with it
            // to find the next CPL event.
            int marker = 0;
            // Gaps between events are filled with "Black" items
            for (Object portion : items) {
                Element portionData = (Element) portion;
                if (portionData == null) {
                } else if ("CPLEvent".equals(portionData.getName())) {
                    Element portionId = portionData.getChild("Id", null);
                    Element portionOffset = portionData.getChild("Offset", null);
                    Element portionLength = portionData.getChild("Duration", null);
                    if (portionId != null && portionOffset != null && portionLength != null) {
                        long offsetMs = HypervisorDao.parseTimeToMillis(portionOffset.getValue());
                        if (offsetMs != progress) {
                            if ((offsetMs - progress) > 0) {
                                // The counter replaces the tail of the template: offset 12 gives
                                // 10000000-0000-0000-0000-000000000012.
                                String empty = "10000000-0000-0000-0000-000000000000";
                                String countStr = offset + "";
                                String code = empty.substring(0, empty.length() - countStr.length()) + countStr;
                                EventId eventKey = new EventId(code);
                                // A filler row covers the gap: progress 60000 and an event at
                                // 65000 give a 5 second row with 5000 ticks, starting at 60000, at
                                // 24 frames per second.
                                ScheduleRow space = new ScheduleRow(eventKey, "Black", (byte) 0, null, null, Math.round((offsetMs - progress) / 1000.0), 24, false, 0, true);
                                space.setTicks(offsetMs - progress);
                                space.setStartTime(progress);
                                portions.add(space);
                                progress = offsetMs;
                                offset++;
                            }
                        }
                        String empty = "10000000-0000-0000-0000-000000000000";
                        String countStr = offset + "";
                        String code = empty.substring(0, empty.length() - countStr.length()) + countStr;
                        String payload = portionId.getValue();
                        EncodedText portionKey = new EncodedText(payload);
                        EventId portionCode = new EventId(code);
                        // A CPL takes its frame rate and title from the database composition or,
                        // failing that, loadProfile; otherwise 24 frames per second and the
                        // localized unknown label are used.
                        long portionLengthMs = HypervisorDao.parseTimeToMillis(portionLength.getValue());
                        double frameSpeed = 24.0;
                        String portionName = Messages.getMessage("MOT_INCONNU");
                        ProgramLine profile = null;
                        if (database != null) {
                            Composition2 entry = database.getComposition(portionKey);
                            if (entry != null) {
                                profile = entry.getDetails();
                            }
                        }
                        if (profile == null) {
                            profile = loadProfile(portionKey);
                        }
                        if (profile != null) {
                            frameSpeed = profile.getFrameRate();
                            portionName = profile.getTitle();
                        }
                        ScheduleRow item = new ScheduleRow(portionCode, portionName, (byte) 2, portionKey, null, Math.round(portionLengthMs / 1000.0), (int) frameSpeed, false, 0, true);
                        item.setTicks(portionLengthMs);
                        item.setStartTime(offsetMs);
                        portions.add(item);
                        // progress moves to the end of this CPL, so a later event that starts
                        // after it ends gets a filler row for the difference.
                        progress += portionLengthMs;
                        offset++;
                        marker++;
                    }
                } else if ("CommandEvent".equals(portionData.getName())) {
                    Element commandOffset = portionData.getChild("Offset", null);
                    Element commandText = portionData.getChild("Command", null);
                    Element commandParam = portionData.getChild("Parameter", null);
                    if (commandText != null && commandOffset != null) {
                        long offsetMs = HypervisorDao.parseTimeToMillis(commandOffset.getValue());
                        long nextOffset = 0;
                        // A command that starts after the current position, or one at the very
                        // start of an empty timeline, first closes the gap: if a later CPL event
                        // is found and starts after progress, black fills up to that CPL; if none
                        // is found, black fills up to the command itself.
                        if (offsetMs > progress || (offsetMs == progress && progress == 0)) {
                            int countStr = 0;
                            // The lookahead walks Content from the start and counts every element
                            // it passes, taking the first CPL event reached once the count exceeds
                            // marker. A next CPL whose offset is 0 reads the same as none found.
                            for (Object portion2 : items) {
                                Element portionData2 = (Element) portion2;
                                if (portionData2 == null) {
                                } else if ("CPLEvent".equals(portionData2.getName()) && countStr > marker) {
                                    Element portionOffset2 = portionData2.getChild("Offset", null);
                                    nextOffset = HypervisorDao.parseTimeToMillis(portionOffset2.getValue());
                                    break;
                                } else {
                                    countStr++;
                                }
                            }
                            if (nextOffset != 0 && (nextOffset - progress) > 0) {
                                String empty = "10000000-0000-0000-0000-000000000000";
                                String offsetStr = offset + "";
                                String spaceId = empty.substring(0, empty.length() - offsetStr.length()) + offsetStr;
                                EventId spaceKey = new EventId(spaceId);
                                ScheduleRow space = new ScheduleRow(spaceKey, "Black", (byte) 0, null, null, Math.round((nextOffset - progress) / 1000.0), 24, false, 0, true);
                                space.setTicks(nextOffset - progress);
                                space.setStartTime(progress);
                                progress = nextOffset;
                                portions.add(space);
                                offset++;
                            } else {
                                if (nextOffset == 0) {
                                    String empty = "10000000-0000-0000-0000-000000000000";
                                    String offsetStr = offset + "";
                                    String spaceId = empty.substring(0, empty.length() - offsetStr.length()) + offsetStr;
                                    EventId spaceKey = new EventId(spaceId);
                                    ScheduleRow space = new ScheduleRow(spaceKey, "Black", (byte) 0, null, null, Math.round((offsetMs - progress) / 1000.0), 24, false, 0, true);
                                    space.setTicks(offsetMs - progress);
                                    space.setStartTime(progress);
                                    progress = offsetMs;
                                    portions.add(space);
                                    offset++;
                                }
                            }
                        }
                        marker++;
                        offset++;
                        // The command row stores its position as whole seconds after the start of
                        // the last CPL or black row: that row starting at 60000 and the command at
                        // 75000 give 15. It is flagged true, which resolveValue reads to rebuild
                        // the offset.
                        ScheduleRow item = new ScheduleRow(null, commandText.getValue(), (byte) 1, null, null, 0, 0, true, (offsetMs - getLastOffset(portions)) / 1000, true);
                        portions.add(item);
                    }
                } else if ("SPLEvent".equals(portionData.getName())) {
                    Element portionId = portionData.getChild("Id", null);
                    Element portionOffset = portionData.getChild("Offset", null);
                    Element portionLength = portionData.getChild("Duration", null);
                    if (portionId != null && portionOffset != null && portionLength != null) {
                        long offsetMs = HypervisorDao.parseTimeToMillis(portionOffset.getValue());
                        if (offsetMs != progress) {
                            if ((offsetMs - progress) > 0) {
                                String empty = "10000000-0000-0000-0000-000000000000";
                                String spaceOffsetStr = offset + "";
                                String spaceId = empty.substring(0, empty.length() - spaceOffsetStr.length()) + spaceOffsetStr;
                                EventId spaceKey = new EventId(spaceId);
                                ScheduleRow space = new ScheduleRow(spaceKey, "Black", (byte) 0, null, null, Math.round((offsetMs - progress) / 1000.0), 24, false, 0, true);
                                space.setTicks(offsetMs - progress);
                                space.setStartTime(progress);
                                portions.add(space);
                                offset++;
                            }
                        }
                        String empty = "10000000-0000-0000-0000-000000000000";
                        String portionOffsetStr = offset + "";
                        String portionIdStr = empty.substring(0, empty.length() - portionOffsetStr.length()) + portionOffsetStr;
                        String payload = portionId.getValue();
                        BinaryValue portionKey = new BinaryValue(payload);
                        EventId portionCode = new EventId(portionIdStr);
                        long portionLengthMs = HypervisorDao.parseTimeToMillis(portionLength.getValue());
                        String portionName = Messages.getMessage("MOT_INCONNU");
                        if (database != null) {
                            String title = PlaylistDao.findPlaylistName(database, portionKey);
                            if (title != null) {
                                portionName = title;
                            }
                        }
                        ScheduleRow item = new ScheduleRow(portionCode, portionName, (byte) 7, null, portionKey, portionLengthMs / 1000, 24, false, 0, false);
                        item.setStartTime(progress);
                        portions.add(item);
                        progress += portionLengthMs;
                        offset++;
                        marker++;
                    }
                }
            }

            // Header fields are read after the content; the duration is rounded to seconds and the
            // title becomes the playlist note. The format is always given as 2D.
            Element globalIdEl = xmldoc.getRootElement().getChild("Id", null);
            Element durationEl = xmldoc.getRootElement().getChild("Duration", null);
            Element metaEl = xmldoc.getRootElement().getChild("Metadata", null);

            if (globalIdEl == null || durationEl == null || metaEl == null) {
                return null;
            }

            Element labelEl = metaEl.getChild("Title", null);
            if (labelEl == null) {
                return null;
            }
            String key = globalIdEl.getValue();
            long duration = Math.round(HypervisorDao.parseTimeToMillis(durationEl.getValue()) / 1000.0);
            ShowInfo2 pl = new ShowInfo2(portions, key, "2D", duration);
            pl.setNote(labelEl.getValue());

            return pl;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
            return null;
        }
    }

    /**
     * Posts the playlist XML to the update endpoint with new taken from newEntry and id generation
     * off. An empty reply triggers one retry with the flag inverted; any other reply, and the
     * retry's reply, is not checked.
     */
    @Override
    public final void sendCommand(String playlistXml, boolean newEntry) throws UnsupportedEncodingException, MalformedURLException {
        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/show/playlist/manage/update " + playlistXml);
        String newFlag = newEntry ? "true" : "false";
        String info = HttpUtil.postTextWithContentType(new URL("https://" + greetHost + ":" + greetPort + "/show/playlist/manage/update?new=" + newFlag + "&genId=false"), new String(playlistXml.getBytes(), "UTF-8"), username, password, "text/xml;", null);
        // An empty answer means the other "new" flag is needed
        if (info.isEmpty()) {
            newFlag = newEntry ? "false" : "true";
            info = HttpUtil.postTextWithContentType(new URL("https://" + greetHost + ":" + greetPort + "/show/playlist/manage/update?new=" + newFlag + "&genId=false"), new String(playlistXml.getBytes(), "UTF-8"), username, password, "text/xml;", null);
        }
    }

    /**
     * Returns the mode cached by the last getStatus2, without a request.
     */
    @Override
    public final byte readStatusByte() {
        return playbackMode;
    }

    /**
     * Sets the server's playback mode: 0 sends MANUAL and any other value SCHEDULED. Before
     * switching to scheduled, a show whose status type is 3 is stopped and followed by a 1.5
     * second wait. Errors go to handleException.
     */
    @Override
    public final void writeStatusByte(byte mode) {
        String greetHost = host;
        int greetPort = 443;
        try {
            String modeStr = mode == 0 ? "MANUAL" : "SCHEDULED";
            if ("SCHEDULED".equals(modeStr)) {
                ScheduleItem status = getStatus2();
                if (status.getType() == 3) {
                    disconnect();
                    Thread.sleep(1500);
                }
            }
            LogManager.logNamed(host, "/show/schedule/mode/set?playbackmode=" + modeStr);
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/schedule/mode/set?playbackmode=" + modeStr), null, username, password);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    @Override
    @SneakyThrows
    public final ScheduleEntry2 createSession(boolean toggle, ServerLink mz) {
        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/show/schedule/next");
        String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/schedule/next"), null, username, password);
        
        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
        
        if (sm.getSMSMessage().getMessageHeader().getType().equals(MessageBodyType.ERROR_RESPONSE)) {
            return null;
        }
        
        SMSMessageDocument.SMSMessage m = sm.getSMSMessage();
        MessageBodyDocument.MessageBody body = m.getMessageBody();
        String inner = body.xmlText();
        if (inner != null) {
            ShowScheduleItemDocument schedulerdoc = ShowScheduleItemDocument.Factory.parse(inner);
            ShowScheduleItemDocument.ShowScheduleItem schedule = schedulerdoc.getShowScheduleItem();
            String title = "";
            long length = 0;
            BinaryValue trackId = new BinaryValue(schedule.getShowId());
            boolean found = false;
            // Name and length come from the database by the scheduled show id. When it is unknown
            // there, the fallbacks look up currentShowId from the last status read, first in the
            // database and then, when that leaves the title null, on the server.
            if (database != null) {
                String trackTitle = PlaylistDao.findPlaylistName(database, trackId);
                if (trackTitle != null) {
                    title = trackTitle;
                    length = PlaylistDao.findPlaylistDuration(database, trackId);
                    found = true;
                }
            }
            if (!found) {
                if (database != null) {
                    ShowInfo2 pl = PlaylistDao.loadPlaylistById(database, new BinaryValue(currentShowId));
                    if (pl != null) {
                        title = pl.getNote();
                        length = pl.getDuration();
                    }
                }
                if (title == null) {
                    NamedOffset playlist = fetchPlaylistInfo(new BinaryValue(currentShowId));
                    title = playlist.getName();
                    length = playlist.getOffset();
                }
            }
            ScheduleEntry2 showdate = new ScheduleEntry2(new BinaryValue(schedule.getShowId()), schedule.getPlayTime().getTime(), title, length, new ValidationIssue((short) 0, null, null, null));
            showdate.setCode(greetHost);
            showdate.setSession(new ScheduleKey(schedule.getScheduleId()));

            return showdate;
        }

        return null;
    }

    @Override
    public final Date getLastUpdate() {
        return serverTime;
    }

    /**
     * Returns 1 when any projector power entry is in a state other than UNKNOWN or STANDBY, else
     * 0. Entries whose values lie outside the enumeration are skipped, and a failed request also
     * gives 0.
     */
    @Override
    public final Byte getVolumeLevel() {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/status/sms/powerstatus");
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/status/sms/powerstatus"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                PowerStatusListDocument list = PowerStatusListDocument.Factory.parse(inner);
                PowerStatusListDocument.PowerStatusList items = list.getPowerStatusList();
                PowerStatusDocument.PowerStatus[] statuses = items.getPowerStatusArray();
                for (PowerStatusDocument.PowerStatus status : statuses) {
                    try {
                        if (status.getDevice() == DeviceType.PRJ && status.getState() != PowerState.UNKNOWN && status.getState() != PowerState.STANDBY) {
                            return (byte) 1;
                        }
                    } catch (XmlValueOutOfRangeException ex) {
                    }
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

        return (byte) 0;
    }

    /**
     * Returns 1 when any RAID power entry is not ON, else 0; entries outside the enumeration are
     * skipped and a failed request gives 0.
     */
    @Override
    public final Byte getBrightness() {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/status/sms/powerstatus");
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/status/sms/powerstatus"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                PowerStatusListDocument list = PowerStatusListDocument.Factory.parse(inner);
                PowerStatusListDocument.PowerStatusList items = list.getPowerStatusList();
                PowerStatusDocument.PowerStatus[] statuses = items.getPowerStatusArray();
                for (PowerStatusDocument.PowerStatus status : statuses) {
                    try {
                        if (status.getDevice() == DeviceType.RAID && status.getState() != PowerState.ON) {
                            return (byte) 1;
                        }
                    } catch (XmlValueOutOfRangeException ex) {
                    }
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }

        return (byte) 0;
    }

    /**
     * Inverts getBrightness, so it costs one more power-status request and gives 1 when that
     * request fails.
     */
    @Override
    public final Byte getContrast() {
        return getBrightness() == 0 ? (byte) 1 : (byte) 0;
    }

    /**
     * Gathers the macros the server accepts: GPIO automation controls, projector functions and the
     * fixed controls, sorted together. The GPIO and projector lists are refetched when
     * cacheTimestamp is 0 or at least 90 seconds old, or that list is empty. Only the projector
     * refresh advances cacheTimestamp, so both refresh together: fetched at 0, both are served
     * from cache at 60 seconds and fetched again at 95. A failed fetch keeps the old cache but
     * leaves that group out of this result.
     */
    @Override
    public final Vector<MacroBinding> listTracks() {
        Vector bindings = new Vector();

        String greetHost = host;
        int greetPort = 443;
        if (cacheTimestamp == 0 || System.currentTimeMillis() - cacheTimestamp >= 90000 || gpioCache.isEmpty()) {
            Vector gpios = new Vector();
            try {
                LogManager.logNamed(host, "/config/automation/gpio/control/list");
                String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/config/automation/gpio/control/list"), null, username, password);
                SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
                String inner = sm.getSMSMessage().getMessageBody().xmlText();
                if (inner != null) {
                    GPIOControlListDocument list = GPIOControlListDocument.Factory.parse(inner);
                    GPIOControlListDocument.GPIOControlList controls = list.getGPIOControlList();
                    GPIOControlDocument.GPIOControl[] entities = controls.getGPIOControlArray();
                    if (entities != null) {
                        for (GPIOControlDocument.GPIOControl item : entities) {
                            // Names are URL-decoded as UTF-8 and used as both key and value, which
                            // lets resolveValue find a macro by a row's title. GPIO controls are
                            // marked disabled.
                            String code = URLDecoder.decode(item.getName(), "UTF-8");
                            AutomationKey key = new AutomationKey(code);
                            MacroEntry value = new MacroEntry(code, 0);
                            value.setValue(code);
                            value.setEnabled(false);
                            value.setTooltip("Automation System");

                            MacroBinding binding = new MacroBinding(key, value);
                            gpios.add(binding);
                        }
                    }
                }
                gpioCache = gpios;
                bindings.addAll(gpioCache);
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        } else {
            bindings.addAll(gpioCache);
        }

        if (cacheTimestamp == 0 || System.currentTimeMillis() - cacheTimestamp >= 90000 || projectorCache.isEmpty()) {
            Vector projectors = new Vector();
            try {
                LogManager.logNamed(host, "/config/projector/function/list");
                String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/config/projector/function/list"), null, username, password);
                SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
                String inner = sm.getSMSMessage().getMessageBody().xmlText();
                if (inner != null) {
                    ProjectorDetailedFunctionListDocument list = ProjectorDetailedFunctionListDocument.Factory.parse(inner);
                    ProjectorDetailedFunctionListDocument.ProjectorDetailedFunctionList controls = list.getProjectorDetailedFunctionList();
                    DetailedFunctionType[] entities = controls.getFunctionArray();
                    if (entities != null) {
                        for (DetailedFunctionType item : entities) {
                            // Projector functions with no display name, or whose name is exactly
                            // that run of plus signs, are skipped. The rest are enabled, carry the
                            // function's value as their description and take the shortcut
                            // function.
                            if (item.getDisplayName() == null || item.getDisplayName().isEmpty()) {
                                continue;
                            }
                            if ("++++++++++++++++++++++++++++++++".equals(item.getDisplayName())) {
                                continue;
                            }
                            
                            String code = URLDecoder.decode(item.getDisplayName(), "UTF-8");
                            AutomationKey index = new AutomationKey(code);
                            MacroEntry value = new MacroEntry(code, 0);
                            value.setValue(code);
                            value.setEnabled(true);
                            value.setTooltip("Projector");
                            value.setDescription(item.getValue() + "");
                            value.setShortcut("function");

                            MacroBinding binding = new MacroBinding(index, value);
                            projectors.add(binding);
                        }
                    }
                }
                projectorCache = projectors;
                cacheTimestamp = System.currentTimeMillis();
                bindings.addAll(projectorCache);
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        } else {
            bindings.addAll(projectorCache);
        }
        
        // In resolveValue each fixed control's shortcut becomes a parameter name with its value,
        // and its tooltip the target; the description is not used there.
        if (fixedControls.isEmpty()) {
            String code = "Douser : Open";
            AutomationKey shutterOpenkey = new AutomationKey(code);
            MacroEntry shutterOpenValue = new MacroEntry(code, 0);
            shutterOpenValue.setValue(code);
            shutterOpenValue.setEnabled(true);
            shutterOpenValue.setDescription("off");
            shutterOpenValue.setShortcut("shutter");
            shutterOpenValue.setTooltip("Projector");
            fixedControls.add(new MacroBinding(shutterOpenkey, shutterOpenValue));

            code = "Douser : Closed";
            AutomationKey shutterClosedkey = new AutomationKey(code);
            MacroEntry shutterClosedValue = new MacroEntry(code, 0);
            shutterClosedValue.setValue(code);
            shutterClosedValue.setEnabled(true);
            shutterClosedValue.setDescription("on");
            shutterClosedValue.setShortcut("shutter");
            shutterClosedValue.setTooltip("Projector");
            fixedControls.add(new MacroBinding(shutterClosedkey, shutterClosedValue));

            code = "Lamp : Off";
            AutomationKey offkey = new AutomationKey(code);
            MacroEntry offValue = new MacroEntry(code, 0);
            offValue.setValue(code);
            offValue.setEnabled(true);
            offValue.setDescription("lamp-off");
            offValue.setShortcut("power");
            offValue.setTooltip("Projector");
            fixedControls.add(new MacroBinding(offkey, offValue));

            code = "Audio : Off";
            AutomationKey offAudioKey = new AutomationKey(code);
            MacroEntry offAudioValue = new MacroEntry(code, 0);
            offAudioValue.setValue(code);
            offAudioValue.setEnabled(true);
            offAudioValue.setDescription("off");
            offAudioValue.setShortcut("audio");
            offAudioValue.setTooltip("Media Block");
            fixedControls.add(new MacroBinding(offAudioKey, offAudioValue));

            code = "Audio : On";
            AutomationKey offBlocKey = new AutomationKey(code);
            MacroEntry offBlocValue = new MacroEntry(code, 0);
            offBlocValue.setValue(code);
            offBlocValue.setEnabled(true);
            offBlocValue.setDescription("on");
            offBlocValue.setShortcut("audio");
            offBlocValue.setTooltip("Media Block");
            fixedControls.add(new MacroBinding(offBlocKey, offBlocValue));

            code = "Power : On";
            AutomationKey offPowerKey = new AutomationKey(code);
            MacroEntry offPowerValue = new MacroEntry(code, 0);
            offPowerValue.setValue(code);
            offPowerValue.setEnabled(true);
            offPowerValue.setDescription("on");
            offPowerValue.setShortcut("power");
            offPowerValue.setTooltip("Projector");
            fixedControls.add(new MacroBinding(offPowerKey, offPowerValue));

            code = "Power : Standby";
            AutomationKey offStandbyKey = new AutomationKey(code);
            MacroEntry offStandbyValue = new MacroEntry(code, 0);
            offStandbyValue.setValue(code);
            offStandbyValue.setEnabled(true);
            offStandbyValue.setDescription("standby");
            offStandbyValue.setShortcut("power");
            offStandbyValue.setTooltip("Projector");
            fixedControls.add(new MacroBinding(offStandbyKey, offStandbyValue));
            
            code = "Ghostbuster : On";
            AutomationKey onkey = new AutomationKey(code);
            MacroEntry onValue = new MacroEntry(code, 0);
            onValue.setValue(code);
            onValue.setEnabled(true);
            onValue.setDescription("on");
            onValue.setShortcut("ghostbuster");
            onValue.setTooltip("Projector");
            fixedControls.add(new MacroBinding(onkey, onValue));
            
            code = "Ghostbuster : Off";
            AutomationKey offkey2 = new AutomationKey(code);
            MacroEntry offValue2 = new MacroEntry(code, 0);
            offValue2.setValue(code);
            offValue2.setEnabled(true);
            offValue2.setDescription("off");
            offValue2.setShortcut("ghostbuster");
            offValue2.setTooltip("Projector");
            fixedControls.add(new MacroBinding(offkey2, offValue2));
        }
        bindings.addAll(fixedControls);
        // Sorted by MacroBinding's natural order; callers search the result with indexOf, so
        // lookups rest on MacroBinding equality, not on position.
        Collections.sort(bindings);
        return (Vector) bindings;
    }

    @Override
    @SneakyThrows
    public final boolean scheduleShow(MainTMS tms, BinaryValue globalId, Date start, boolean rewind, String period, long timeOffset, ArrayList<DisplayProperty> properties, ServerLink mz) {
        if (globalId == null || start == null) {
            return true;
        }
        
        Calendar date = Calendar.getInstance();
        date.setTime(start);

        // Both values use the JVM's default time zone; begin and end date are the same day, so the
        // entry covers one day only.
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdfDay.format(date.getTime());
        SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm:ss");
        String timeStr = sdfHour.format(date.getTime());

        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SMSMessage xmlns=\"http://xmlns.sony.net/d-cinema/sms/2007b\"><MessageHeader><Id>-1</Id><Type>Command</Type><Timestamp>" + System.currentTimeMillis() + "</Timestamp><Source>LSM-100v2</Source></MessageHeader><MessageBody><Command><Operation>Add</Operation><ParameterList><Parameter><Name>Id</Name><Value>urn:uuid:" + globalId.toString() + "</Value></Parameter><Parameter><Name>BeginDate</Name><Value>" + dateStr + "</Value></Parameter><Parameter><Name>EndDate</Name><Value>" + dateStr + "</Value></Parameter><Parameter><Name>StartTime</Name><Value>" + timeStr + "</Value></Parameter></ParameterList></Command></MessageBody></SMSMessage>";

        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/show/schedule/manage/recurrence" + globalId.toString(), period, start.toString());
        String result = HttpUtil.postTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/schedule/manage/recurrence"), xml, username, password);

        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(result, xmlOptions);
        String inner = sm.getSMSMessage().getMessageBody().xmlText();
        if (inner != null) {
            ErrorResponseDocument error = ErrorResponseDocument.Factory.parse(inner);
            ErrorResponseDocument.ErrorResponse status = error.getErrorResponse();
            // Code 100: the show was scheduled, the day is then read back from the server
            if (status.getCode() == 100L) {
                Vector<ScheduleEntry2> entries = new Vector();
                try {
                    SimpleDateFormat endPattern = new SimpleDateFormat("yyyyMMdd");
                    String selectedDate = endPattern.format(date.getTime());
                    LogManager.logNamed(host, "/show/schedule/info/list?date=" + selectedDate);
                    String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/schedule/info/list?date=" + selectedDate), null, username, password);
                    sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
                    inner = sm.getSMSMessage().getMessageBody().xmlText();
                    if (inner != null) {
                        ShowScheduleDayListDocument list = ShowScheduleDayListDocument.Factory.parse(inner);
                        ShowScheduleDayListDocument.ShowScheduleDayList items = list.getShowScheduleDayList();
                        ShowScheduleDayItemDocument.ShowScheduleDayItem[] entities = items.getShowScheduleDayItemArray();
                        for (ShowScheduleDayItemDocument.ShowScheduleDayItem item : entities) {
                            String schedulekey = item.getScheduleId();
                            ScheduleKey key = new ScheduleKey(schedulekey);
                            // Each entry's moment takes its date from the schedule date and its
                            // hour, minute and second from the time field; milliseconds stay those
                            // of the schedule date. Entries before start are dropped.
                            Calendar schedulerdate = Calendar.getInstance();
                            Calendar d = item.getScheduleDate();
                            schedulerdate.setTime(d.getTime());
                            schedulerdate.set(Calendar.DAY_OF_YEAR, d.get(Calendar.DAY_OF_YEAR));
                            schedulerdate.set(Calendar.MONTH, d.get(Calendar.MONTH));
                            schedulerdate.set(Calendar.YEAR, d.get(Calendar.YEAR));
                            Calendar t = item.getTime();
                            schedulerdate.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
                            schedulerdate.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
                            schedulerdate.set(Calendar.SECOND, t.get(Calendar.SECOND));
                            if (schedulerdate.before(start)) {
                                continue;
                            }
                            String payload = item.getShowId();
                            BinaryValue index = new BinaryValue(payload);
                            try {
                                String name = null;
                                long offset = 0;
                                if (database != null) {
                                    ShowInfo2 pl = PlaylistDao.loadPlaylistById(database, index);
                                    if (pl != null) {
                                        name = pl.getNote();
                                        offset = pl.getDuration();
                                    }
                                }
                                // A show unknown to the database is looked up on the server; if
                                // that throws, only this entry is dropped.
                                if (name == null) {
                                    NamedOffset pl = fetchPlaylistInfo(index);
                                    name = pl.getName();
                                    offset = pl.getOffset();
                                }

                                ScheduleEntry2 entry = new ScheduleEntry2(index, schedulerdate.getTime(), name, offset, null);
                                entry.setSession(key);
                                entries.add(entry);
                            } catch (Exception ex) {
                                HypervisorDao.handleException(ex, null, false, null);
                            }
                        }
                        // Planning and deliveries are saved only when at least one entry was kept,
                        // with bounds taken from start's day.
                        if (!entries.isEmpty()) {
                            Calendar begin = (Calendar) date.clone();
                            begin.set(Calendar.HOUR, 0);
                            begin.set(Calendar.MINUTE, 0);
                            begin.set(Calendar.SECOND, 0);
                            begin.set(Calendar.MILLISECOND, 0);

                            Calendar end = (Calendar) date.clone();
                            end.set(Calendar.HOUR, 23);
                            end.set(Calendar.MINUTE, 59);
                            end.set(Calendar.SECOND, 59);
                            end.set(Calendar.MILLISECOND, 999);
                            
                            tms.getDatabase().savePlanning(playlistModel, begin, end, Boolean.FALSE);
                            tms.getDatabase().saveDeliveries((Vector) entries, playlistModel);
                            
                            // When start is less than five days from now, the room's last-sent
                            // date for its name is set to null; any failure in this step is
                            // ignored.
                            try {
                                Calendar date2 = Calendar.getInstance();
                                date2.add(Calendar.DAY_OF_YEAR, 5);

                                if (start.before(date2.getTime())) {
                                    RoomDao.setLastDatePlaylistWeischerSent(tms.getDatabase(), playlistModel.getName2(), null);
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                } catch (Exception e) {
                    HypervisorDao.handleException(e, null, false, null);
                }
            }
        }
        return true;
    }

    /**
     * Sends the macro's value, URL-encoded, to the automation command endpoint and returns 0 when
     * the reply message equals the success text exactly, 4 otherwise, including a null body. The
     * comparison is made on the form-encoded text, with plus signs for spaces.
     */
    @Override
    @SneakyThrows
    public final byte computeCode(MacroEntry event) {
        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/command/automation?Command=" + URLEncoder.encode(event.getValue(), "UTF-8"));
        String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/command/automation?Command=" + URLEncoder.encode(event.getValue(), "UTF-8")), null, username, password);

        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);

        String inner = sm.getSMSMessage().getMessageBody().xmlText();
        if (inner != null) {
            ErrorResponseDocument error = ErrorResponseDocument.Factory.parse(inner);
            ErrorResponseDocument.ErrorResponse status = error.getErrorResponse();
            String message = status.getMessage();
            if ("Request+successfully+processed.".equals(message)) {
                return 0;
            }
            return 4;
        }
        return 4;
    }

    /**
     * Deletes the DCP holding this CPL, with its KDMs and with force set, using the CPL path from
     * getDisplayName2 to find the DCP id. The reply is parsed but its content is not checked.
     */
    @Override
    @SneakyThrows
    public final void applyProfile(EncodedText key) {
        String info = getDisplayName2(key);

        // The DCP id is the folder name that follows "dcp/" in the CPL path
        String temp = info.substring(info.indexOf("dcp/") + 4);
        // Example: a path ending in /dcp/abc/cpl.xml gives abc.
        String index = temp.substring(0, temp.indexOf("/")) + "";

        String payload = "<SMSMessage><MessageHeader><Id>-1</Id><Type>Command</Type><Timestamp>" + System.currentTimeMillis() + "</Timestamp><Source>LSM-100v2</Source></MessageHeader><MessageBody><Command><Operation>DeleteCpl</Operation><ParameterList><Parameter><Name>Id</Name><Value>urn:uuid:" + index + "</Value></Parameter><Parameter><Name>RemoveKDM</Name><Value>true</Value></Parameter><Parameter><Name>Force</Name><Value>true</Value></Parameter><Parameter><Name>Reserved</Name><Value>false</Value></Parameter><Parameter><Name>CPLId</Name><Value>urn:uuid:" + key.getText() + "</Value></Parameter></ParameterList></Command></MessageBody></SMSMessage>";

        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/content/dcp/command" + key.toString());
        String result = HttpUtil.postTextWithContentType(new URL("https://" + greetHost + ":" + greetPort + "/content/dcp/command"), payload, username, password, "test/xml", null);
        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(result, xmlOptions);
        String inner = sm.getSMSMessage().getMessageBody().xmlText();

    }

    /**
     * Fetches one CPL's details and builds a ProgramLine with the running time rounded to seconds.
     * Compression is coded 1 for MPEG, 0 for UNKNOWN and 2 otherwise, and the content counts as
     * encrypted when audio or video is. For 3D content a frame-rate denominator of 1 becomes 2:
     * 48/1 gives 24.0, while 48/1 in 2D stays 48.0. Returns null on a null body or any exception.
     */
    @Override
    public final ProgramLine loadProfile(EncodedText key) {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/cpl/info?Id=urn:uuid:" + key.getText());
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/cpl/info?Id=urn:uuid:" + key.getText()), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                CPLDetailsDocument details = CPLDetailsDocument.Factory.parse(inner);
                CPLDetailsDocument.CPLDetails cpldetails = details.getCPLDetails();

                EncryptionFlagsDocument.EncryptionFlags encrypted = cpldetails.getEncryptionFlags();
                if (!encrypted.getEncryptedAudio()) {
                    encrypted.getEncryptedVideo();
                }
                int compressionType = 2;
                CompressionType.Enum cmpr = cpldetails.getCompression();
                if (cmpr.equals(CompressionType.MPEG)) {
                    compressionType = 1;
                } else if (cmpr.equals(CompressionType.UNKNOWN)) {
                    compressionType = 0;
                }
                boolean stereoscopic = false;
                DimensionType.Enum dimension = cpldetails.getDimension();
                if (dimension.equals(DimensionType.X_3_D)) {
                    stereoscopic = true;
                }
                long duration = Math.round(cpldetails.getRunningTime().longValue() / 1000.0);
                int den = cpldetails.getFrameRate().getDenominator();
                if (den == 1 && stereoscopic) {
                    den = 2;
                }
                double frame = (double) cpldetails.getFrameRate().getNumerator() / (double) den;
                ProgramLine profile = new ProgramLine(key, URLDecoder.decode(cpldetails.getContentTitle(), "UTF-8"), duration, ProgramLine.parseKind(cpldetails.getContentType().toLowerCase()), frame, (byte) compressionType, cpldetails.getAspectRatio().getWidth(), cpldetails.getAspectRatio().getHeight(), cpldetails.getAspectRatio().getWidth() + "x" + cpldetails.getAspectRatio().getHeight(), (byte) 0, (byte) cpldetails.getNumberOfChannels(), (byte) 0, null, cpldetails.getEncryptionFlags().getEncryptedAudio() || cpldetails.getEncryptionFlags().getEncryptedVideo());
                profile.setPosition(0);
                profile.setWatched(stereoscopic);
                return profile;
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return null;
    }

    /**
     * No duration lookup is made; every key gives -1.
     */
    @Override
    public final long getDuration(EncodedText key) {
        return -1;
    }

    /**
     * Same list as listSchedules without the per-CPL validation.
     */
    @Override
    public final Vector<Composition2> listSubtitles() {
        return listSchedules(false);
    }

    /**
     * Returns all CPLs as Composition2 entries titled with their decoded path, reusing cplCache
     * for 90 seconds whatever status is asked for. With status true each CPL is validated with its
     * own request and the result stored as its selected flag. On failure the previous cache is
     * returned.
     */
    @Override
    public final Vector<Composition2> listSchedules(boolean status) {
        if (cplCacheTime != 0 && System.currentTimeMillis() - cplCacheTime < 90000) {
            return cplCache;
        }
        Vector wrappers = new Vector();
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/cpl/info/list?detailed=true");
            String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/cpl/info/list?detailed=true"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                CPLDetailsListDocument list = CPLDetailsListDocument.Factory.parse(inner);
                CPLDetailsListDocument.CPLDetailsList items = list.getCPLDetailsList();
                CPLDetailsDocument.CPLDetails[] entities = items.getCPLDetailsArray();
                if (entities != null) {
                    for (CPLDetailsDocument.CPLDetails item : entities) {
                        EncodedText key = new EncodedText(item.getID());
                        key.getText();
                        String title = URLDecoder.decode(item.getContentTitle(), "UTF-8");
                        String displayName = URLDecoder.decode(item.getPath(), "UTF-8");

                        int kind = ProgramLine.parseKind(item.getContentType().toLowerCase());
                        long duration = item.getRunningTime().longValue();
                        short width = item.getAspectRatio().getWidth();
                        short height = item.getAspectRatio().getHeight();
                        boolean encryptedVideo = item.getEncryptionFlags().getEncryptedVideo();
                        boolean encryptedAudio = item.getEncryptionFlags().getEncryptedAudio();

                        boolean view3d = false;
                        DimensionType.Enum dimension = item.getDimension();
                        if (dimension.equals(DimensionType.X_3_D)) {
                            view3d = true;
                        }
                        double billion = item.getFrameRate().getNumerator();
                        double denominator = item.getFrameRate().getDenominator();
                        // Same 3D frame-rate rule as loadProfile.
                        if (denominator == 1 && view3d) {
                            denominator = 2;
                        }
                        double frameRate = billion / denominator;

                        int channels = item.getNumberOfChannels();
                        // The length is stored in frames from whole seconds: 7200500 ms at 24.0
                        // gives 7200 times 24, that is 172800.
                        long frames = (long) (duration / 1000L * frameRate);

                        ProgramLine profile = new ProgramLine(key, title, frames, (byte) kind, frameRate, (byte) 2, width, height, null, (byte) 0, (byte) channels, (byte) 0, null, encryptedVideo || encryptedAudio);
                        profile.setWatched(view3d);

                        Composition2 wrapper = new Composition2(key, profile);
                        if (status) {
                            Date today = Calendar.getInstance().getTime();
                            wrapper.setSelected(isAvailable(key, today));
                        }
                        wrapper.setTitle(displayName);

                        wrappers.add(wrapper);
                    }
                }
            }
            cplCache = wrappers;
            cplCacheTime = System.currentTimeMillis();
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return cplCache;
    }

    /**
     * Returns the ids of the cached CPLs, refreshing the shared cache when it is more than 90
     * seconds old. This refresh stores the running time unchanged, applies no 3D frame-rate rule,
     * and with status true keeps only CPLs that pass isAvailable, so a following listSchedules may
     * return that filtered list.
     */
    @Override
    public final ArrayList<EncodedText> listServers(boolean status) {
        ArrayList keys = new ArrayList();
        if (cplCacheTime != 0 && System.currentTimeMillis() - cplCacheTime <= 90000) {
        } else {
            Vector wrappers = new Vector();
            String greetHost = host;
            int greetPort = 443;
            try {
                LogManager.logNamed(host, "/content/cpl/info/list?detailed=true");
                String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/cpl/info/list?detailed=true"), null, username, password);
                SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
                String inner = sm.getSMSMessage().getMessageBody().xmlText();
                if (inner != null) {
                    CPLDetailsListDocument list = CPLDetailsListDocument.Factory.parse(inner);
                    CPLDetailsListDocument.CPLDetailsList items = list.getCPLDetailsList();
                    CPLDetailsDocument.CPLDetails[] entities = items.getCPLDetailsArray();
                    if (entities != null) {
                        for (CPLDetailsDocument.CPLDetails item : entities) {
                            EncodedText key = new EncodedText(item.getID());
                            key.getText();
                            String title = URLDecoder.decode(item.getContentTitle(), "UTF-8");

                            int kind = ProgramLine.parseKind(item.getContentType().toLowerCase());
                            long duration = item.getRunningTime().longValue();
                            double frameRate = (double) (long) item.getFrameRate().getNumerator() / (long) item.getFrameRate().getDenominator();
                            short width = item.getAspectRatio().getWidth();
                            short height = item.getAspectRatio().getHeight();
                            boolean encryptedVideo = item.getEncryptionFlags().getEncryptedVideo();
                            boolean encryptedAudio = item.getEncryptionFlags().getEncryptedAudio();
                            int channels = item.getNumberOfChannels();
                            item.getQuantizationBitRate();

                            ProgramLine profile = new ProgramLine(key, title, duration, (byte) kind, frameRate, (byte) 2, width, height, null, (byte) 0, (byte) channels, (byte) 0, null, encryptedVideo || encryptedAudio);
                            profile.setWatched(false);

                            Composition2 wrapper = new Composition2(key, profile);
                            if (status) {
                                Date today = Calendar.getInstance().getTime();
                                if (isAvailable(key, today)) {
                                    wrappers.add(wrapper);
                                }
                            } else {
                                wrappers.add(wrapper);
                            }
                        }
                    }
                }
                cplCache = wrappers;
                cplCacheTime = System.currentTimeMillis();
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);

            }
        }
        for (Composition2 w : cplCache) {
            keys.add(w.getOwner());
        }
        return keys;
    }

    /**
     * Asks the server to validate the CPL and returns true only for the status VALIDATE_OK_FILE;
     * the date is not used, and any failure gives false.
     */
    @Override
    public final boolean isAvailable(EncodedText key, Date date) {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/dcp/command?action=ValidateCpl&Id=urn:uuid:" + key.getText());
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/dcp/command?action=ValidateCpl&Id=urn:uuid:" + key.getText()), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                ErrorResponseDocument error = ErrorResponseDocument.Factory.parse(inner);
                ErrorResponseDocument.ErrorResponse status = error.getErrorResponse();
                String result = status.getValidateStatus();
                return "VALIDATE_OK_FILE".equals(result);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return false;
    }

    /**
     * Sends the same validation request and applies the same test as isAvailable, so both return
     * the same answer for a key.
     */
    @Override
    public final boolean isBlocked(EncodedText key, Date date) {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/dcp/command?action=ValidateCpl&Id=urn:uuid:" + key.getText());
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/dcp/command?action=ValidateCpl&Id=urn:uuid:" + key.getText()), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                ErrorResponseDocument error = ErrorResponseDocument.Factory.parse(inner);
                ErrorResponseDocument.ErrorResponse status = error.getErrorResponse();
                String result = status.getValidateStatus();
                return "VALIDATE_OK_FILE".equals(result);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);

        }
        return false;
    }

    /**
     * Returns the first row of kind 2 with a payload and a duration of at least 3509 whose server
     * profile has kind 1. Each candidate costs a loadProfile request; null when none qualifies.
     */
    @Override
    public final EncodedText findMatch(Vector<ScheduleRow> segments) {
        for (ScheduleRow segment : segments) {
            if (segment.getKind() == 2 && segment.getPayload() != null && segment.getDuration() >= 3509) {
                EncodedText key = segment.getPayload();
                ProgramLine profile = loadProfile(key);
                if (profile != null && profile.getKind() == 1) {
                    return key;
                }
            }
        }
        return null;
    }

    /**
     * No operators; always an empty vector.
     */
    @Override
    public final Vector<Assignment> listOperators() {
        return new Vector();
    }

    /**
     * Starts a CPL import from the FTP folder holding the PKL the database records for this target
     * and CPL, stores the job in the database with channel, packaging, date, CPL id and host, and
     * returns an ImportJobHandle for it. Returns null without a database, without both a PKL path
     * and id, or on a null reply body.
     */
    @Override
    @SneakyThrows
    public final BaseValue createFeature(ServerTarget t, int d, String packaging, String packaging2, String channel, EncodedText key, Calendar date, String team) {
        if (database == null) {
            return null;
        }
        String path = ScheduleDao.findPklPath(database, t, key);
        String id = ScheduleDao.findPklId(database, t, key);
        if (id != null && path != null) {
            String fullPath = "ftp://" + t.getMountPath() + ":" + t.getBasePath() + "@" + t.getAltHost() + path;
            String greetHost = host;
            int greetPort = 443;
            // The folder is the URL up to its last slash: a PKL path of /films/abc/pkl.xml gives a
            // folder ending in /films/abc.
            String folderPath = fullPath.substring(0, fullPath.lastIndexOf("/"));
            // The logged folder leaves out the FTP credentials
            String loggedPath = "ftp://" + t.getAltHost() + path;
            String loggedFolder = loggedPath.substring(0, loggedPath.lastIndexOf("/"));
            LogManager.logNamed(host, "/content/dcp/command", "action=CPLImport", "Folder", loggedFolder, "Id", key.getText(), "CPLId=", key.getText());
            String result = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/dcp/command?action=CPLImport&Folder=" + folderPath + "&Id=urn:uuid:" + id + "&CPLId=urn:uuid:" + key.getText()), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(result, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                ErrorResponseDocument error = ErrorResponseDocument.Factory.parse(inner);
                ErrorResponseDocument.ErrorResponse errresp = error.getErrorResponse();
                database.insertDolbyTransfert(channel, packaging2, HypervisorDao.formatIsoWithColon(date.getTime()), key.getText(), errresp.getJobId(), host);
                return new ImportJobHandle(errresp.getJobId());
            }
        }
        return null;
    }

    /**
     * Cancels an import job, waits for it to stop, removes it from the server and deletes its
     * database record; any handle other than ImportJobHandle is ignored.
     */
    @Override
    @SneakyThrows
    public final void addFeature(BaseValue index) {
        if (!(index instanceof ImportJobHandle)) {
            return;
        }
        String payload = "<SMSMessage><MessageHeader><Id>-1</Id><Type>Command</Type><Timestamp>1516703854166</Timestamp><Source>LSM-100v2</Source></MessageHeader><MessageBody><Command><Operation>Cancel</Operation><ParameterList><Parameter><Name>Id</Name><Value>" + index.toString() + "</Value></Parameter></ParameterList></Command></MessageBody></SMSMessage>";

        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/content/dcp/command", "Cancel ingest", index.toString());
        String result = HttpUtil.postTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/dcp/command"), payload, username, password);

        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(result, xmlOptions);
        String inner = sm.getSMSMessage().getMessageBody().xmlText();
        // Wait until the cancelled job is no longer running
        boolean started = false;
        // Polls every 500 ms. findPlanning returns the first listed job whose details have rank 1,
        // or an inactive placeholder when none does, so the loop ends once no such job is active.
        do {
            Thread.sleep(500);
            ScheduleEntry job = findPlanning(database, index);
            started = job.isActive();

        } while (started);
        payload = "<SMSMessage><MessageHeader><Id>-1</Id><Type>Command</Type><Timestamp>1516703854166</Timestamp><Source>LSM-100v2</Source></MessageHeader><MessageBody><Command><Operation>RemoveImportJob</Operation><ParameterList><Parameter><Name>Id</Name><Value>" + index.toString() + "</Value></Parameter></ParameterList></Command></MessageBody></SMSMessage>";
        greetHost = host;
        greetPort = 443;
        LogManager.logNamed(host, "/content/dcp/command", "Cancel ingest", index.toString());
        result = HttpUtil.postTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/dcp/command"), payload, username, password);
        sm = SMSMessageDocument.Factory.parse(result, xmlOptions);
        inner = sm.getSMSMessage().getMessageBody().xmlText();
        
        database.deleteDolbyTransfert(index.toString(), host);
    }

    /**
     * Lists the server's import jobs as ScheduleEntry rows keyed by job id. A completion status of
     * ERROR sets error and waiting flags to 1, and a job that completed with an error shows 100
     * percent. Progress and validation percent both come from the same completed percentage. When
     * createFeature recorded the job, its stored fields fill payload text, description and expiry.
     */
    @Override
    @SneakyThrows
    public final ArrayList<ScheduleEntry> filterPlanning(Database database, ArrayList<ScheduleEntry> tdls) {
        ArrayList<ScheduleEntry> tabdates = new ArrayList();
        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/content/dcp/command?action=ListImportJobs");
        String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/dcp/command?action=ListImportJobs"), null, username, password);
        SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
        String inner = sm.getSMSMessage().getMessageBody().xmlText();

        if (inner != null) {
            DCPImportJobListDocument list = DCPImportJobListDocument.Factory.parse(inner);
            DCPImportJobListDocument.DCPImportJobList transfers = list.getDCPImportJobList();
            DcpImportJobProgressType[] files = transfers.getJobProgressList().getJobProgressArray();
            for (DcpImportJobProgressType file : files) {
                ImportJobHandle job = new ImportJobHandle(file.getId() + "");
                DcpImportJobStatusType.Enum state = file.getState();
                ImportProgressDocument.ImportProgress progress = file.getImportProgress();
                boolean active = progress.getInProgress();
                DcpImportCompletionStatusType.Enum status = progress.getCompletionStatus();
                int error = 0;
                int waiting = 0;
                if (status.equals(DcpImportCompletionStatusType.ERROR)) {
                    error = 1;
                    waiting = 1;
                }
                long progressPercent = progress.getPercentCompleted();
                long validationPercent = progress.getPercentCompleted();

                ScheduleEntry ingestEntry = null;

                ArrayList<String> transfer = HypervisorDao.getDolbyTransfer(database, job.getId(), host);
                String note = "";

                // 0: waiting, 1: in progress, 2: failed, 3: done
                int tmp;
                // Paused, waiting, validating and none states count as waiting even when in
                // progress is set, because they are tested first.
                if (state.equals(DcpImportJobStatusType.PAUSED)
                        || state.equals(DcpImportJobStatusType.WAITING)
                        || state.equals(DcpImportJobStatusType.VALIDATING)
                        || state.equals(DcpImportJobStatusType.NONE)) {
                    tmp = 0;
                } else if (active) {
                    tmp = 1;
                } else if (state.equals(DcpImportJobStatusType.COMPLETE) && status.equals(DcpImportCompletionStatusType.ERROR)) {
                    tmp = 2;
                    validationPercent = 100;
                    progressPercent = 100;
                } else {
                    tmp = 3;
                }
                ingestEntry = new ScheduleEntry(job, active, (byte) progressPercent, (byte) validationPercent, "", error, waiting, false, tmp, note);

                if (!transfer.isEmpty()) {
                    ingestEntry.setPayloadText(transfer.get(3));
                    ingestEntry.setDescription(transfer.get(1));
                    ingestEntry.setExpiry(HypervisorDao.parseIsoDateTime(transfer.get(2)));
                }
                
                ingestEntry.setCaption(progress.getDCPTitle());

                tabdates.add(ingestEntry);
            }
        }
        return tabdates;
    }

    /**
     * Lists all import jobs and returns the first whose details have rank 1; with none, an
     * inactive placeholder entry with zero progress is returned.
     */
    @Override
    public final ScheduleEntry findPlanning(Database database, BaseValue index) {
        ArrayList<ScheduleEntry> tabdates = filterPlanning(database, null);
        for (ScheduleEntry file : tabdates) {
            if (file.getDetails().getRank() == 1) {
                return file;
            }
        }
        return new ScheduleEntry(null, false, (byte) 0, (byte) 0, "", 0, 0, false, 0, "");
    }

    /**
     * Returns the CPL's path on the server, URL-decoded as UTF-8, or null on a null body or
     * failure; applyProfile cuts the DCP id from it.
     */
    @Override
    public final String getDisplayName2(EncodedText key) {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/cpl/info?Id=urn:uuid:" + key.getText());
            String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/cpl/info?Id=urn:uuid:" + key.getText()), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                CPLDetailsDocument details = CPLDetailsDocument.Factory.parse(inner);
                CPLDetailsDocument.CPLDetails cpldetails = details.getCPLDetails();
                return URLDecoder.decode(cpldetails.getPath(), "UTF-8");
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);

        }
        return null;
    }

    /**
     * Reads the server schedule one day at a time for daysBetween(date, end) days starting at
     * date, dropping entries before date; a count of 3 means three requests for date and the two
     * following days. Each entry gets its name and length from the database or the server, and a
     * ValidationIssue coded 0 when playable, 3 when not. A failing entry drops only itself; a
     * failing day request ends the loop with what was gathered.
     */
    private Vector<ScheduleEntry2> getSchedule(Calendar date, Calendar end, boolean status) {
        Vector<ScheduleEntry2> schedules = new Vector();
        String greetHost = host;
        int greetPort = 443;
        try {
            int offset = HypervisorDao.daysBetween(date, end);
            Calendar report = (Calendar) date.clone();
            for (int g = 0; g < offset; g++) {
                SimpleDateFormat endPattern = new SimpleDateFormat("yyyyMMdd");
                String endStr = endPattern.format(report.getTime());
                LogManager.logNamed(host, "/show/schedule/info/list?date=" + endStr);
                String info = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/schedule/info/list?date=" + endStr), null, username, password);
                SMSMessageDocument sm = SMSMessageDocument.Factory.parse(info, xmlOptions);
                String inner = sm.getSMSMessage().getMessageBody().xmlText();
                if (inner != null) {
                    ShowScheduleDayListDocument list = ShowScheduleDayListDocument.Factory.parse(inner);
                    ShowScheduleDayListDocument.ShowScheduleDayList items = list.getShowScheduleDayList();
                    ShowScheduleDayItemDocument.ShowScheduleDayItem[] entities = items.getShowScheduleDayItemArray();
                    for (ShowScheduleDayItemDocument.ShowScheduleDayItem item : entities) {
                        String schedulekey = item.getScheduleId();
                        ScheduleKey key = new ScheduleKey(schedulekey);
                        Calendar schedulerdate = Calendar.getInstance();
                        Calendar d = item.getScheduleDate();
                        schedulerdate.setTime(d.getTime());
                        schedulerdate.set(Calendar.DAY_OF_YEAR, d.get(Calendar.DAY_OF_YEAR));
                        schedulerdate.set(Calendar.MONTH, d.get(Calendar.MONTH));
                        schedulerdate.set(Calendar.YEAR, d.get(Calendar.YEAR));
                        Calendar t = item.getTime();
                        schedulerdate.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
                        schedulerdate.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
                        schedulerdate.set(Calendar.SECOND, t.get(Calendar.SECOND));
                        if (schedulerdate.before(date)) {
                            continue;
                        }
                        ValidationIssue sd;
                        String payload = item.getShowId();
                        BinaryValue index = new BinaryValue(payload);
                        try {
                            String name = null;
                            long offset2 = 0;
                            if (database != null) {
                                ShowInfo2 pl = PlaylistDao.loadPlaylistById(database, index);
                                if (pl != null) {
                                    name = pl.getNote();
                                    offset2 = pl.getDuration();
                                }
                            }
                            if (name == null) {
                                NamedOffset pl = fetchPlaylistInfo(index);
                                name = pl.getName();
                                offset2 = pl.getOffset();
                            }
                            sd = new ValidationIssue(item.getIsPlayable() ? (short) 0 : (short) 3, null, "", "");

                            ScheduleEntry2 entry = new ScheduleEntry2(index, schedulerdate.getTime(), name, offset2, sd);
                            entry.setSession(key);
                            schedules.add(entry);
                        } catch (Exception e) {
                            HypervisorDao.handleException(e, null, false, null);
                        }
                    }
                }
                report.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return schedules;
    }

    @Override
    public final Vector<ScheduleEntry2> listPeriod(Calendar from, Calendar to, ServerLink mz) {
        // Delegates to getSchedule for the requested range.
        return getSchedule(from, to, true);
    }

    /**
     * Deletes a server schedule entry by its ScheduleKey and, on reply code 100, removes that
     * schedule and its display properties from the database. Sessions of other types are ignored,
     * and errors go to handleException.
     */
    @Override
    public final void sendTo(ScheduleEntry2 schedule, MainTMS tms) {
        if (schedule.getSession() instanceof ScheduleKey) {
            ScheduleKey key = (ScheduleKey) schedule.getSession();
            String greetHost = host;
            int greetPort = 443;
            try {
                LogManager.logNamed(host, "/show/schedule/manage/deletebyId?id=" + schedule.getSession().toString());
                String result = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/show/schedule/manage/deletebyId?id=" + key.toString()), null, username, password);

                SMSMessageDocument sm = SMSMessageDocument.Factory.parse(result, xmlOptions);
                String inner = sm.getSMSMessage().getMessageBody().xmlText();
                if (inner != null) {
                    ErrorResponseDocument error = ErrorResponseDocument.Factory.parse(inner);
                    ErrorResponseDocument.ErrorResponse status = error.getErrorResponse();
                    if (status.getCode() == 100) {
                        ScheduleDao.deleteSchedule(tms.getDatabase(), playlistModel, key.toString());
                        HypervisorDao.deleteDisplayPropertiesForSchedule(tms.getDatabase(), key.toString());
                    }
                }
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }
    }

    /**
     * Returns the IMB serial number, fetching it until one reply carries it. Each fetch is
     * followed by login in the finally block, whatever the outcome; failure gives null and another
     * fetch on the next call.
     */
    @Override
    public final String getIdentifier() {
        if (serialNumber == null) {
            String greetHost = host;
            int greetPort = 443;
            try {
                LogManager.logNamed(host, "/config/device/attributes?device=IMB");
                String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/config/device/attributes?device=IMB"), null, username, password);
                SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
                String inner = sm.getSMSMessage().getMessageBody().xmlText();
                if (inner != null) {
                    IMBAttributesDocument d = IMBAttributesDocument.Factory.parse(inner);
                    IMBAttributesDocument.IMBAttributes att = d.getIMBAttributes();
                    serialNumber = att.getSerialNum();
                }
                return serialNumber;
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
                return null;
            } finally {
                login();
            }
        }
        return serialNumber;
    }

    /**
     * Returns the IMB firmware version wrapped in DeviceInfoImpl, fetched on every call without
     * caching and followed by login; null on an empty body or failure.
     */
    @Override
    public final SortableEntry getStateInfo() {
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/config/device/attributes?device=IMB");
            String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/config/device/attributes?device=IMB"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                IMBAttributesDocument d = IMBAttributesDocument.Factory.parse(inner);
                IMBAttributesDocument.IMBAttributes att = d.getIMBAttributes();
                return new DeviceInfoImpl(att.getFirmwareVersion());
            }
            return null;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
            return null;
        } finally {
            login();
        }
    }

    /**
     * Lists the server's KDM ids with the urn:uuid: prefix removed, skipping items without an id.
     */
    @Override
    public final ArrayList<LabelValue> listChannels() {
        ArrayList<LabelValue> keys = new ArrayList();
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/kdm/info/list");
            String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/kdm/info/list"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                KDMIDListDocument list = KDMIDListDocument.Factory.parse(inner);
                KDMIDListDocument.KDMIDList kdmcontent = list.getKDMIDList();
                KDMItemDocument.KDMItem[] entities = kdmcontent.getKDMItemArray();
                for (KDMItemDocument.KDMItem item : entities) {
                    if (item.getKDMID() == null) {
                        continue;
                    }
                    keys.add(new KdmHandle(item.getKDMID().replace("urn:uuid:", "")));
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return keys;
    }

    /**
     * Returns the KDMs the server holds for one CPL, each with the CPL title and validity window,
     * all marked active. KDMs without an id, or whose CPL has no profile in the database or on the
     * server, are skipped.
     */
    private ArrayList<ScheduleRequest> listKdmsForCpl(EncodedText t) {
        ArrayList<ScheduleRequest> facts = new ArrayList();
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/kdm/info?Id=" + t.toString());
            String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/kdm/info?Id=urn:uuid:" + t.toString()), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                KDMDetailsListDocument list = KDMDetailsListDocument.Factory.parse(inner);
                KDMDetailsListDocument.KDMDetailsList kdmcontent = list.getKDMDetailsList();
                KDMDetailsDocument.KDMDetails[] entities = kdmcontent.getKDMDetailsArray();
                for (KDMDetailsDocument.KDMDetails item : entities) {
                    if (item.getKDMID() == null) {
                        continue;
                    }
                    ProgramLine profile = null;
                    EncodedText key = new EncodedText(item.getCPLID());
                    if (database != null) {
                        Composition2 wrapper = database.getComposition(key);
                        if (wrapper != null) {
                            profile = wrapper.getDetails();
                        }
                    }
                    if (profile == null) {
                        profile = loadProfile(key);
                    }
                    if (profile == null) {
                        continue;
                    }

                    // Validity terms are given in seconds
                    Calendar d1 = Calendar.getInstance();
                    // Example: a term of 1000 seconds becomes 1000000 ms.
                    d1.setTimeInMillis(item.getValidStartTerm().longValue() * 1000);
                    Calendar d2 = Calendar.getInstance();
                    d2.setTimeInMillis(item.getValidEndTerm().longValue() * 1000);

                    ScheduleRequest fact = new ScheduleRequest(new KdmHandle(item.getKDMID().replace("urn:uuid:", "")), new EncodedText(item.getCPLID()), profile.getTitle(), d1.getTime(), d2.getTime());
                    fact.setActive(true);

                    facts.add(fact);
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return facts;
    }

    /**
     * Expands the KDM list into details by querying each item's CPL. Two KDMs for one CPL make
     * that CPL be queried twice, each query returning both, so the result can hold duplicates.
     */
    @Override
    public final ArrayList<ScheduleRequest> listDevices() {
        ArrayList<ScheduleRequest> facts = new ArrayList();
        String greetHost = host;
        int greetPort = 443;
        try {
            LogManager.logNamed(host, "/content/kdm/info/list");
            String xml = HttpUtil.fetchTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/kdm/info/list"), null, username, password);
            SMSMessageDocument sm = SMSMessageDocument.Factory.parse(xml, xmlOptions);
            String inner = sm.getSMSMessage().getMessageBody().xmlText();
            if (inner != null) {
                KDMIDListDocument list = KDMIDListDocument.Factory.parse(inner);
                KDMIDListDocument.KDMIDList kdmcontent = list.getKDMIDList();
                KDMItemDocument.KDMItem[] assets = kdmcontent.getKDMItemArray();
                for (KDMItemDocument.KDMItem asset : assets) {
                    facts.addAll(listKdmsForCpl(new EncodedText(asset.getCPLID())));
                }
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
        return facts;
    }

    /**
     * Uploads KDM XML as a one-part multipart form. Delimiter lines must be two dashes followed by
     * the boundary parameter, and the closing line adds two more; here the parameter starts with
     * six dashes and each delimiter line with eight. The bytes are read with the platform default
     * charset.
     */
    @Override
    public final void upload(byte[] data) throws UnsupportedEncodingException, MalformedURLException {
        String xml = new String(data);
        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/content/kdm/command/import");
        String payload;
        String locator = "multipart/form-data;boundary=------multipartformboundary1517221122625";
        String boundary = "--------multipartformboundary1517221122625";
        payload = boundary + "\r\n";
        payload += "Content-Disposition: form-data; name=\"__name\"; filename=\"KDM.xml\"\r\n";
        payload += "Content-Type: text/xml\r\n";
        payload += "\r\n";
        payload += xml + "\r\n" + "\r\n";
        payload += boundary + "--\r\n";
        payload = new String(payload.getBytes(), "UTF-8");

        HttpUtil.postTextWithContentType(new URL("https://" + greetHost + ":" + greetPort + "/content/kdm/command/import"), payload, username, password, locator, null);
    }

    /**
     * Posts a Delete command for the KDM id; the reply is not read.
     */
    @Override
    public final void register(LabelValue key) throws MalformedURLException {
        String payload = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SMSMessage xmlns=\"http://xmlns.sony.net/d-cinema/sms/2007b\"><MessageHeader><Id>-1</Id><Type>Command</Type><Timestamp>" + System.currentTimeMillis() + "</Timestamp><Source>LSM-100v2</Source></MessageHeader><MessageBody><Command><Operation>Delete</Operation><ParameterList><Parameter><Name>Id</Name><Value>urn:uuid:" + key.toString() + "</Value></Parameter><Parameter><Name>Type</Name><Value>KDM</Value></Parameter></ParameterList></Command></MessageBody></SMSMessage>";

        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/content/kdm/command" + key.toString());
        HttpUtil.postTextWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/content/kdm/command"), payload, username, password);
    }

    /**
     * No handle descriptions; null for every key.
     */
    @Override
    public final String describeHandle(LabelValue key) {
        return null;
    }

    /**
     * No record is created; every call returns a ValidationIssue coded 0.
     */
    @Override
    public final ValidationIssue createRecord(BinaryValue key, Date start, ServerLink mz) {
        return new ValidationIssue((short) 0, null, "", "");
    }

    /**
     * A CPL's description is its server path, as from getDisplayName2.
     */
    @Override
    public final String getDescription(EncodedText key) {
        return getDisplayName2(key);
    }

    /**
     * No documents; always an empty list.
     */
    @Override
    public final ArrayList<Composition2> listDocuments() {
        return new ArrayList();
    }

    /**
     * Turns the application's playlist XML into the server's ShowPlaylist XML. The macro list is
     * read first, and null is returned if that throws. CPL and nested playlist rows become events
     * at the running offset; command rows become events only when their title names a known macro.
     * Both duration fields carry the playlist duration, and offset advances by every row's
     * duration in milliseconds.
     */
    @Override
    @SneakyThrows
    public final String resolveValue(String payload) {
        ShowInfo2 playlist = HypervisorDao.parseCompositionPlaylist(payload, database, null, false);

        Vector<MacroBinding> macros = null;
        try {
            macros = listTracks();
        } catch (Exception e) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String date = sdf.format(Calendar.getInstance().getTime());

        String code = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<ShowPlaylist xmlns=\"http://xmlns.sony.net/d-cinema/spl/2006\">"
                + "<Id>" + "urn:uuid:" + playlist.getKey() + "</Id>"
                + "<Offset>00:00:00.000</Offset>"
                + "<Duration>" + HypervisorDao.formatMillisAsTime(playlist.getDuration() * 1000) + "</Duration>"
                + "<DurationWithIntermission>" + HypervisorDao.formatMillisAsTime(playlist.getDuration() * 1000) + "</DurationWithIntermission>"
                + "<Metadata>"
                + "<Type></Type>"
                + "<Title>" + playlist.getNote() + "</Title>"
                + "<Annotation></Annotation>"
                + "<RevisionDate>" + date + "</RevisionDate>"
                + "<Version></Version>"
                + "<Language><Audio></Audio><Subtitle></Subtitle></Language>"
                + "<Country></Country>"
                + "<RatingList></RatingList>"
                + "<AspectRatio>-1 -1</AspectRatio>"
                + "<ImageFormat>XYZ</ImageFormat>"
                + "<AudioFormat></AudioFormat>"
                + "</Metadata>"
                + "<Content>";
        // last tracks the latest CPL or black row, the same rows getLastOffset uses when commands
        // are read back from the server.
        ScheduleRow last = null;
        long offset = 0;
        for (ScheduleRow data : playlist.getEntries()) {
            if (data.getKind() == 2) {
                long speed = data.getStartTime();
                long referenceSpeed = 0;
                if (speed != 0 && last != null) {
                    referenceSpeed = last.getRank();
                }
                code += "<CPLEvent>"
                    + "<Id>" + "urn:uuid:" + data.getPayload().toString() + "</Id>"
                    + "<Offset>" + HypervisorDao.formatMillisAsTime(offset) + "</Offset>"
                    + "<Duration>" + HypervisorDao.formatMillisAsTime(data.getDuration() * 1000) + "</Duration>"
                    + "</CPLEvent>";
            } else if (data.getKind() == 1) {
                // Commands unknown to the server are left out
                int idx = macros.indexOf(new MacroBinding(new AutomationKey(data.getTitle()), new MacroEntry(data.getTitle(), 0)));
                if (idx == -1) {
                    continue;
                }
                MacroBinding plist = macros.get(idx);
                code += "<CommandEvent>";
                // A flagged command's stamp counts seconds from the start of the last CPL or black
                // row, as fetchPlaylistDetails stores it; when only zero-length rows follow that
                // row, offset here is its end, so subtracting its duration gives its start.
                // Example: a 600 second CPL ending at 600000 and stamp 15 give 15000.
                if (data.isFlagged()) {
                    code += "<Offset>" + HypervisorDao.formatMillisAsTime(offset - (last.getDuration() * 1000) + (data.getStamp() * 1000)) + "</Offset>";
                } else {
                    // An unflagged command sits stamp seconds before the current offset; before
                    // any CPL or black row no Offset element is written for it.
                    if (last != null) {
                        code += "<Offset>" + HypervisorDao.formatMillisAsTime(offset - (data.getStamp() * 1000)) + "</Offset>";
                    }
                }
                // Each command lasts one second and targets the macro's tooltip; a non-empty
                // shortcut becomes the parameter name, paired with the macro value, and projector
                // functions get the prefix Function : before the title.
                code += "<Duration>00:00:01.000</Duration>"
                    + "<Target>" + plist.getMacro().getTooltip() + "</Target>"
                    + (plist.getMacro().getShortcut() != null && !plist.getMacro().getShortcut().isEmpty()
                            ? "<Parameter name=\"" + plist.getMacro().getShortcut() + "\" value=\"" + plist.getMacro().getValue() + "\" />"
                            : "")
                    + "<Command>"
                    + ("function".equals(plist.getMacro().getShortcut()) ? "Function : " : "")
                    + data.getTitle()
                    + "</Command>"
                    + "</CommandEvent>";
            } else if (data.getKind() == 7) {
                long speed = data.getStartTime();
                long referenceSpeed = 0;
                if (speed != 0 && last != null) {
                    referenceSpeed = last.getRank();
                }
                code += "<SPLEvent>"
                    + "<Id>" + "urn:uuid:" + data.getKey().toString() + "</Id>"
                    + "<Offset>" + HypervisorDao.formatMillisAsTime(offset) + "</Offset>"
                    + "<Duration>" + HypervisorDao.formatMillisAsTime(data.getDuration() * 1000) + "</Duration>"
                    + "</SPLEvent>";
            }
            // Only CPL and black rows become the reference for later commands; black rows add time
            // to offset but produce no event.
            if (data.getKind() == 2 || data.getKind() == 0) {
                last = data;
            }
            offset += data.getDuration() * 1000;
        }
        code += "</Content></ShowPlaylist>";
        return code;
    }

    /**
     * Downloads the audit log report for the date range as a zip, writes it to a temporary file,
     * parses each XML entry into a playout Playlist and saves each non-empty one to the logs
     * folder. Returns null when no bytes arrive or reading the archive fails; writing the
     * temporary file throws IOException to the caller. Directories and non-XML entries are
     * skipped.
     */
    @Override
    public final ArrayList<Playlist> listGroups(DateRange asset) throws IOException {
        ZipFile zipFile = null;
        Calendar from = Calendar.getInstance();
        from.setTime(asset.getStart());
        Calendar to = Calendar.getInstance();
        to.setTime(asset.getEnd());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String a = sdf.format(from.getTime());
        String b = sdf.format(to.getTime());

        String greetHost = host;
        int greetPort = 443;
        LogManager.logNamed(host, "/command/sms/auditlog/report?start=" + a + "&end=" + b);
        byte[] t = HttpUtil.fetchBytesWithBasicAuth(new URL("https://" + greetHost + ":" + greetPort + "/command/sms/auditlog/report?start=" + a + "&end=" + b), username, password);

        if (t == null) {
            return null;
        }
        // The report comes as a zip archive of XML logs
        File temp = new File(System.getProperty("java.io.tmpdir") + File.separator + "logTems.zip");
        FileOutputStream fos;
        fos = new FileOutputStream(temp);
        fos.write(t);
        fos.close();

        ArrayList<Playlist> list = new ArrayList();

        try {
            zipFile = new ZipFile(temp);
            Enumeration zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                if (entry == null) {
                    continue;
                }
                if (entry.isDirectory()) {
                    continue;
                } else if (entry.getName().endsWith("xml")) {
                    InputStream stream = zipFile.getInputStream(entry);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringWriter writer = new StringWriter();
                    String line;
                    // readLine drops line breaks, so each entry is parsed as one joined line.
                    while ((line = reader.readLine()) != null) {
                        writer.write(line);
                    }
                    reader.close();
                    String auditlogxml = writer.toString();

                    Playlist playlist = HypervisorDao.parsePlayoutLog(auditlogxml, false);
                    stream.close();
                    if (playlist != null && !playlist.getItems().isEmpty()) {
                        // The file name joins the room's FTP URL, an underscore, the last item's
                        // time in milliseconds and the xml extension.
                        saveAuditLog(playlist, playlistModel.getFtpUrl() + "_" + ((ScheduledItem) playlist.getItems().get(playlist.getItems().size() - 1)).getDate().getTime() + ".xml");
                    }

                    if (playlist != null) {
                        list.add(playlist);
                    }
                } else {
                    continue;
                }
            }
            zipFile.close();
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
            return null;
        }
        temp.delete();
        return list;
    }

    /**
     * Writes the playlist's name text into a file inside a folder named for the first item's day,
     * yyyy-MM-dd, under the logs folder. mkdir makes one level only, so a missing logs folder
     * makes this return false; write errors also give false after handleException.
     */
    private static boolean saveAuditLog(Playlist playlist, String filename) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date day = ((ScheduledItem) playlist.getItems().get(0)).getDate();
            File dir;
            dir = new File(ConfigSettings.getLogsFolder() + File.separator + sdf.format(day));
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    return false;
                }
            }
            File file = new File(dir.getAbsolutePath() + File.separator + filename);
            FileWriter writer = new FileWriter(file);
            String data = playlist.getName();
            writer.write(data);
            writer.close();
            return true;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, true, null);
        }
        return false;
    }
    
    /**
     * No names; always an empty vector.
     */
    @Override
    public final Vector<String> listNames() {
            return new Vector();
    }

    /**
     * Enabling, closing and resetting do nothing; no connection is held between requests.
     */
    @Override
    public final void setEnabled(boolean active) {

    }

    @Override
    public final void close() {

    }
    
    @Override
    public final void reset() {

    }

    /**
     * No version string; null.
     */
    @Override
    public final String getVersion() {
        return null;
    }

    /**
     * Mode, timeout, elements, priority, port, description and type are not supported and throw
     * UnsupportedOperationException.
     */
    @Override
    public final int getMode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getTimeout() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final ArrayList<Item> getElements() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void addElement(Item b) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setRoomNumber(int level) {
        this.level = level;
    }

    @Override
    public final int getRoomNumber() {
        return level;
    }
    
    /**
     * Returns the fixed brand text rather than a room name.
     */
    @Override
    public final String getRoomName() {
        return brand;
    }
    
    @Override
    public final void setPriority(int i) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String s) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getType2() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Localized server label followed by the brand.
     */
    @Override
    public String toString() {
        return Messages.getCreationDcpMessage("LBL_SERVEUR") + " Sony";
    }

    // Start time of the last CPL or black item
    private static long getLastOffset(Vector<ScheduleRow> segments) {
        ScheduleRow last = null;
        long offset = 0;
        // Rows are scanned to the end, so the last match wins: CPLs starting at 0 and 60000
        // followed by a command give 60000, and with no CPL or black row the result is 0.
        for (ScheduleRow segment : segments) {
            if (segment.getKind() == 2 || segment.getKind() == 0) {
                last = segment;
                offset = last.getStartTime();
            }
        }
        return offset;
    }

}
