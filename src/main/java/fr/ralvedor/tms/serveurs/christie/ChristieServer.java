/*
 * Drives a remote server over a binary request/reply socket protocol, and maps its content,
 * playlists, schedule, KDMs, ingest transfers and status values onto the application's model
 * types. Each command builds a TlvBlock with newRequest, fills numbered fields and passes through
 * sendRequest. On first use sendRequest opens the socket and logs in, then stamps a rolling
 * sequence number, writes the frame and calls readReply until a reply with that sequence arrives
 * or 120 seconds pass. Replies carry XML, in field 5 or in a field named after the requested
 * status item, and it is parsed with XMLBeans types or GdcXmlReader. Per-instance caches (playlist
 * info, CPL lists, the playing CPL, serial, version), an error list exposed through listNames, and
 * UrnMaps' shared black-clip tables loaded in the constructor tie the methods together.
 */
package fr.ralvedor.tms.serveurs.christie;

import com.christiedigital.christieAddSchedule.ScheduleItemDocument;
import com.christiedigital.christieGetAutomationConfig.AutomationDocument;
import com.christiedigital.christieGetAutomationConfig.MacroType;
import com.christiedigital.christieGetIngestStatus.IngestStatusDocument;
import com.christiedigital.christieGetIngestStatus.IngestStatusItemType;
import com.christiedigital.christieGetSchedule.ScheduleDocument;
import com.christiedigital.christieGetSchedule.ScheduleItemType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ShowPlaylistWriter;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.IngestItem;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.MessageKeys;
import fr.ralvedor.tms.serveurs.NamedOffset;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ServerException;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.SortableEntry;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.gdc.GdcXmlReader;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.tms.util.UrnMaps;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.SocketFactory;

import noNamespace.AutomationCueListType;
import noNamespace.AutomationCueType;
import noNamespace.CDSPlaylistDocument;
import noNamespace.CDSPlaylistType;
import noNamespace.CPLStatusType;
import noNamespace.CPLType;
import noNamespace.ContentDocument;
import noNamespace.EntryListType;
import noNamespace.EntryType;
import noNamespace.KDMType;
import noNamespace.PlaylistType;
import noNamespace.PlaylistValidateDocument;
import noNamespace.PlaylistValidateType;
import noNamespace.TriggerType;

import lombok.SneakyThrows;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class ChristieServer implements Device, ServerLink {

    /**
     * Returned as is by getElements; nothing in this class adds to it.
     */
    private ArrayList<Item> observers = new ArrayList<Item>();
    /**
     * Default port used by both reconnect2 and testConnection; it is protected so a subclass can
     * point at a different port before the first request.
     */
    protected int port = 4502;
    /**
     * Serves as the socket address, the name every log line is filed under, the prefix of the log
     * download URL in listGroups, and the value getLabel returns.
     */
    String host;
    SocketFactory socketFactory;
    /**
     * Opened by reconnect2 and checked by isReady and hasSlot; testConnection also assigns it and
     * then closes it, after which both checks report false.
     */
    Socket socket;
    protected InputStream input;
    OutputStream output;
    private String version = null;
    Database contentStore;
    /**
     * These four fields form a one-entry cache for getStatus2, keyed by the CPL id string, so the
     * database is queried only when the playing CPL changes.
     */
    String lastCplId;
    String lastCplTitle = "";
    /**
     * Name and duration per playlist key, filled by getPlaylistInfo and never evicted here, so
     * later renames in the database or on the server are not seen by this instance.
     */
    private HashMap<BinaryValue, NamedOffset> playlistCache = new HashMap<BinaryValue, NamedOffset>();
    byte lastCplType = 0;
    long lastCplDuration = 0L;
    /**
     * Scratch space readReply uses to drain pending input after an unrecognized frame; its
     * contents are discarded.
     */
    protected byte[] buffer = new byte[1024];
    String login = "";
    String password = "";
    private String label = "Christie";
    private int serverIndex;
    /**
     * User-facing messages returned by listNames. sendRequest adds login problems, getProjector
     * adds or removes the low disk message, and setEnabled adds or removes the connection alert;
     * Vector keeps the individual adds and removes synchronized.
     */
    Vector<String> errors = new Vector<String>();
    private Exception lastError;
    /**
     * Holds the reply of the exchange in progress; sendRequest resets it to null before each write
     * so a previous reply cannot be returned for a failed exchange.
     */
    private TlvBlock reply;
    /**
     * True until the first sendRequest connects and logs in; nothing sets it back to true, so
     * later reconnections happen only through the write-failure branch of sendRequest.
     */
    private boolean needLogin = true;
    /**
     * Rolling request number from 1 to 127; it is incremented before use, so the first request
     * goes out with 2.
     */
    private int sequence = 1;
    /**
     * Set when login returns -1 or a level below 30; getCplRate, getCplDetails and
     * loadIngestStatus then return placeholders without contacting the server, and filterPlanning
     * does not purge stored transfers.
     */
    boolean loginFailed = false;
    private String serialNumber = null;
    /**
     * Time of the last listSchedules rebuild; 0 means never built, which forces a rebuild on the
     * next call.
     */
    private long cplsCachedAt = 0L;
    private Vector<Composition2> cplCache = new Vector<Composition2>();
    /**
     * Time of the last listServers rebuild, with the same 90-second rule and the same meaning for
     * 0.
     */
    private long contentsCachedAt = 0L;
    private ArrayList<EncodedText> contentCache = new ArrayList<EncodedText>();

    static {
        new BinaryValue("a2ccc959-733a-481c-8cfb-ff45f64720fe");
    }

    /**
     * Loads the black URN maps from the database into UrnMaps' shared tables. parsePlaylist,
     * listCpls and resolveValue(String) all read them.
     */
    public ChristieServer(String host, Database database) {
        this.socketFactory = SocketFactory.getDefault();
        this.host = host;
        this.contentStore = database;
        UrnMaps.loadNonStereoMaps(database);
        UrnMaps.loadStereoMaps(database);
    }

    /**
     * Returns the host, not the label field; getRoomName is the method that returns label.
     */
    @Override
    public final String getLabel() {
        return this.host;
    }

    @Override
    public final void setLabel(String host) {
        this.host = host;
    }

    @Override
    public final void setDirectory(String directory) {
    }

    @Override
    public final void setServerName(String serverName) {
    }

    public final void setLogin(String login) {
        this.login = login;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * Login and password used by the next connection.
     */
    public final void setCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    /**
     * Creates an empty block carrying only the request kind; every caller then sets the revision.
     * Kinds from 128 to 255, such as 141 or 167, become negative bytes in the cast but keep the
     * same low eight bits.
     */
    protected TlvBlock newRequest(int kind) {
        TlvBlock blk = new TlvBlock();
        blk.setKind((byte) kind);
        return blk;
    }

    /**
     * Opens a fresh socket with a 120-second read timeout and writes a revision 1 login frame
     * carrying login, password and "TMS" without reading any reply. sendRequest follows this with
     * authenticate, whose reply is the one that gets checked.
     */
    protected void reconnect2() {
        try {
            LogManager.logNamed(this.host, " +++++++++++++++++++++++++> Reconnexion!!! ");
            this.socket = this.socketFactory.createSocket(this.host, this.port);
            // A read that blocks longer than this throws SocketTimeoutException, which sendRequest
            // catches and answers by closing the connection and returning null.
            this.socket.setSoTimeout(120000);
            this.input = this.socket.getInputStream();
            this.output = this.socket.getOutputStream();
            TlvBlock msg = newRequest(1);
            msg.setRevision((byte) 1);
            msg.putWideString(1, this.login);
            msg.putWideString(2, this.password);
            msg.putWideString(3, "TMS");
            msg.putBool(10, false);
            this.sendLogin(msg);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends a revision 2 login through sendRequest and returns the access level from int field 5,
     * or -1 when the reply status is nonzero. sendRequest treats -1 as failed authentication and
     * anything below 30 as insufficient rights.
     */
    @SneakyThrows
    public int authenticate(String login, String password) {
        TlvBlock message;
        (message = this.newRequest(1)).setRevision((byte) 2);
        message.putWideString(1, login);
        message.putWideString(2, password);
        message.putWideString(3, "TMS");
        message.putBool(10, false);
        if ((message = this.sendRequest(message)).getSequence() != 0) {
            return -1;
        }
        return message.getInt32(5);
    }

    /**
     * Closes the socket and both streams but leaves needLogin false, so the next sendRequest fails
     * its write on the closed stream and the catch branch reconnects and logs in again.
     */
    private void disconnect3() {
        try {
            if (this.socket != null) {
                this.socket.close();
            }
            if (this.input != null) {
                this.input.close();
            }
            if (this.output != null) {
                this.output.close();
            }
            LogManager.logNamed(this.host, " ---------------------------> connexion DOWN!!! ");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Probes reachability with a 1500 ms connect and closes the socket at once. On success
     * setEnabled(false) removes the alert from errors; on failure setEnabled(true) clears errors
     * and adds it, so the boolean passed means "disabled".
     */
    public final boolean testConnection(final int paramInt) {
        try {
            this.socket = SocketConnector.connect(this.host, this.port, 1500);
            this.socket.close();
            this.setEnabled(false);
            return true;
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
            this.setEnabled(true);
        }
        return false;
    }

    /**
     * True only while a socket exists, is connected and has not been closed; hasSlot applies the
     * same test and does not use its argument.
     */
    @Override
    public final synchronized boolean isReady() {
        if (this.socket != null && this.socket.isConnected() && !this.socket.isClosed()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasSlot(int i) {
        if (this.socket != null && this.socket.isConnected() && !this.socket.isClosed()) {
            return true;
        }
        return false;
    }

    /**
     * Writes the frame and only prints a stack trace on failure; no reply is read here, so the
     * login outcome is known only from the authenticate call that follows.
     */
    final void sendLogin(TlvBlock msg) {
        LogManager.logNamed(host, " ************************> envoi login!!! ");
        try {
            byte[] blkData = msg.toBytes();
            logFrame(blkData, "ENVOI  ");
            output.write(blkData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs only the first 18 bytes of the frame as hex, which are enough to show the header; a
     * shorter frame is logged whole and tagged as invalid.
     */
    protected final void logFrame(final byte[] frame, final String tag) {
        byte[] header = new byte[18];
        if (frame.length >= 18) {
            System.arraycopy(frame, 0, header, 0, 18);
            LogManager.logNamed(host, toHex(header) + " " + tag);
        } else {
            LogManager.logNamed(host, toHex(frame) + " " + tag + " COMMANDE INVALIDE ");
        }
    }

    /**
     * Synchronized so that one write and its matching read happen without another thread
     * interleaving frames on the shared streams. Returns the parsed reply, or null after a write
     * failure that could not be retried, a timeout or a read exception.
     */
    final synchronized TlvBlock sendRequest(TlvBlock msg) {
        // needLogin is cleared before authenticate runs because authenticate calls this same
        // method; without clearing it first, that nested call would reconnect and log in again
        // without end.
        if (this.needLogin) {
            this.reconnect2();
            this.needLogin = false;
            int loginResult = this.authenticate(this.login, this.password);
            // A failed or weak login is recorded in errors and loginFailed, but the current
            // request is still sent.
            if (loginResult == -1) {
                this.errors.add(Messages.getMessage("LBL_AUTHENTICATION_FAILURE"));
                this.loginFailed = true;
            } else if (loginResult < 30) {
                this.errors.add(Messages.getAssistantMessage("MSG_INTERROGATION_API_DROITS_INSUFFISANTS"));
                this.loginFailed = true;
            }
        }
        // Keeps the sequence between 1 and 127 so it fits a signed byte: 126 becomes 127, then 127
        // becomes 128, which resets to 1.
        ++this.sequence;
        if (this.sequence > 127) {
            this.sequence = 1;
        }
        // readReply compares byte 14 of each reply header with this value and drops frames that
        // carry any other.
        msg.setPriority((byte) this.sequence);
        this.lastError = null;
        this.reply = null;
        byte[] msgData = msg.toBytes();
        try {
            logFrame(msgData, "ENVOI  ");
            output.write(msgData);
        } catch (Exception e) {
            // One retry only: the socket is closed, reopened with a new login frame and the same
            // bytes are written again; if that also fails, the exception is kept and the read is
            // skipped, so null is returned.
            try {
                disconnect3();
                reconnect2();
                logFrame(msgData, "ENVOI  ");
                output.write(msgData);
            } catch (Exception e2) {
                lastError = e2;
            }
        }
        if (lastError == null) {
            try {
                // readReply returns null for frames it drops, so reading repeats until the
                // matching reply arrives or 120 seconds have passed since the first read returned.
                // Each read can itself block up to the socket timeout.
                reply = readReply(sequence);
                long startTime = System.currentTimeMillis();
                while (reply == null && System.currentTimeMillis() - startTime < 120000L) {
                    reply = readReply(sequence);
                }
                // After the time limit the connection is closed and null is returned;
                // getPlayState, getStatus2, getContentXml and readStatusByte test for that null.
                if (reply == null) {
                    System.out.println(DateFormat.getInstance().format(Calendar.getInstance().getTime()));
                    System.out.println(host + " : NO REPLY IN 120 SECONDS FOR COMMAND " + toHex(msg.toBytes()));
                    LogManager.logNamed(host, "NO REPLY IN 120 SECONDS DANS THREAD");
                    disconnect3();
                }
            } catch (Exception e) {
                // Any read failure, including the socket timeout, closes the connection; reply is
                // still null here because the loop only continues while it is null.
                lastError = e;
                LogManager.logNamed(host, "EXCEPTION DANS THREAD READ DEBLOQUE" + e);
                disconnect3();
            }
        }
        return reply;
    }

    /**
     * Reads one frame: a 19-byte header, up to 3 more length bytes, then the payload. Returns the
     * parsed block only when its sequence matches; dropped frames return null after their payload
     * is consumed, so the next call starts at the next frame.
     */
    protected TlvBlock readReply(final int expectedSequence) throws IOException {
        // Room for the 19 fixed header bytes plus the at most 3 extra length bytes, which land in
        // indexes 19 to 21.
        byte[] header = new byte[22];
        int messageLength = 19;
        int offset = 0;
        int skippedBytes = 0;
        ByteArrayOutputStream badData = new ByteArrayOutputStream();
        // Slides one byte at a time until the 4-byte frame marker is found
        while (offset < 19) {
            offset += input.read(header, offset, 19 - offset);
            // Reading continues while fewer than 4 bytes are present or the first four bytes match
            // the marker; on a mismatch the buffer shifts left by one, dropping byte 0, and offset
            // goes back by one so that one more byte is read.
            if (offset < 4 || header[0] == 123 && header[1] == 2 && header[2] == 52 && header[3] == 43) {
                continue;
            }
            badData.write(header, offset, 19 - offset);
            System.arraycopy(header, 1, header, 0, 21);
            offset -= 1;
            skippedBytes = 1;
        }
        if (skippedBytes != 0) {
            LogManager.logNamed(host, "HEADER INVALID - DECHETS : " + toHex(badData.toByteArray()));
        }
        if (header[0] == 123 && header[1] == 2 && header[2] == 52 && header[3] == 43) {
            int offsetToUse;
            // When byte 18 has its high bit set, its low two bits count the extra length bytes
            // that follow; for example 0x82 gives 2 & 3 = 2, so two more bytes are read and
            // messageLength becomes 21. Otherwise messageLength stays 19.
            if ((header[18] & 255) >= 128) {
                messageLength = (header[18] & 255 & 3) + 19;
                offsetToUse = 19;
                while (offsetToUse < messageLength) {
                    offsetToUse += input.read(header, offsetToUse, messageLength - offsetToUse);
                }
            }
            // readVarint decodes the length that starts at byte 18; its second value is the
            // payload size in bytes, and a negative size is rejected before any allocation.
            ValuePair lengthInfo = TlvBlock.readVarint(header, 18);
            int payloadLength = lengthInfo.second;
            if (payloadLength < 0) {
                throw new IOException("Invalid payload length: " + payloadLength);
            }
            // The initial capacity is capped at 1024 so a large declared length does not reserve
            // memory up front; the stream grows as chunks arrive.
            ByteArrayOutputStream payloadStream = new ByteArrayOutputStream(Math.min(payloadLength, 1024));
            byte[] chunk = new byte[1024];
            offsetToUse = 0;
            // Reads in chunks of at most 1024 bytes until the declared size is reached; end of
            // stream raises IOException rather than looping forever on -1.
            while (offsetToUse < payloadLength) {
                int count = input.read(chunk, 0, Math.min(chunk.length, payloadLength - offsetToUse));
                if (count < 0) {
                    throw new IOException("End of stream while reading payload");
                }
                payloadStream.write(chunk, 0, count);
                offsetToUse += count;
            }
            byte[] payloadData = payloadStream.toByteArray();
            // Frames whose byte 6 is 6 or 0, whose byte 7 is -74, or whose bytes 6 and 7 are both
            // 1 are logged as ignored and yield null; their payload has already been consumed.
            if (!(header[6] == 6 || header[6] == 0
                    || header[7] == -74
                    || header[7] == 1 && header[6] == 1)) {
                // Every other frame must carry the expected sequence in byte 14; a different
                // sequence is logged and yields null, which makes sendRequest read again.
                if (header[14] != expectedSequence) {
                    logFrame(header, "REPONSE IGNOREE (SEQ)");
                    LogManager.logNamed(host, " SEQUENCE DEMANDEE = " + expectedSequence + " != RECU : " + header[14]);
                    return null;
                }
                logFrame(header, "REPONSE ACCEPTEE");
                // Joins the header, with its extra length bytes included through messageLength,
                // and the payload into one array, because TlvBlock.parse takes a complete frame.
                byte[] temp = new byte[messageLength + payloadData.length];
                System.arraycopy(header, 0, temp, 0, messageLength);
                System.arraycopy(payloadData, 0, temp, messageLength, payloadData.length);
                return TlvBlock.parse(temp);
            }
            logFrame(header, "REPONSE IGNOREE (6)");
            return null;
        }
        System.out.println("ALERT : INVALID CHRISTIE FRAME : " + host);
        LogManager.logNamed(host, "INVALID CHRISTIE FRAME");
        try {
            if (input != null) {
                int bytesRead = 0;
                while (bytesRead != -1 && input.available() > 0) {
                    bytesRead = input.read(buffer);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
        return null;
    }

    /**
     * Two lowercase hex digits per byte with no separators; for example the bytes 10 and -1 give
     * "0aff".
     */
    public static String toHex(final byte[] bytes) {
        StringBuilder result = new StringBuilder(bytes.length << 1);
        for (int index = 0; index < bytes.length; ++index) {
            int eightBits = bytes[index] & 255;
            if (eightBits < 16) {
                result.append('0');
            }
            result.append(Integer.toHexString(eightBits));
        }
        return result.toString();
    }

    /**
     * Requests status items 400 and 401 in one exchange; each reply field holds XML whose value
     * element is parsed as a long, the first read as the total and the second as the free amount.
     * Used space is their difference.
     */
    @Override
    public Segment getProjector() {
        LogManager.logNamed(this.host, "GET_STATUS 400 401");
        TlvBlock message;
        (message = this.newRequest(21)).setRevision((byte) 2);
        message.putInt32(400, 400);
        message.putInt32(401, 401);
        message = this.sendRequest(message);
        GdcXmlReader reader = new GdcXmlReader(message.getUtf16String(400));
        long disque_total = Long.parseLong(reader.findChildText(null, "value", null));
        reader = new GdcXmlReader(message.getUtf16String(401));
        long disque_libre = Long.parseLong(reader.findChildText(null, "value", null));
        Segment drive;
        // The low disk message is added at most once and is removed as soon as the drive is no
        // longer nearly empty, so errors reflects only the latest reading.
        if ((drive = new Segment(disque_total, disque_total - disque_libre, disque_libre)).isNearlyEmpty()) {
            if (!errors.contains(label + ": " + MessageKeys.LOW_DISK_SPACE_KEY)) {
                errors.add(label + ": " + MessageKeys.LOW_DISK_SPACE_KEY);
            }
        } else {
            errors.remove(label + ": " + MessageKeys.LOW_DISK_SPACE_KEY);
        }
        return drive;
    }

    /**
     * Reads status item 300 and shifts it into the local play-state codes: server 2 gives 3, 1
     * gives 2, 0 gives 1 and any other value gives 0. A missing reply also gives 0, and a
     * non-numeric value makes Byte.parseByte throw.
     */
    public byte getPlayState() {
        LogManager.logNamed(this.host, "GET_STATUS 300");
        TlvBlock message;
        (message = this.newRequest(21)).setRevision((byte) 2);
        message.putInt32(300, 300);
        if ((message = this.sendRequest(message)) == null) {
            return 0;
        }
        GdcXmlReader reader = new GdcXmlReader(message.getUtf16String(300));
        String playStateStr = reader.findChildText(null, "value", null);
        byte playState = Byte.parseByte(playStateStr);
        if (playState == 2) {
            playState = 3;
        } else if (playState == 1) {
            playState = 2;
        } else if (playState == 0) {
            playState = 1;
        } else {
            playState = 0;
        }
        return playState;
    }

    /**
     * Builds the playback snapshot: state 0 returns at once, otherwise one request fetches status
     * items 301, 302, 303, 313, 314 and 317. The playlist comes from 301, offset and delay from
     * 302 and 303, position from 314 and the composition from 313, with title, type and duration
     * looked up locally.
     */
    @Override
    public ScheduleItem getStatus2() {
        byte playState;
        if ((playState = this.getPlayState()) == 0) {
            return new ScheduleItem(playState);
        }
        LogManager.logNamed(this.host, "GET_STATUS 301 302 303 313 314 317");
        TlvBlock request;
        (request = this.newRequest(21)).setRevision((byte) 2);
        request.putInt32(301, 301);
        request.putInt32(302, 302);
        request.putInt32(303, 303);
        request.putInt32(313, 313);
        request.putInt32(314, 314);
        request.putInt32(317, 317);
        TlvBlock response = this.sendRequest(request);
        if (response == null) {
            return new ScheduleItem((byte) 0);
        }
        GdcXmlReader reader = new GdcXmlReader(response.getUtf16String(301));
        BinaryValue playlistId = null;
        String playlistName = null;
        String playlistCode;
        // A loaded playlist is reported as "playlist_" followed by its key; the first 9 characters
        // are stripped for the key, and local state 1 becomes 5 when such a playlist is present.
        if ((playlistCode = reader.findChildText(null, "value", null)) != null && playlistCode.startsWith("playlist_")) {
            if (playState == 1) {
                playState = 5;
            }
            playlistId = new BinaryValue(playlistCode.substring(9));
            playlistName = this.getPlaylistInfo(playlistId).getName();
        }
        if (playlistName == null) {
            playlistName = "";
        }
        // The block runs for any code except the empty string, including a null code; only an
        // empty code leads to the bare state result at the end.
        if (!"".equals(playlistCode)) {
            reader = new GdcXmlReader(response.getUtf16String(302));
            long offset = Long.parseLong(reader.findChildText(null, "value", null));
            reader = new GdcXmlReader(response.getUtf16String(303));
            long delay = Long.parseLong(reader.findChildText(null, "value", null));
            long position = 0L;
            String positionTimecode = response.getUtf16String(314);
            if (!"".equals(positionTimecode)) {
                reader = new GdcXmlReader(positionTimecode);
                position = Long.parseLong(reader.findChildText(null, "value", null));
            }
            String composition = response.getUtf16String(313);
            if (!"".equals(composition)) {
                reader = new GdcXmlReader(composition);
                String cplIdStr = reader.findChildText(null, "value", null);
                EncodedText cplId = new EncodedText(cplIdStr);
                String titre = "";
                byte contentType = 0;
                long fullDuration = 0L;
                // The inventory lookup runs only when the playing CPL id changes; otherwise the
                // title, type and duration from the previous call are reused.
                if (lastCplId != null && lastCplId.equals(cplIdStr)) {
                    titre = lastCplTitle;
                    contentType = lastCplType;
                    fullDuration = lastCplDuration;
                } else {
                    lastCplId = cplIdStr;
                    lastCplTitle = "";
                    lastCplType = 0;
                    lastCplDuration = 0L;
                    Composition2 cplEntry;
                    if ((cplEntry = this.contentStore.getComposition(cplId)) != null) {
                        titre = cplEntry.getTitle();
                        contentType = cplEntry.getFlags();
                        // Duration in milliseconds is getTimecode() * 1000 / getRatio(); values of
                        // 172800 and 24 give 7200000. When the CPL is not in the local inventory,
                        // the cache keeps the new id with an empty title and zero values.
                        fullDuration = (long) (cplEntry.getTimecode() * 1000L / cplEntry.getRatio());
                        lastCplTitle = titre;
                        lastCplType = contentType;
                        lastCplDuration = fullDuration;
                    }
                }
                reader = new GdcXmlReader(response.getUtf16String(317));
                // Item 317 holds an id with a "urn:uuid:" prefix, which is removed before it is
                // wrapped in a ScreenKey.
                String projectorId = reader.findChildText(null, "value", null).replaceFirst("urn:uuid:", "");
                // The delay, offset, duration and position values are passed twice, first divided
                // by 1000 and then unchanged.
                return new ScheduleItem(playState, playlistId, playlistName, delay / 1000L, offset / 1000L, cplId,
                        titre, new ScreenKey(projectorId), fullDuration / 1000L, position / 1000L, contentType, delay,
                        offset, fullDuration, position);
            }
            // Used when item 313 is empty: playlist data and timings are kept, while the
            // composition fields are null, empty or zero.
            return new ScheduleItem(playState, playlistId, playlistName, delay / 1000L, offset / 1000L, null, "", null,
                    0L, position / 1000L, (byte) 0, delay, offset, 0L, position);
        }
        return new ScheduleItem(playState);
    }

    /**
     * Looks in the cache first, then in the database; only when the database has no name is the
     * whole playlist fetched from the server, taking its annotation text as the name and its total
     * run length as the offset.
     */
    public final NamedOffset getPlaylistInfo(BinaryValue playlistKey) {
        if (this.playlistCache.containsKey(playlistKey)) {
            return this.playlistCache.get(playlistKey);
        }
        String name;
        long offset;
        if ((name = PlaylistDao.findPlaylistName(this.contentStore, playlistKey)) == null) {
            ShowInfo2 info;
            name = (info = this.fetchPlaylist(playlistKey)).getNote();
            offset = info.getDuration();
        } else {
            offset = PlaylistDao.findPlaylistDuration(this.contentStore, playlistKey);
        }
        NamedOffset namedOffset = new NamedOffset(name, offset);
        // The result is cached even when the name is null, so a failed lookup is not retried for
        // that key.
        this.playlistCache.put(playlistKey, namedOffset);
        return namedOffset;
    }

    /**
     * Starts validation with request 145, then polls request 151 every 50 ms. A result for another
     * playlist counts as still running, status 2 and runs longer than 20 seconds return null, and
     * any other status ends the loop and returns the XML in field 5.
     */
    private PlaylistValidateDocument validatePlaylist(BinaryValue playlistKey) {
        try {
            LogManager.logNamed(this.host, "VALIDATE_PLAYLIST", "playlist_" + playlistKey.toString());
            TlvBlock message;
            (message = this.newRequest(145)).setRevision((byte) 2);
            message.putWideString(1, "playlist_" + playlistKey.toString());
            message = this.sendRequest(message);
            short status = 1;
            long startTime = System.currentTimeMillis();
            // The reply to the starting request is not examined; only the polled results decide
            // the outcome.
            while (status == 1) {
                LogManager.logNamed(this.host, "VALIDATE_PLAYLIST_RESULT", "playlist_" + playlistKey.toString());
                TlvBlock resultRequest;
                (resultRequest = this.newRequest(151)).setRevision((byte) 2);
                message = this.sendRequest(resultRequest);
                // Field 6 names the playlist the result belongs to; a result for any other id
                // keeps status at 1 so the loop continues.
                if (!("playlist_" + playlistKey.toString()).equals(message.getUtf16String(6))) {
                    status = 1;
                } else {
                    status = message.getSequence();
                }
                Thread.sleep(50L);
                if (System.currentTimeMillis() - startTime > 20000L) {
                    return null;
                }
            }
            // Status 2 returns null, which toValidationIssue turns into code 1.
            if (status == 2) {
                return null;
            }
            return PlaylistValidateDocument.Factory.parse(message.getUtf16String(5));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Codes returned: 1 when no validation document exists, 4 for the first CPL with a status when
     * the overall status is not 1, 5 for the first CPL with a KDM element whose KDM is not valid
     * at the date, and 0 when none of these apply.
     */
    public ValidationIssue toValidationIssue(BinaryValue playlistKey, Date date,
            PlaylistValidateDocument playlistValidationDoc, String kdmList) {
        if (playlistValidationDoc == null) {
            return new ValidationIssue((short) 1, null, null,
                    (this instanceof ServeurChristieSerie3) ? "Validate not Implemented by Christie" : null);
        }
        PlaylistValidateType validation;
        // Only the first CPL carrying a status is reported; its status 3 gives " NOT FOUND" and
        // any other value " INVALID", appended to the name from getCplSalleId.
        if ((validation = playlistValidationDoc.getPlaylistValidate()).getStatus().intValue() != 1) {
            for (CPLStatusType cplStatus : validation.getCPLArray()) {
                if (cplStatus.getStatus() != null) {
                    EncodedText label2 = new EncodedText(cplStatus.getID());
                    String name = this.contentStore.getCplSalleId(label2);
                    String message;
                    if (cplStatus.getStatus().intValue() == 3) {
                        message = " NOT FOUND";
                    } else {
                        message = " INVALID";
                    }
                    return new ValidationIssue((short) 4, label2, name, name + message);
                }
            }
        }
        // This pass runs even when the overall status is 1, so a playlist can pass validation and
        // still be reported with code 5 for a KDM.
        for (CPLStatusType cplStatus2 : validation.getCPLArray()) {
            if (cplStatus2.getKDM() != null) {
                EncodedText label2 = new EncodedText(cplStatus2.getID());
                if (!isKdmValid(label2, date, kdmList)) {
                    String name = this.contentStore.getCplSalleId(label2);
                    return new ValidationIssue((short) 5, label2, name, name + " : KDM NOT FOUND");
                }
            }
        }
        return new ValidationIssue((short) 0, null, null, null);
    }

    /**
     * Validates on the server and checks KDMs against a freshly fetched KDM list, costing at least
     * three exchanges plus the polling.
     */
    @Override
    public ValidationIssue createRecord(BinaryValue key, Date date, ServerLink temp) {
        PlaylistValidateDocument validate = this.validatePlaylist(key);
        return this.toValidationIssue(key, date, validate, this.getKdmList());
    }

    /**
     * Fetches the full content list on every call and reports completeness only.
     */
    @Override
    public final boolean isAvailable(EncodedText cplId, Date date) {
        return hasCompleteCpl(cplId, getContentXml());
    }

    /**
     * The first CPL with a matching id decides, and IsComplete 1 means complete; an id that is
     * absent from the list gives false.
     */
    public boolean hasCompleteCpl(EncodedText id, String contentXml) {
        try {
            ContentDocument contentDoc = ContentDocument.Factory.parse(contentXml);
            for (CPLType cpl : contentDoc.getContent().getCPLArray()) {
                if (id.equals(new EncodedText(cpl.getId()))) {
                    return cpl.getIsComplete().intValue() == 1;
                }
            }
            return false;
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * For the matching CPL: false when IsComplete is 2, true when IsEncrypted is 2, otherwise the
     * KDM validity at the date. Unknown ids give false, and the encrypted case costs a second
     * request for the KDM list.
     */
    @Override
    public final boolean isBlocked(EncodedText cplId, Date date) {
        try {
            ContentDocument contentDoc = ContentDocument.Factory.parse(this.getContentXml());
            for (CPLType cpl : contentDoc.getContent().getCPLArray()) {
                if (cplId.equals(new EncodedText(cpl.getId()))) {
                    if (cpl.getIsComplete().intValue() == 2) {
                        return false;
                    }
                    if (cpl.getIsEncrypted().intValue() == 2) {
                        return true;
                    }
                    return isKdmValid(cplId, date, this.getKdmList());
                }
            }
            return false;
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Parses the KDM list on each call and returns true as soon as any KDM for the CPL covers the
     * date.
     */
    private static boolean isKdmValid(EncodedText id, Date date, String s) {
        try {
            ContentDocument contentDoc = ContentDocument.Factory.parse(s);
            for (KDMType kdm : contentDoc.getContent().getKDMArray()) {
                if (id.equals(new EncodedText(kdm.getCPLId()))) {
                    String validFrom = kdm.getValidFrom();
                    String validTo = kdm.getValidTo();
                    Date d1 = HypervisorDao.parseIsoDateTime(validFrom);
                    Date d2 = HypervisorDao.parseIsoDateTime(validTo);
                    // Both bounds are exclusive: a date equal to ValidFrom or ValidTo does not
                    // count as covered.
                    if (date.after(d1) && date.before(d2)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sends request 42 with the "playlist_" id. Reply statuses 1, 2 and 3 become exceptions with
     * fixed messages; any other nonzero status returns normally.
     */
    @Override
    public void addEntry(BinaryValue playlistKey) throws Exception {
        LogManager.logNamed(this.host, "DELETE_CONTENT", "playlist_" + playlistKey.toString());
        TlvBlock message;
        (message = this.newRequest(42)).setRevision((byte) 1);
        message.putWideString(1, "playlist_" + playlistKey.toString());
        if ((message = this.sendRequest(message)).getSequence() != 0) {
            if (message.getSequence() == 1) {
                throw new Exception("UUID not found");
            }
            if (message.getSequence() == 2) {
                throw new Exception("Operation not permitted. Content is currently loaded.");
            }
            if (message.getSequence() == 3) {
                throw new Exception("KDM in use");
            }
        }
    }

    /**
     * Same request 42 and status handling as addEntry, but with a "urn:uuid:" id; register uses it
     * to remove a KDM by id.
     */
    @Override
    public void applyProfile(final EncodedText id) throws Exception {
        LogManager.logNamed(this.host, "DELETE_CONTENT", "urn:uuid:" + id.toString());
        TlvBlock message;
        (message = this.newRequest(42)).setRevision((byte) 1);
        message.putWideString(1, "urn:uuid:" + id.toString());
        if ((message = this.sendRequest(message)).getSequence() != 0) {
            if (message.getSequence() == 1) {
                throw new Exception("UUID not found");
            }
            if (message.getSequence() == 2) {
                throw new Exception("Operation not permitted. Content is currently loaded.");
            }
            if (message.getSequence() == 3) {
                throw new Exception("KDM in use");
            }
        }
    }

    /**
     * Case-insensitive lookup of the content kind text; null and unknown values give 0, and
     * "Trailer", for example, gives 2.
     */
    public static byte toContentType(final String string) {
        String s;
        if (string == null) {
            s = "";
        } else {
            s = string.toLowerCase();
        }
        byte byte1 = 0;
        if (s.equals("feature")) {
            byte1 = 1;
        } else if (s.equals("trailer")) {
            byte1 = 2;
        } else if (s.equals("test")) {
            byte1 = 3;
        } else if (s.equals("teaser")) {
            byte1 = 4;
        } else if (s.equals("rating")) {
            byte1 = 5;
        } else if (s.equals("advertisement")) {
            byte1 = 6;
        } else if (s.equals("short")) {
            byte1 = 7;
        } else if (s.equals("transitional")) {
            byte1 = 8;
        } else if (s.equals("psa")) {
            byte1 = 9;
        } else if (s.equals("policy")) {
            byte1 = 10;
        }
        return byte1;
    }

    /**
     * Fetches the CPL XML with request 58 and reads its edit rate through
     * HypervisorDao.getEditRate. Returns -1 after a failed login, on a nonzero status or on any
     * exception, and buildContent replaces -1 with 24.
     */
    public double getCplRate(final EncodedText cplId) {
        double frameRate = -1.0D;
        try {
            if (loginFailed) {
                LogManager.logNamed(host, "GET_CPL IGNORED (LOGIN FAILED)", "urn:uuid:" + cplId.toString());
                return -1.0d;
            }
            LogManager.logNamed(host, "GET_CPL", "urn:uuid:" + cplId.toString());
            TlvBlock message;
            (message = newRequest(58)).setRevision((byte) 2);
            message.putWideString(1, "urn:uuid:" + cplId.toString());
            if ((message = sendRequest(message)).getSequence() == 0) {
                frameRate = HypervisorDao.getEditRate(message.getUtf16String(5));
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
        return frameRate;
    }

    /**
     * Charge un contenu depuis le serveur
     *
     * @param cplId            ID du contenu
     * @param s                liste XML des contenus du serveur
     * @return ProgramLine contenant le contenu, null si non trouve
     */
    public ProgramLine buildContent(final EncodedText cplId, final String s) {
        Composition2 temp;
        if (this.contentStore == null) {
            temp = null;
        } else {
            temp = this.contentStore.getComposition(cplId);
        }
        CPLType[] cpls;
        try {
            cpls = ContentDocument.Factory.parse(s).getContent().getCPLArray();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
        for (CPLType cpl : cpls) {
            if (cplId.equals(new EncodedText(cpl.getId()))) {
                String titre = cpl.getName();
                byte contentTypeCode = toContentType(cpl.getContentType());
                // Is3D equal to 1 marks the CPL as 3D; this flag is what setWatched receives.
                boolean watched = cpl.getIs3D().intValue() == 1;
                double frameRate;
                // A stored rate is truncated to a whole number; for 3D content a stored 48 is not
                // trusted and the rate is re-read from the server, as it is when nothing is
                // stored.
                if (temp != null && temp.getRatio() != 0.0D) {
                    frameRate = (int) temp.getRatio();
                    if (watched && frameRate == 48.0D) {
                        frameRate = this.getCplRate(cplId);
                    }
                } else {
                    frameRate = getCplRate(cplId);
                }
                // Both the -1 failure value and 0 fall back to 24 so the multiplication below
                // still gives a usable count.
                if (frameRate == -1.0 || frameRate == 0.0) {
                    frameRate = 24.0;
                }
                // The count is duration * rate / 1000, truncated; a CPL duration of 7200000 at 24
                // gives 172800.
                long editRate = (long) (cpl.getDuration() * frameRate / 1000.0D);
                boolean encrypted = cpl.getIsEncrypted().intValue() == 1;
                ProgramLine plopLigne = new ProgramLine(cplId, titre, editRate, contentTypeCode, frameRate,
                        (byte) 0, 0, 0, null, (byte) 0, (byte) 0, (byte) 0, null, encrypted);
                plopLigne.setWatched(watched);
                return plopLigne;
            }
        }
        return null;
    }

    @Override
    public final ProgramLine loadProfile(EncodedText id) {
        return buildContent(id, getContentXml());
    }

    /**
     * Request 41 with selector 1 returns the content list XML; selectors 2 and 3 give the KDM list
     * and the playlist list. A missing reply throws ServerException, unchecked through
     * sneakyThrow.
     */
    public String getContentXml() {
        LogManager.logNamed(this.host, "LIST_CONTENT 1");
        TlvBlock message;
        (message = this.newRequest(41)).setRevision((byte) 2);
        message.putInt32(1, 1);
        message = this.sendRequest(message);
        if (message == null) {
            throw sneakyThrow(new ServerException("Christie No Reply"));
        }
        return message.getUtf16String(5);
    }

    /**
     * Selector 2 of request 41.
     */
    public String getKdmList() {
        LogManager.logNamed(this.host, "LIST_CONTENT 2");
        TlvBlock message;
        (message = this.newRequest(41)).setRevision((byte) 2);
        message.putInt32(1, 2);
        message = this.sendRequest(message);
        return message.getUtf16String(5);
    }

    /**
     * In local state 3 (server state 2) this only toggles through pauseResume; in any other state
     * it sends request 63 with a 64-bit 0.
     */
    @Override
    public void refresh() {
        if (this.getPlayState() == 3) {
            this.pauseResume();
            return;
        }
        LogManager.logNamed(this.host, "PLAY");
        TlvBlock requeteRetieve = this.newRequest(63);
        requeteRetieve.setRevision((byte) 2);
        requeteRetieve.putInt64(1, 0L);
        this.sendRequest(requeteRetieve);
    }

    /**
     * A single request 64 with no fields; refresh and reconnect decide when to send it from the
     * current play state.
     */
    private void pauseResume() {
        LogManager.logNamed(this.host, "PAUSE_RESUME");
        TlvBlock requeteRetieve = this.newRequest(64);
        requeteRetieve.setRevision((byte) 1);
        this.sendRequest(requeteRetieve);
    }

    /**
     * Toggles only when the local state is 2 (server state 1); in every other state nothing is
     * sent.
     */
    @Override
    public final void reconnect() {
        if (this.getPlayState() == 2) {
            this.pauseResume();
        }
    }

    /**
     * Sends request 69 and keeps the socket open; disconnect3 is the method that closes the
     * connection.
     */
    @Override
    public void disconnect() {
        LogManager.logNamed(this.host, "UNLOAD");
        TlvBlock message;
        (message = this.newRequest(69)).setRevision((byte) 1);
        this.sendRequest(message);
    }

    /**
     * Jogs to limit - delay + offset + 41 from a fresh status read; for example limit 600000,
     * delay 100000 and offset 200000 give 700041.
     */
    @Override
    public void unlock() {
        ScheduleItem retour;
        long position = (retour = this.getStatus2()).getLimit() - retour.getDelay() + retour.getOffset() + 41L;
        LogManager.logNamed(this.host, "JOG_PLAYBACK");
        TlvBlock message;
        (message = this.newRequest(66)).setRevision((byte) 1);
        message.putUInt64(1, position);
        this.sendRequest(message);
    }

    /**
     * Walks the playing playlist until the row whose holder equals the playing profile,
     * remembering the last row of kind 0 or 2 seen before it. When that row exists, its ticks are
     * subtracted from offset - delay before jogging.
     */
    @Override
    public void lock() {
        ScheduleItem retour = this.getStatus2();
        ShowInfo2 playlist = this.fetchPlaylist(retour.getOwner());
        ScheduleRow film = null;
        boolean watched = false;
        // Rows A (kind 2, ticks 60000) then B (holder matching) leave film at A, so the position
        // becomes offset - delay - 60000; if no row matches, no ticks are subtracted.
        for (ScheduleRow slot : playlist.getEntries()) {
            if (slot.getHolder() != null && retour.getProfile().asText().equals(slot.getHolder().asText())) {
                watched = true;
                break;
            }
            if (slot.getKind() != 2 && slot.getKind() != 0) {
                continue;
            }
            film = slot;
        }
        long position = retour.getOffset() - retour.getDelay();
        if (watched && film != null) {
            position -= film.getTicks();
        }
        LogManager.logNamed(this.host, "JOG_PLAYBACK");
        TlvBlock message;
        (message = this.newRequest(66)).setRevision((byte) 1);
        message.putUInt64(1, position);
        this.sendRequest(message);
    }

    /**
     * Jogs forward by the requested seconds, clamped so the new position stays at least 41 short
     * of limit - delay.
     */
    @Override
    public final void stopPlayback(int seconds) {
        ScheduleItem temp = this.getStatus2();
        long duration = seconds * 1000;
        long delay = temp.getDelay();
        long limit = temp.getLimit();
        // With limit 600000, delay 590000 and 30 seconds, the request of 30000 exceeds the 10000
        // left, so the step is 9959.
        long step = duration > limit - delay ? limit - delay - 41L : duration;
        jogTo(temp.getOffset() + step);
    }

    /**
     * Jogs back by the requested seconds but never by more than the current delay; with delay 5000
     * and 30 seconds the step is 5000.
     */
    @Override
    public final void startPlayback(int seconds) {
        ScheduleItem temp = this.getStatus2();
        long duration = seconds * 1000;
        long delay = temp.getDelay();
        long step = duration > delay ? delay : duration;
        jogTo(temp.getOffset() - step);
    }

    /**
     * Request 66 with an unsigned 64-bit position; unlock, lock, stopPlayback, startPlayback and
     * removeEntry all end up sending this request.
     */
    public final void jogTo(long position) {
        LogManager.logNamed(host, "JOG_PLAYBACK");
        TlvBlock message;
        (message = this.newRequest(66)).setRevision((byte) 1);
        message.putUInt64(1, position);
        this.sendRequest(message);
    }

    /**
     * Selector 3 of request 41; each playlist id loses its 9-character "playlist_" prefix, and the
     * result is ordered by ChannelItem's natural order.
     */
    @Override
    public Vector<ChannelItem> listEntries() {
        LogManager.logNamed(this.host, "LIST_CONTENT 3");
        TlvBlock w;
        (w = this.newRequest(41)).setRevision((byte) 2);
        w.putInt32(1, 3);
        w = this.sendRequest(w);
        String xml = w.getUtf16String(5);
        Vector<ChannelItem> result = new Vector<ChannelItem>();
        PlaylistType[] playlists;
        try {
            playlists = ContentDocument.Factory.parse(xml).getContent().getPlaylistArray();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
        for (PlaylistType labels : playlists) {
            String id = labels.getId().substring(9);
            BinaryValue k = new BinaryValue(id);
            String name = labels.getName();
            result.add(new ChannelItem(k, name));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Sends request 69 first, then request 61 for the playlist, and polls status item 306 once a
     * second. The poll has no time limit of its own and ends only when the value leaves 100 or a
     * request throws.
     */
    @Override
    public void removeEntry(BinaryValue playlistKey) throws Exception {
        this.disconnect();
        LogManager.logNamed(this.host, "LOAD_CONTENT", "playlist_" + playlistKey.toString());
        TlvBlock message;
        (message = this.newRequest(61)).setRevision((byte) 1);
        message.putWideString(1, "playlist_" + playlistKey.toString());
        this.sendRequest(message);
        int statusContent = 100;
        // Polls the load status until the server leaves the "loading" state (100)
        while (statusContent == 100) {
            Thread.sleep(1000L);
            LogManager.logNamed(this.host, "GET_STATUS 306");
            TlvBlock requete;
            (requete = this.newRequest(21)).setRevision((byte) 2);
            requete.putInt32(306, 306);
            requete = this.sendRequest(requete);
            GdcXmlReader reponseStatus = new GdcXmlReader(requete.getUtf16String(306));
            statusContent = Integer.parseInt(reponseStatus.findChildText(null, "value", null));
        }
        // A final value other than 0 is looked up in ErrorMessages and thrown; an unmapped value
        // gives an exception with a null message.
        if (statusContent != 0) {
            throw new Exception(ErrorMessages.messages.get(Integer.valueOf(statusContent)));
        }
        // Only a successful load is followed by a jog to position 0.
        this.jogTo(0L);
    }

    /**
     * Fetches the playlist from the server and renders it as show XML through ShowPlaylistWriter,
     * passing its annotation text as the name.
     */
    @Override
    public final String getEntryLabel(BinaryValue labelKey) {
        ShowInfo2 playlist;
        return ShowPlaylistWriter.buildShowXml(playlist = fetchPlaylist(labelKey), playlist.getNote(), null,
                false, true, null);
    }

    /**
     * Round-trips through show XML: the server playlist is rendered by getEntryLabel, then parsed
     * back against the local content store.
     */
    @Override
    @SneakyThrows
    public final ShowInfo2 findEntry(BinaryValue labelKey) {
        String showXml = this.getEntryLabel(labelKey);
        return HypervisorDao.parseShowPlaylist(showXml, this.contentStore, null, false);
    }

    /**
     * Request 43 returns the playlist XML in field 5.
     */
    public ShowInfo2 fetchPlaylist(final BinaryValue playlistKey) {
        LogManager.logNamed(this.host, "GET_PLAYLIST", "playlist_" + playlistKey.toString());
        TlvBlock message;
        (message = this.newRequest(43)).setRevision((byte) 2);
        message.putWideString(1, "playlist_" + playlistKey.toString());
        message = this.sendRequest(message);
        return parsePlaylist(message.getUtf16String(5));
    }

    /**
     * Turns a playlist document into rows: each entry becomes one row, and each automation cue on
     * it becomes a further row placed right after it. Durations are converted to seconds, while
     * setTicks keeps the original millisecond value.
     */
    public final ShowInfo2 parsePlaylist(String xml) {
        CDSPlaylistType cdsPlaylist;
        try {
            cdsPlaylist = CDSPlaylistDocument.Factory.parse(xml).getCDSPlaylist();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
        Vector<ScheduleRow> rows = new Vector<ScheduleRow>();
        for (EntryType type : cdsPlaylist.getEntryList().getEntryArray()) {
            ScreenKey id = new ScreenKey(type.getId());
            String annotation = type.getAnnotationText();
            String compositionId = type.getCompositionId();
            EncodedText cpl = new EncodedText(compositionId);
            // Integer division drops the fraction: 7999 becomes 7.
            long duration = type.getDuration() / 1000L;
            ScheduleRow row;
            // Hashtable.contains tests values, which in these maps are the black-clip URNs keyed
            // by duration, so this checks the id against the known black clips.
            if (!UrnMaps.nonStereoUrnsById.contains(compositionId) && !UrnMaps.stereoUrnsById.contains(compositionId)) {
                // Each non-black entry costs one GET_CPL exchange to read its rate, which is
                // stored truncated to int.
                double frameRate = this.getCplRate(cpl);
                row = new ScheduleRow(id, annotation, (byte) 2, cpl, null, duration, (int) frameRate, false, 0L, true);
            } else {
                String nomProfileur;
                if (UrnMaps.nonStereoUrnsById.contains(compositionId)) {
                    nomProfileur = "Black";
                } else {
                    nomProfileur = "Black 3D";
                }
                row = new ScheduleRow(id, nomProfileur, (byte) 0, null, null, duration, 24, false, 0L, true);
            }
            row.setTicks(type.getDuration());
            rows.add(row);
            AutomationCueListType videoList;
            if ((videoList = type.getAutomationCueList()) != null) {
                for (AutomationCueType checkType : videoList.getAutomationCueArray()) {
                    String nomPlaylist = checkType.getPlaylistName();
                    long rewindOffset = checkType.getClipRewindOffset();
                    long offset = checkType.getActionTimeCode() / 1000L;
                    int cueTypeCode = checkType.getTrigger().intValue();
                    // Any trigger other than code 3 sets the flag, which is then passed on to the
                    // cue row.
                    boolean flaggedType = cueTypeCode != 3;
                    String cue = checkType.getAction();
                    if (nomPlaylist != null && !nomPlaylist.isEmpty()) {
                        ShowInfo2 storedPlaylist;
                        ScheduleRow cueRow;
                        // A cue naming a playlist that is not stored locally still gets a row,
                        // with a random key and zero duration.
                        if ((storedPlaylist = this.contentStore.loadPlaylist(nomPlaylist)) != null) {
                            cueRow = new ScheduleRow(null, nomPlaylist, (byte) 7, null,
                                    new BinaryValue(storedPlaylist.getKey()), storedPlaylist.getDuration(), 24, false,
                                    0L, false);
                        } else {
                            cueRow = new ScheduleRow(null, nomPlaylist, (byte) 7, null,
                                    new BinaryValue(UUID.randomUUID().toString()), 0L, 24, false, 0L, false);
                        }
                        cueRow.setLimit(offset);
                        cueRow.setExpanded(flaggedType);
                        cueRow.setBound(rewindOffset);
                        rows.add(cueRow);
                    } else {
                        // Cues without a playlist name become action rows of kind 1, carrying the
                        // action text and the time code in seconds.
                        rows.add(new ScheduleRow(null, cue, (byte) 1, null, null, 0L, 0, true, offset, flaggedType));
                    }
                }
            }
        }
        String playlistId = cdsPlaylist.getId().substring(9);
        new BinaryValue(playlistId);
        // Total run length in seconds; the format is always set to "2D" whatever the entries are.
        long duration = cdsPlaylist.getTotalRunLength() / 1000L;
        ShowInfo2 playlist = new ShowInfo2(rows, playlistId, "2D", duration);
        playlist.setNote(cdsPlaylist.getAnnotationText());
        return playlist;
    }

    /**
     * Sends the text as field 1 of request 44 without checking the reply.
     */
    @Override
    public void sendCommand(String command, boolean loop) {
        LogManager.logNamed(host, "SET_PLAYLIST", command);
        TlvBlock message;
        (message = this.newRequest(44)).setRevision((byte) 1);
        message.putWideString(1, command);
        this.sendRequest(message);
    }

    /**
     * Constant 1; nothing is asked of the server.
     */
    @Override
    public final Byte getVolumeLevel() {
        return (byte) 1;
    }

    /**
     * Constant 0; nothing is asked of the server.
     */
    @Override
    public final Byte getBrightness() {
        try {
            return (byte) 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Status item 600: exactly "no" gives 0 and any other value, null included, gives 1; a failed
     * request prints the stack trace and returns null.
     */
    @Override
    public Byte getContrast() {
        try {
            LogManager.logNamed(this.host, "GET_STATUS " + 600);
            TlvBlock mesg;
            (mesg = this.newRequest(21)).setRevision((byte) 2);
            mesg.putInt32(600, 600);
            mesg = this.sendRequest(mesg);
            GdcXmlReader result = new GdcXmlReader(mesg.getUtf16String(600));
            String value = result.findChildText(null, "value", null);
            return "no".equals(value) ? (byte) 0 : (byte) 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the cached list when it is younger than 90 seconds.
     */
    @Override
    public final Vector<Composition2> listSubtitles() {
        return this.listSchedules(false);
    }

    /**
     * Rebuilds the CPL list when there is no cache, when it is 90 seconds old, when forced, or
     * always for the two subclass types. Black clips are excluded.
     */
    @Override
    public final Vector<Composition2> listSchedules(boolean forceRefresh) {
        if (this.cplsCachedAt == 0L || System.currentTimeMillis() - this.cplsCachedAt >= 90000L || forceRefresh
                || this instanceof ServeurChristieSerie3 || this instanceof ServeurChristieSerie4) {
            String contentXml = this.getContentXml();
            boolean skipBlack = true;
            ArrayList<EncodedText> cpls = listCpls(false, contentXml, skipBlack);
            Vector<Composition2> v = new Vector<Composition2>();
            for (EncodedText s : cpls) {
                Composition2 cpl = new Composition2(s, this.buildContent(s, contentXml));
                // Each title is replaced by the path getDisplayName2 derives from GET_CPL_DETAILS,
                // so a rebuild costs one exchange per CPL besides the rate lookups in
                // buildContent.
                cpl.setTitle(this.getDisplayName2(s));
                // The completeness flag is filled only on a forced refresh; otherwise setSelected
                // is not called.
                if (forceRefresh) {
                    cpl.setSelected(this.hasCompleteCpl(s, contentXml));
                }
                v.add(cpl);
            }
            this.cplCache = v;
            this.cplsCachedAt = System.currentTimeMillis();
            return this.cplCache;
        }
        return this.cplCache;
    }

    /**
     * Request 60 with the id text as given, with no "urn:uuid:" prefix added; a failed login
     * returns "" without contacting the server.
     */
    public String getCplDetails(EncodedText cplId) {
        if (loginFailed) {
            LogManager.logNamed(host, "GET_CPL_DETAILS IGNORED (LOGIN FAILED)", cplId.getText());
            return "";
        }
        LogManager.logNamed(host, "GET_CPL_DETAILS", cplId.getText());
        TlvBlock message;
        (message = newRequest(60)).setRevision((byte) 2);
        message.putWideString(1, cplId.getText());
        message = sendRequest(message);
        return message.getUtf16String(5);
    }

    /**
     * Extracts the FTPURL element text, removes the first "/cinemalib" and prefixes
     * "/home/ftpuser"; details without that element give "".
     */
    @Override
    public String getDescription(EncodedText cplId) {
        String cplDetails = getCplDetails(cplId);
        int ftpUrlIndex;
        if ((ftpUrlIndex = cplDetails.indexOf("<FTPURL>")) >= 0) {
            int startPath = cplDetails.indexOf("</FTPURL>", ftpUrlIndex);
            // The offset 8 skips the "<FTPURL>" tag itself; "<FTPURL>/cinemalib/x</FTPURL>" yields
            // "/x" before the prefix is added.
            cplDetails = cplDetails.substring(ftpUrlIndex + 8, startPath);
            cplDetails = cplDetails.replaceFirst("/cinemalib", "");
            return "/home/ftpuser" + cplDetails;
        }
        return "";
    }

    /**
     * The same flag forces the refresh and keeps only complete CPLs, so a call with false within
     * 90 seconds of a call with true returns the complete-only list.
     */
    @Override
    public final ArrayList<EncodedText> listServers(boolean paramBoolean) {
        if (this.contentsCachedAt == 0L || System.currentTimeMillis() - this.contentsCachedAt >= 90000L || paramBoolean) {
            this.contentCache = listCpls(paramBoolean, this.getContentXml(), true);
            this.contentsCachedAt = System.currentTimeMillis();
            return this.contentCache;
        }
        return this.contentCache;
    }

    /**
     * completeOnly keeps only complete CPLs, and skipBlack excludes ids in the black URN
     * maps. Ids starting with "cpl_" are always excluded.
     */
    private static ArrayList<EncodedText> listCpls(boolean completeOnly, String contentXml, boolean skipBlack) {
        ArrayList<EncodedText> result = new ArrayList<EncodedText>();
        CPLType[] cpls;
        try {
            cpls = ContentDocument.Factory.parse(contentXml).getContent().getCPLArray();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
        for (CPLType cpl : cpls) {
            String libelle;
            // Hashtable.contains compares against the URN values of the black maps; when skipBlack
            // is false that test is bypassed and only the "cpl_" exclusion remains.
            if ((!skipBlack || !UrnMaps.nonStereoUrnsById.contains(cpl.getId())
                    && !UrnMaps.stereoUrnsById.contains(cpl.getId()))
                    && !(libelle = cpl.getId()).startsWith("cpl_")) {
                EncodedText cplId = new EncodedText(libelle);
                if (!completeOnly || cpl.getIsComplete().intValue() == 1) {
                    result.add(cplId);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first row of kind 2 with a CPL and a duration of at least 3509 whose built
     * ProgramLine reports kind 1, or null. One content list is fetched and shared by all the rows.
     */
    @Override
    public final EncodedText findMatch(Vector<ScheduleRow> vector) {
        String contentXml = this.getContentXml();
        for (ScheduleRow link : vector) {
            // Rows whose CPL is missing from the server list fail the next test because
            // buildContent returns null.
            if (link.getKind() == 2 && link.getPayload() != null && link.getDuration() >= 3509L) {
                EncodedText cplId = link.getPayload();
                ProgramLine product;
                if ((product = this.buildContent(cplId, contentXml)) != null && product.getKind() == 1) {
                    return cplId;
                }
            }
        }
        return null;
    }

    /**
     * Request 71 returns the automation config; each macro name becomes both the key and a
     * MacroEntry with 0, and the list is sorted.
     */
    @Override
    public Vector<MacroBinding> listTracks() {
        LogManager.logNamed(host, "GET_AUTOMATION_CONFIG");
        TlvBlock message;
        (message = newRequest(71)).setRevision((byte) 2);
        message = sendRequest(message);
        String xml = message.getUtf16String(5);

        // The reply XML has no namespace, so the generated types' namespace is substituted for the
        // default one; without it the parse would not match the expected schema elements.
        XmlOptions defOptions = new XmlOptions();
        HashMap<String, String> defNamespaceMap = new HashMap<String, String>();
        defNamespaceMap.put("", "http://www.christiedigital.com/christie_get_automation_config");
        MacroType[] macros;
        try {
            macros = AutomationDocument.Factory.parse(xml, defOptions.setLoadSubstituteNamespaces(defNamespaceMap))
                    .getAutomation().getMacros().getMacroArray();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
        Vector<MacroBinding> result = new Vector<MacroBinding>();
        for (final MacroType macro : macros) {
            String name = macro.getName();
            ProfileKey k = new ProfileKey(name);
            result.add(new MacroBinding(k, new MacroEntry(name, 0L)));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Request 74 runs the macro named by the entry key; any nonzero reply status gives 4,
     * otherwise 0.
     */
    @Override
    public byte computeCode(final MacroEntry macro) {
        LogManager.logNamed(this.host, "EXECUTE_MACRO", macro.getKey());
        TlvBlock message;
        (message = this.newRequest(74)).setRevision((byte) 1);
        message.putWideString(1, macro.getKey());
        if ((message = this.sendRequest(message)).getSequence() != 0) {
            return 4;
        }
        return 0;
    }

    @Override
    public final Vector<Assignment> listOperators() {
        return new Vector<Assignment>();
    }

    /**
     * Status item 450: "false" gives 0 and any other value gives 1; a missing reply throws
     * ServerException.
     */
    @Override
    public byte readStatusByte() throws ServerException {
        LogManager.logNamed(this.host, "GET_STATUS " + 450);
        TlvBlock mesg;
        (mesg = this.newRequest(21)).setRevision((byte) 2);
        mesg.putInt32(450, 450);
        if ((mesg = this.sendRequest(mesg)) == null) {
            throw new ServerException("Christie No Reply");
        }
        GdcXmlReader result = new GdcXmlReader(mesg.getUtf16String(450));
        return "false".equals(result.findChildText(null, "value", null)) ? (byte) 0 : (byte) 1;
    }

    /**
     * Request 143 with a boolean that is true for any nonzero status; the reply is not checked.
     */
    @Override
    public void writeStatusByte(byte status) {
        LogManager.logNamed(this.host, "ENABLE_SCHEDULE " + status);
        TlvBlock message;
        (message = this.newRequest(143)).setRevision((byte) 1);
        message.putBool(1, status != 0);
        this.sendRequest(message);
    }

    /**
     * Searches a window from 60 seconds ago to 14 days ahead. Returns the id of the earliest item,
     * or null when the request fails or nothing is found.
     */
    private String findNextScheduleItem() {
        Calendar calendar;
        (calendar = Calendar.getInstance()).add(Calendar.SECOND, -60);
        Date min = calendar.getTime();
        (calendar = Calendar.getInstance()).add(Calendar.DATE, 14);
        String xml;
        if ((xml = getScheduleXml(min, calendar.getTime())) == null) {
            return null;
        }
        ScheduleItemType[] schedule = parseSchedule(xml);
        String cplId = null;
        // The comparison is strict, so among items at the same time the first one listed is kept.
        long temp = Long.MAX_VALUE;
        for (ScheduleItemType item : schedule) {
            long nextDate;
            if ((nextDate = item.getDateTime()) < temp) {
                temp = nextDate;
                cplId = item.getID();
            }
        }
        return cplId;
    }

    /**
     * The bounds are sent as epoch milliseconds; a nonzero reply status gives null.
     */
    private String getScheduleXml(Date min, Date max) {
        LogManager.logNamed(this.host, "GET_SCHEDULE_BY_DATE_RANGE", new StringBuilder().append(min).toString(),
                new StringBuilder().append(max).toString());
        TlvBlock message;
        (message = this.newRequest(150)).setRevision((byte) 2);
        message.putInt64(1, min.getTime());
        message.putInt64(2, max.getTime());
        if ((message = this.sendRequest(message)).getSequence() != 0) {
            return null;
        }
        return message.getUtf16String(5);
    }

    /**
     * Substitutes the schedule namespace for the default one so the unqualified reply XML parses
     * with the generated types.
     */
    private static ScheduleItemType[] parseSchedule(String xml) {
        XmlOptions defOptions = new XmlOptions();
        HashMap<String, String> nsMap = new HashMap<String, String>();
        nsMap.put("", "http://www.christiedigital.com/christie-get-schedule");
        try {
            return ScheduleDocument.Factory.parse(xml, defOptions.setLoadSubstituteNamespaces(nsMap))
                    .getSchedule().getScheduleItems().getScheduleItemArray();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Adds a schedule item for the playlist on the server, then records it locally with a
     * validation result. Returns false only when the server rejects the item; a local failure is
     * shown but still returns true.
     */
    @Override
    public boolean scheduleShow(MainTMS tms, BinaryValue profilKey, Date date, boolean replace, String nowPlaying,
            long credits, ArrayList<DisplayProperty> properties, ServerLink target) {
        // Nothing is sent when key or date is missing, and true is returned as if the item had
        // been added.
        if (profilKey == null || date == null) {
            return true;
        }

        LogManager.logNamed(this.host, "ADD_SCHEDULE_ITEM", profilKey.toString(),
                HypervisorDao.formatIsoWithColon(date));

        TlvBlock message;
        (message = this.newRequest(141)).setRevision((byte) 1);
        ScheduleItemDocument labels = ScheduleItemDocument.Factory.newInstance();
        com.christiedigital.christieAddSchedule.ScheduleItemType item = labels.addNewScheduleItem();
        // A fresh UUID serves as the server item id, the local session key and the key for display
        // properties, so these three records can be joined later.
        String scheduleId = UUID.randomUUID().toString();
        item.setID(scheduleId);
        item.setContentID("playlist_" + profilKey.toString());
        item.setDateTime(date.getTime());
        message.putWideString(1, labels.toString());
        // A nonzero status means the server refused the item, and no local record is written.
        if ((message = this.sendRequest(message)).getSequence() != 0) {
            return false;
        }
        try {
            ValidationIssue validateRecord = createRecord(profilKey, date, target);
            ScheduleEntry2 sr = new ScheduleEntry2(profilKey, date, nowPlaying, Long.valueOf(credits), validateRecord);
            sr.setReady(false);
            sr.setSession(new ResourceKey(scheduleId));
            sr.setCode(this.host);
            Salle salle = tms.findRoomByNumber(this.serverIndex);
            ScheduleDao.insertSchedule(tms.getDatabase(), sr, salle);
            try {
                // For shows within the next 5 days, a room-level date is cleared through RoomDao;
                // any error there is ignored silently.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, 5);
                if (date.before(cal.getTime())) {
                    RoomDao.setLastDatePlaylistWeischerSent(tms.getDatabase(), salle.getName2(), (Date) null);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, tms);
        }

        // Display properties are saved even when the local schedule insert failed.
        if (properties != null && scheduleId != null) {
            tms.getDatabase().saveDisplayProperties(scheduleId, properties);
        }
        return true;
    }

    /**
     * Reads the earliest schedule item of the coming 14 days and returns it with the playlist name
     * and duration from getPlaylistInfo. Returns null when the server rejects the request or the
     * item's content is not a playlist.
     */
    @Override
    public ScheduleEntry2 createSession(final boolean flag, final ServerLink serverLink) {
        ResourceKey nextItemId = new ResourceKey(this.findNextScheduleItem());
        // The next schedule item is read without playlist validation
        ServerLink validationTarget = null;
        boolean validate = false;

        LogManager.logNamed(this.host, "GET_SCHEDULE_BY_ID", "" + nextItemId.getText());
        TlvBlock message;
        (message = this.newRequest(149)).setRevision((byte) 2);
        message.putWideString(1, "" + nextItemId.getText());
        if ((message = this.sendRequest(message)).getSequence() != 0) {
            return null;
        }
        String itemXml = message.getUtf16String(5);
        XmlOptions options = new XmlOptions();
        HashMap<String, String> nsMap = new HashMap<String, String>();
        nsMap.put("", "http://www.christiedigital.com/christie-add-schedule");

        com.christiedigital.christieAddSchedule.ScheduleItemType scheduleItem;
        try {
            scheduleItem = ScheduleItemDocument.Factory.parse(itemXml, options.setLoadSubstituteNamespaces(nsMap))
                    .getScheduleItem();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }

        String contentId = scheduleItem.getContentID();
        long dateTime = scheduleItem.getDateTime();
        Date nextDate = new Date(dateTime);
        // Items that schedule something other than a "playlist_" id are not turned into sessions.
        if (!contentId.startsWith("playlist_")) {
            return null;
        }
        BinaryValue playlistKey = new BinaryValue(contentId.substring(9));
        NamedOffset info = this.getPlaylistInfo(playlistKey);

        ValidationIssue validateRecord;
        if (validate) {
            validateRecord = this.createRecord(playlistKey, nextDate, validationTarget);
        } else {
            validateRecord = new ValidationIssue((short) 0, null, null, null);
        }

        return new ScheduleEntry2(playlistKey, nextDate, info.getName(), Long.valueOf(info.getOffset()), validateRecord);
    }

    /**
     * Request 108 returns server time in epoch milliseconds as text. A nonzero status, a zero
     * value or any exception, a missing reply included, falls back to local current time.
     */
    @Override
    public Date getLastUpdate() {
        LogManager.logNamed(this.host, "GET_SM_TIME");
        TlvBlock message;
        (message = this.newRequest(108)).setRevision((byte) 2);
        message = this.sendRequest(message);
        try {
            long serverTime = Long.parseLong(message.getUtf16String(5));
            if (message.getSequence() != 0 || serverTime == 0L) {
                return Calendar.getInstance().getTime();
            }
            return new Date(serverTime);
        } catch (Exception e) {
            return Calendar.getInstance().getTime();
        }
    }

    /**
     * Always asks listScheduled for validated entries.
     */
    @Override
    public final Vector<ScheduleEntry2> listPeriod(Calendar start, Calendar end,
            ServerLink serverLink) {
        return listScheduled(start, end, true, serverLink);
    }

    /**
     * Lists the playlist items scheduled in the range, each with its validation issue and server
     * item id. The KDM list is fetched once per call, and each distinct playlist is validated
     * once.
     */
    public Vector<ScheduleEntry2> listScheduled(Calendar start, Calendar end, boolean paramBoolean,
            ServerLink target) {
        Vector<ScheduleEntry2> listPeriopd = new Vector<ScheduleEntry2>();
        String shedule;
        if ((shedule = getScheduleXml(start.getTime(), end.getTime())) != null) {
            String kdms = getKdmList();
            // Validation results are cached per call by playlist key, so a playlist shown ten
            // times is validated on the server once.
            HashMap<String, PlaylistValidateDocument> allValidations = new HashMap<String, PlaylistValidateDocument>();
            for (ScheduleItemType displayShedule : parseSchedule(shedule)) {
                ResourceKey idSchedule = new ResourceKey(displayShedule.getID());
                String contentId = displayShedule.getContentID();
                long dateHeure = displayShedule.getDateTime();
                Date next = new Date(dateHeure);
                Calendar cal = Calendar.getInstance();
                cal.setTime(next);
                // Only items strictly after the start and pointing at a playlist are kept.
                if (cal.after(start) && contentId.startsWith("playlist_")) {
                    BinaryValue playlistKey = new BinaryValue(contentId.substring(9));
                    try {
                        NamedOffset info = this.getPlaylistInfo(playlistKey);
                        if (!allValidations.containsKey(playlistKey.toString())) {
                            PlaylistValidateDocument validations = this.validatePlaylist(playlistKey);
                            allValidations.put(playlistKey.toString(), validations);
                        }
                        ValidationIssue validateRecord = this.toValidationIssue(playlistKey, next,
                                allValidations.get(playlistKey.toString()), kdms);
                        ScheduleEntry2 s = new ScheduleEntry2(playlistKey, next, info.getName(),
                                Long.valueOf(info.getOffset()), validateRecord);
                        s.setSession(idSchedule);
                        listPeriopd.add(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return listPeriopd;
    }

    /**
     * Deletes the server schedule item with request 142; the local schedule row and its display
     * properties are removed only when the server answers with status 0. Entries whose session is
     * not a ResourceKey are left untouched.
     */
    @Override
    public void sendTo(ScheduleEntry2 entry, MainTMS tms) {
        if (entry.getSession() instanceof ResourceKey) {
            ResourceKey resourceKey = (ResourceKey) entry.getSession();
            String scheduleId = resourceKey.getText().toString();
            LogManager.logNamed(this.host, "DELETE_SCHEDULE_ITEM", scheduleId);
            TlvBlock message;
            (message = this.newRequest(142)).setRevision((byte) 1);
            message.putWideString(1, scheduleId);
            if ((message = this.sendRequest(message)).getSequence() == 0) {
                Salle salle = tms.findRoomByNumber(serverIndex);
                ScheduleDao.deleteSchedule(tms.getDatabase(), salle, resourceKey.getText());
                HypervisorDao.deleteDisplayPropertiesForSchedule(tms.getDatabase(), resourceKey.getText());
            }
        }
    }

    /**
     * Reads status item 21 once and caches it for the life of the instance.
     */
    @Override
    public String getIdentifier() {
        if (this.serialNumber == null) {
            LogManager.logNamed(this.host, "GET_STATUS 21");
            TlvBlock message;
            (message = this.newRequest(21)).setRevision((byte) 2);
            message.putInt32(21, 21);
            message = this.sendRequest(message);
            this.serialNumber = new GdcXmlReader(message.getUtf16String(21)).findChildText(null, "value", null);
        }
        return this.serialNumber;
    }

    /**
     * Returns the value element of status item 200, wrapped for sorting; this is not cached.
     */
    @Override
    public SortableEntry getStateInfo() {
        LogManager.logNamed(this.host, "GET_STATUS 200");
        TlvBlock message;
        (message = this.newRequest(21)).setRevision((byte) 2);
        message.putInt32(200, 200);
        message = this.sendRequest(message);
        GdcXmlReader parser = new GdcXmlReader(message.getUtf16String(200));
        String sp = parser.findChildText(null, "value", null);
        return new SortableText(sp);
    }

    /**
     * Asks the server to ingest from a remote location with request 167 and records the transfer
     * locally under the key "ingestId/description"; id 17 and description "Movie" give "17/Movie".
     * targetLabel and the issuer are only stored locally, and a nonzero status throws.
     */
    @Override
    public BaseValue createFeature(ServerTarget target, int index, String keyDelivery,
            String targetLabel, String description, EncodedText issuer, Calendar calendar,
            String extra) {
        try {
            LogManager.logNamed(this.host, "INGEST_REMOTE_CONTENT", target.getAltHost(), "" + index,
                    target.getMountPath(), target.getBasePath(), keyDelivery, targetLabel,
                    description, issuer.getText(),
                    HypervisorDao.formatIsoWithColon(calendar.getTime()));
            TlvBlock message;
            (message = this.newRequest(167)).setRevision((byte) 2);
            message.putWideString(1, target.getAltHost());
            message.putWideString(2, target.getMountPath());
            message.putWideString(3, target.getBasePath());
            message.putInt32(4, 2);
            message.putWideString(6, keyDelivery);
            message.putWideString(7, description);
            message.putInt32(8, index);
            if ((message = this.sendRequest(message)).getSequence() != 0) {
                throw new Exception("INGEST_REMOTE_CONTENT : " + message.getSequence());
            }
            // Field 5 of the reply holds the server ingest id, which addFeature later parses back
            // out of the key to cancel the transfer.
            int ingestId = message.getInt32(5);
            this.contentStore.insertDolbyTransfert(description, targetLabel,
                    HypervisorDao.formatIsoWithColon(calendar.getTime()), issuer.getText(),
                    ingestId + "/" + description, this.host);
            return new PlayerKey(ingestId + "/" + description);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Any exception from the FTP path lookup is handled and gives "", so a failure never
     * interrupts a list rebuild.
     */
    @Override
    public final String getDisplayName2(EncodedText cplId) {
        try {
            return this.getDescription(cplId);
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
            return "";
        }
    }

    /**
     * Returns an empty array after a failed login, null on a nonzero status, and otherwise the
     * parsed items; filterPlanning relies on the difference between null and empty.
     */
    private IngestStatusItemType[] loadIngestStatus() {
        if (loginFailed) {
            LogManager.logNamed(host, "GET_INGEST_STATUS IGNORED (LOGIN FAILED)");
            return new IngestStatusItemType[0];
        }
        LogManager.logNamed(host, "GET_INGEST_STATUS");
        TlvBlock message;
        (message = newRequest(54)).setRevision((byte) 2);
        if ((message = sendRequest(message)).getSequence() != 0) {
            return null;
        }
        String xml = message.getUtf16String(5);

        XmlOptions defOptions = new XmlOptions();
        HashMap<String, String> nsMap = new HashMap<String, String>();
        nsMap.put("", "http://www.christiedigital.com/christie-get-ingest-status");
        try {
            return IngestStatusDocument.Factory.parse(xml, defOptions.setLoadSubstituteNamespaces(nsMap))
                    .getIngestStatus().getIngestStatusItemArray();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Finds the ingest item whose "id/title" equals the key and converts it to a progress entry;
     * when a database is given, the stored transfer record fills in the text, caption, description
     * and expiry.
     */
    private ScheduleEntry findIngestProgress(Database database, BaseValue feature,
            IngestStatusItemType[] statusItems) {
        if (!(feature instanceof PlayerKey)) {
            return null;
        }
        if (statusItems == null) {
            return null;
        }
        PlayerKey playerKey = (PlayerKey) feature;
        String transferId = playerKey.getText();
        for (IngestStatusItemType item : statusItems) {
            if (transferId.equals(item.getId() + "/" + item.getIngestTitle())) {
                int ingestState = item.getIngestState();
                long stateFlag = 0L;
                if (ingestState == 4) {
                    stateFlag = 1L;
                }
                long totalbytes = item.getTotalbytes();
                long ingestedbytes = item.getIngestedbytes();
                // Percent complete with integer division; 250 of 1000 bytes gives 25, and a zero
                // total gives 0 instead of dividing by zero.
                long progression = totalbytes == 0L ? 0L : ingestedbytes * 100L / totalbytes;
                long progress = progression;
                long total = progression;
                boolean waiting = ingestState == 0;
                String libelle = "";
                int status;
                // Ingest state 3 maps to status 0, state 0 to 1 (waiting), state 1 to 2 with
                // progress forced to 100, and every other state to 3 with "Failure". State 4 also
                // sets stateFlag to 1.
                if (ingestState == 3) {
                    status = 0;
                } else if (waiting) {
                    status = 1;
                } else if (ingestState == 1) {
                    status = 2;
                    progress = 100L;
                    total = 100L;
                } else {
                    status = 3;
                    libelle = "Failure";
                }
                String ingestTitle = item.getIngestTitle();
                ScheduleEntry de = new ScheduleEntry(feature, waiting, (byte) progress,
                        (byte) total, ingestTitle, (int) stateFlag, 0, false, status, libelle);
                // The stored record lists text, caption, description and expiry at indexes 3, 0, 1
                // and 2; without a record, the entry is rebuilt with its eighth constructor
                // argument set to true.
                if (database != null) {
                    String transferKey = "" + playerKey.getText();
                    ArrayList<?> checks;
                    if (!(checks = HypervisorDao.getDolbyTransfer(database, transferKey, this.host)).isEmpty()) {
                        de.setPayloadText((String) checks.get(3));
                        de.setCaption((String) checks.get(0));
                        de.setDescription((String) checks.get(1));
                        de.setExpiry(HypervisorDao.parseIsoDateTime((String) checks.get(2)));
                    } else {
                        de = new ScheduleEntry(feature, waiting, (byte) progress, (byte) total,
                                ingestTitle, (int) stateFlag, 0, true, status, libelle);
                    }
                }
                return de;
            }
        }
        return null;
    }

    /**
     * Loads the ingest list from the server on every call and searches it for the one transfer.
     */
    @Override
    public ScheduleEntry findPlanning(Database database, BaseValue value) {
        return findIngestProgress(database, value, loadIngestStatus());
    }

    /**
     * Builds entries for every server ingest item whose isEnabled() is false, rebuilding them
     * through findIngestProgress against the same list. The list passed in is not read.
     */
    @Override
    public ArrayList<ScheduleEntry> filterPlanning(Database database, ArrayList<ScheduleEntry> array) {
        ArrayList<ScheduleEntry> result = new ArrayList<ScheduleEntry>();
        IngestStatusItemType[] aistis;
        ScheduleEntry x;
        if ((aistis = loadIngestStatus()) != null) {
            for (IngestStatusItemType aisti : aistis) {
                if ((x = findIngestProgress(database, new PlayerKey(aisti.getId() + "/"
                        + aisti.getIngestTitle()), aistis)) != null && !x.isEnabled()) {
                    result.add(x);
                }
            }
        }

        // When nothing qualifies from a list loaded while logged in, all stored transfers for this
        // host are deleted; a null list or a failed login leaves them in place.
        if (result.isEmpty() && aistis != null && !loginFailed) {
            database.deleteDolbyTransfertByIp(this.host);
        }
        return result;
    }

    /**
     * Cancels with request 55 and deletes the local transfer record without looking at the reply.
     */
    @Override
    public void addFeature(BaseValue feature) {
        if (!(feature instanceof PlayerKey)) {
            return;
        }
        PlayerKey playerKey = (PlayerKey) feature;
        LogManager.logNamed(this.host, "CANCEL_INGEST", "" + playerKey.getText());
        TlvBlock message;
        (message = this.newRequest(55)).setRevision((byte) 1);
        // The server id is the text before the first "/", so "17/Movie" gives 17; a key without
        // "/" makes substring throw.
        int id = Integer.parseInt(playerKey.getText().substring(0, playerKey.getText().indexOf("/")));
        message.putInt32(1, id);
        this.sendRequest(message);
        this.contentStore.deleteDolbyTransfert("" + playerKey.getText(), this.host);
    }

    /**
     * Each KDM id, stripped of "urn:uuid:", becomes a CplKey; a null or empty list gives an empty
     * result.
     */
    @Override
    public final ArrayList<LabelValue> listChannels() {
        String kdmXml = this.getKdmList();
        ArrayList<LabelValue> result = new ArrayList<LabelValue>();
        if (kdmXml != null && !"".equals(kdmXml)) {
            KDMType[] kdms;
            try {
                kdms = ContentDocument.Factory.parse(kdmXml).getContent().getKDMArray();
            } catch (XmlException e) {
                throw sneakyThrow(e);
            }
            for (KDMType kdm : kdms) {
                String r = kdm.getId().replaceFirst("urn:uuid:", "");
                result.add(new CplKey(r));
            }
            return result;
        }
        return result;
    }

    /**
     * Each KDM becomes a request with its own id, its CPL id, both without "urn:uuid:", and its
     * validity window.
     */
    @Override
    public final ArrayList<ScheduleRequest> listDevices() {
        String s = this.getKdmList();
        KDMType[] kdms;
        try {
            kdms = ContentDocument.Factory.parse(s).getContent().getKDMArray();
        } catch (XmlException e) {
            throw sneakyThrow(e);
        }
        ArrayList<ScheduleRequest> result = new ArrayList<ScheduleRequest>();
        for (KDMType kdm : kdms) {
            String r = kdm.getId().replaceFirst("urn:uuid:", "");
            CplKey m = new CplKey(r);
            String cpl = kdm.getCPLId().replaceFirst("urn:uuid:", "");
            EncodedText n = new EncodedText(cpl);
            Date o = HypervisorDao.parseIsoDateTime(kdm.getValidFrom());
            Date p = HypervisorDao.parseIsoDateTime(kdm.getValidTo());
            result.add(new ScheduleRequest(m, n, null, o, p));
        }
        return result;
    }

    /**
     * Decodes the bytes as UTF-8 and sends the text as field 1 of request 57 without checking the
     * reply.
     */
    @Override
    public void upload(byte[] kdmBytes) throws UnsupportedEncodingException {
        String kdm = new String(kdmBytes, "UTF-8");
        LogManager.logNamed(this.host, "INGEST_KDM", kdm);
        TlvBlock message;
        (message = this.newRequest(57)).setRevision((byte) 1);
        message.putWideString(1, kdm);
        this.sendRequest(message);
    }

    /**
     * Deletes a KDM through applyProfile, which sends request 42 with a "urn:uuid:" id; non-CplKey
     * handles are ignored.
     */
    @Override
    public final void register(LabelValue handle) throws Exception {
        if (!(handle instanceof CplKey)) {
            return;
        }
        CplKey kdmKey = (CplKey) handle;
        LogManager.logNamed(this.host, "DELETE_KDM", kdmKey.toString());
        this.applyProfile(new EncodedText(kdmKey.getText()));
    }

    /**
     * Request 59 with the key's toString(); returns the XML in field 5, or null for a handle that
     * is not a CplKey.
     */
    @Override
    public String describeHandle(LabelValue handle) {
        if (!(handle instanceof CplKey)) {
            return null;
        }
        CplKey kdmKey = (CplKey) handle;
        LogManager.logNamed(this.host, "GET_KDM", kdmKey.toString());
        TlvBlock kdmRequest;
        (kdmRequest = this.newRequest(59)).setRevision((byte) 2);
        kdmRequest.putWideString(1, kdmKey.toString());
        kdmRequest = this.sendRequest(kdmRequest);
        return kdmRequest.getUtf16String(5);
    }

    /**
     * Scans every CPL, black clips included, and keeps those whose built title starts with BLACK
     * in any case; their titles are replaced by "/" plus the FTP path. Errors are handled and end
     * the scan with the items collected so far.
     */
    @Override
    public final ArrayList<Composition2> listDocuments() {
        ArrayList<Composition2> result = new ArrayList<Composition2>();
        try {
            String s = this.getContentXml();
            for (EncodedText cplId : listCpls(false, s, false)) {
                Composition2 n = new Composition2(cplId, this.buildContent(cplId, s));
                if (n.getTitle().toUpperCase().startsWith("BLACK")) {
                    n.setTitle("/" + getDescription(n.getOwner()));
                    result.add(n);
                }
            }
        } catch (Exception exception) {
            HypervisorDao.handleException(exception, null, false, null);
        }
        return result;
    }

    /**
     * Converts show XML into a server playlist document. Black rows are filled with black clips
     * from UrnMaps, content rows become entries, and action and intermission rows become cues. A
     * cue attaches to the preceding content entry, or is placed on the black clip covering its
     * position.
     */
    @Override
    @SneakyThrows
    public final String resolveValue(String showXml) {
        ShowInfo2 show = HypervisorDao.parseShowPlaylist(showXml, this.contentStore, null,
                this instanceof ServeurChristieSerie4);
        CDSPlaylistDocument playlistDocument = CDSPlaylistDocument.Factory.newInstance();
        CDSPlaylistType playlistType = playlistDocument.addNewCDSPlaylist();
        playlistType.setId("playlist_" + show.getKey());
        playlistType.setAnnotationText(show.getNote());
        playlistType.setCreator("Example Show Planner");
        playlistType.setCreationDate(Calendar.getInstance());
        EntryListType entries = playlistType.addNewEntryList();
        // Seconds by which black fills exceed the requested black lengths; it is added to the
        // total run length at the end.
        long blackOvershoot = 0L;
        EntryType currentShow = null;
        ArrayList<EntryType> shows = null;
        long lastDuration = 0L;
        // Set when an intermission cue with a known playlist is attached; the next content row
        // then produces no entry, and the flag is cleared.
        boolean diff = false;
        for (ScheduleRow row : show.getEntries()) {
            if (row.getKind() == 0) {
                long blackDuration = row.getDuration();
                Hashtable<Long, String> blackUrns = null;
                Hashtable<String, Long> blackIds = null;
                // The stereo tables are used only when they are non-empty and the row is labelled
                // "Black 3D"; otherwise the non-stereo ones are. When both are empty the black row
                // produces no entries.
                if (!UrnMaps.stereoUrnsById.isEmpty() && row.getLabel().equals("Black 3D")) {
                    blackUrns = UrnMaps.stereoUrnsById;
                    blackIds = UrnMaps.stereoIdsByUrn;
                } else if (!UrnMaps.nonStereoUrnsById.isEmpty()) {
                    blackUrns = UrnMaps.nonStereoUrnsById;
                    blackIds = UrnMaps.nonStereoIdsByUrn;
                }
                if (blackUrns != null) {
                    // The keys are clip durations in seconds, sorted ascending so the fill loop
                    // can scan from the longest down.
                    ArrayList<Long> t1 = Collections.list(blackUrns.keys());
                    Collections.sort(t1);
                    ArrayList<String> cpls = new ArrayList<String>();
                    long generatedLength;
                    long duration2;
                    // Fills the black slot with the longest black clips that still fit
                    for (generatedLength = 0L; generatedLength < blackDuration; generatedLength += duration2) {
                        long delta = blackDuration - generatedLength;
                        duration2 = 0L;
                        for (int l = t1.size() - 1; l >= 0; --l) {
                            if (t1.get(l) <= delta) {
                                duration2 = t1.get(l);
                                break;
                            }
                        }
                        // When no clip fits the remainder, the shortest one is used and the slot
                        // overshoots. A 47 s slot with clips of 5, 10 and 30 s gives 30, 10, 5 and
                        // 5 = 50 s, and 3 s goes into blackOvershoot.
                        if (duration2 == 0L) {
                            duration2 = t1.get(0);
                        }
                        cpls.add(blackUrns.get(Long.valueOf(duration2)));
                    }
                    // The overshoot of the 47-second example adds 3 here.
                    blackOvershoot += generatedLength - blackDuration;
                    shows = new ArrayList<EntryType>();
                    // Cues following this black slot are positioned against its requested length,
                    // not the length actually generated.
                    lastDuration = blackDuration;
                    currentShow = null;
                    for (String cpl : cpls) {
                        EntryType des = entries.addNewEntry();
                        des.setId(UUID.randomUUID().toString());
                        des.setAnnotationText(CplDao.loadBlackListName(this.contentStore, new EncodedText(cpl)));
                        // The ServeurChristieSerie3 subclass receives ids without the "urn:uuid:"
                        // prefix, both here and for content entries below.
                        des.setCompositionId(this instanceof ServeurChristieSerie3 ? cpl.replaceAll("urn:uuid:", "")
                                : cpl);
                        // blackIds maps each URN back to its duration in seconds, converted here
                        // to milliseconds.
                        des.setDuration(blackIds.get(cpl) * 1000L);
                        des.addNewAutomationCueList();
                        shows.add(des);
                    }
                }
                continue;
            }
            // Content rows start a new entry and become the cue target; a row following an
            // attached intermission produces no entry.
            if (row.getKind() == 2) {
                if (!diff) {
                    EntryType currentEntry = entries.addNewEntry();
                    currentEntry.setId(UUID.randomUUID().toString());
                    currentEntry.setAnnotationText(row.getLabel());
                    currentEntry.setCompositionId((this instanceof ServeurChristieSerie3 ? "" : "urn:uuid:")
                            + row.getPayload().getText());
                    long duration = row.getDuration();
                    Composition2 cpl;
                    if (this instanceof ServeurChristieSerie3 && row.getPayload() != null
                            && (cpl = this.contentStore.getComposition(row.getPayload())) != null
                            && cpl.getRatio() > 0) {
                        // For ServeurChristieSerie3, the duration comes from the inventory
                        // record's frame count and frame rate, rounded up, instead of the row.
                        duration = (long) Math.ceil(cpl.getTimecode() / cpl.getRatio());
                    }
                    currentEntry.setDuration(duration * 1000L);
                    currentEntry.addNewAutomationCueList();
                    // Clearing shows makes later cues attach to this content entry instead of the
                    // preceding black clips.
                    shows = null;
                    currentShow = currentEntry;
                    row.getRank();
                }
                diff = false;
                continue;
            }
            // Only action rows (kind 1) and intermission rows (kind 7) go further; all other kinds
            // are skipped.
            if (row.getKind() != 1 && row.getKind() != 7) {
                continue;
            }
            if (currentShow != null) {
                AutomationCueType cue = currentShow.getAutomationCueList().addNewAutomationCue();
                // Action cues use the row label, doubled with a "$" separator for
                // ServeurChristieSerie3, at the row stamp in milliseconds, triggered on clip start
                // when the row is flagged.
                if (row.getKind() == 1) {
                    cue.setAction(row.getLabel() + ((this instanceof ServeurChristieSerie3)
                            ? ("$" + row.getLabel()) : ""));
                    cue.setActionTimeCode(row.getStamp() * 1000L);
                    cue.setTrigger(row.isFlagged() ? TriggerType.ON_CLIP_START
                            : TriggerType.ON_CLIP_END);
                    continue;
                }
                // The intermission is written only when the key resolves to a stored, non-empty
                // playlist name, and only then is diff set.
                if (row.getKey() != null) {
                    String playlistName;
                    if ((playlistName = PlaylistDao.findPlaylistName(this.contentStore,
                            row.getKey())) != null && !playlistName.isEmpty()) {
                        diff = true;
                        cue.setAction("Intermission");
                        cue.setPlaylistName(playlistName);
                        cue.setPlaylistId("playlist_" + row.getKey().toString());
                        cue.setActionTimeCode(row.getBound() * 1000L);
                        cue.setTrigger(row.isExpanded() ? TriggerType.ON_CLIP_START
                                : TriggerType.ON_CLIP_END);
                        cue.setClipRewindOffset(row.getLimit());
                    }
                }
                continue;
            }
            // Cues after a black slot are placed by their position from the slot start: a flagged
            // action or an expanded intermission counts forward from the start, anything else
            // counts back from the end.
            if (shows != null) {
                long cueTime = row.getStamp();
                if (row.getKind() == 7) {
                    cueTime = row.getBound();
                }
                long slotDuration = lastDuration;
                long position;
                if (row.getKind() == 7) {
                    position = row.isExpanded() ? cueTime : slotDuration - cueTime;
                } else {
                    position = row.isFlagged() ? cueTime : slotDuration - cueTime;
                }
                boolean ok = false;
                long elapsed = 0L;
                // Places the cue on the black clip that covers its position
                for (int k = 0; !ok && k < shows.size(); ++k) {
                    EntryType blackEntry = shows.get(k);
                    // With clips of 30, 10, 5 and 5 seconds, position 35 passes 30 and stops at 40
                    // on the second clip, giving a time code of (35 - 30) * 1000 = 5000; a
                    // position beyond the last clip attaches nothing.
                    if ((elapsed += blackEntry.getDuration() / 1000L) >= position) {
                        AutomationCueType cue = blackEntry.getAutomationCueList().addNewAutomationCue();
                        if (row.getKind() == 1) {
                            cue.setAction(row.getLabel() + ((this instanceof ServeurChristieSerie3)
                                    ? ("$" + row.getLabel()) : ""));
                            cue.setActionTimeCode((position - (elapsed - blackEntry.getDuration() / 1000L)) * 1000L);
                            cue.setTrigger(TriggerType.ON_CLIP_START);
                        } else {
                            cue.setAction("Intermission");
                            cue.setPlaylistName(row.getLabel());
                            cue.setActionTimeCode((position - (elapsed - blackEntry.getDuration() / 1000L)) * 1000L);
                            cue.setTrigger(row.isExpanded() ? TriggerType.ON_CLIP_START
                                    : TriggerType.ON_CLIP_END);
                            cue.setClipRewindOffset(row.getLimit());
                        }
                        ok = true;
                    }
                }
            }
        }
        // Both terms are in seconds and are converted to milliseconds together.
        playlistType.setTotalRunLength(show.getDuration() * 1000L + blackOvershoot * 1000L);
        return playlistDocument.toString();
    }

    /**
     * Returns the number inside the TotalSize element of the CPL details, skipping the 11
     * characters of the opening tag; details without that element give 0.
     */
    @Override
    public final long getDuration(EncodedText id) {
        long duree = 0L;
        String content;
        int tagStart;
        if ((tagStart = (content = this.getCplDetails(id)).indexOf("<TotalSize>")) >= 0) {
            int tagEnd = content.indexOf("</TotalSize>", tagStart);
            content = content.substring(tagStart + 11, tagEnd);
            duree = Long.parseLong(content);
        }
        return duree;
    }

    /**
     * Asks the server for a log archive path, downloads it over HTTP from the host, and reads only
     * the first zip entry as UTF-8. The text, or null for an empty archive, is parsed with the end
     * date; a missing path returns null.
     */
    @Override
    @SneakyThrows
    public ArrayList<Playlist> listGroups(DateRange range) throws IOException, InterruptedException {
        Date start = range.getStart();
        Date end = range.getEnd();
        String url;
        if ((url = this.getLogs(start, end)) != null && !"".equals(url.trim())) {
            URL url2 = new URL("http://" + this.host + url);
            BufferedInputStream statInTemp = new BufferedInputStream(url2.openStream());
            ZipInputStream zipStatIn = new ZipInputStream(statInTemp);
            String bufferedReader = null;
            try {
                ZipEntry zipStatEntry = zipStatIn.getNextEntry();
                if (zipStatEntry != null) {
                    ByteArrayOutputStream zipContent = new ByteArrayOutputStream();
                    new FileDownloader().copyStream(zipStatIn, zipContent, true);
                    bufferedReader = new String(zipContent.toByteArray(), "UTF-8");
                }
                zipStatIn.closeEntry();
            } finally {
                zipStatIn.close();
            }
            Playlist loggedShows = HypervisorDao.parseChristieLogs(bufferedReader, end);
            ArrayList<Playlist> result = new ArrayList<Playlist>();
            if (loggedShows != null) {
                result.add(loggedShows);
            }
            return result;
        }
        return null;
    }

    /**
     * Request 131 with 0 in field 1; returns the text of field 5.
     */
    public final String getCertificate() {
        LogManager.logNamed(this.host, "GET_CERTIFICATE");
        TlvBlock message;
        (message = this.newRequest(131)).setRevision((byte) 2);
        message.putInt32(1, 0);
        message = this.sendRequest(message);
        return message.getUtf16String(5);
    }

    /**
     * Dates are formatted as yyyyMMdd in the default time zone, so only the day part of each bound
     * reaches the server.
     */
    public String getLogs(Date d1, Date d2) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        LogManager.logNamed(host, "GET_LOGS " + formatter.format(d1) + " " + formatter.format(d2));
        TlvBlock blk;
        (blk = this.newRequest(102)).setRevision((byte) 2);
        blk.putWideString(1, formatter.format(d1));
        blk.putWideString(2, formatter.format(d2));
        blk.putInt32(3, 1);
        blk = this.sendRequest(blk);
        return blk.getUtf16String(5);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void reset() {
    }

    /**
     * Despite its type, the flag means "disabled": true clears every message and leaves only the
     * alert, false removes just the alert.
     */
    @Override
    public final void setEnabled(boolean disabled) {
        if (disabled) {
            if (this.errors.size() > 0) {
                this.errors.clear();
            }
            errors.add(label + " - " + AbstractConnection.alertMessage);
        } else {
            errors.remove(label + " - " + AbstractConnection.alertMessage);
        }
    }

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final ArrayList<Item> getElements() {
        return this.observers;
    }

    /**
     * Ingest items cancel their transfer through addFeature. Failures are shown instead of being
     * thrown.
     */
    @Override
    public final void addElement(Item item) {
        try {
            if (item instanceof IngestItem) {
                this.addFeature(((IngestItem) item).getSource());
                return;
            }
            // Power on/off requests are accepted but nothing is sent to this server
            if (item.getName().equals("LBL_ALLUMER_SERVEUR")) {
                return;
            }
            if (item.getName().equals("LBL_ETEINDRE_SERVEUR")) {
                return;
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
    }

    @Override
    public final void setRoomNumber(int roomNumber) {
        this.serverIndex = roomNumber;
    }

    @Override
    public final int getRoomNumber() {
        return this.serverIndex;
    }

    @Override
    public final String getRoomName() {
        return this.label;
    }

    @Override
    public final void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String description) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {
        return Messages.getCreationDcpMessage("LBL_SERVEUR") + " Christie";
    }

    @Override
    public final Vector<String> listNames() {
        return this.errors;
    }

    /**
     * Requests status with 1 in field 1 and reads the value from field 1 of the reply; the result
     * is cached for the life of the instance.
     */
    @Override
    public String getVersion() {
        if (this.version == null) {
            LogManager.logNamed(this.host, "GET_STATUS 21");
            TlvBlock message;
            (message = this.newRequest(21)).setRevision((byte) 2);
            message.putInt32(1, 1);
            message = this.sendRequest(message);
            this.version = new GdcXmlReader(message.getUtf16String(1)).findChildText(null, "value", null);
        }
        return this.version;
    }

    @Override
    public final int getTimeout() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getType2() {
        return 1;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged;
        // call sites write throw sneakyThrow(e) only so the compiler sees that the branch ends,
        // since this method never returns.
        throw (T) thrown;
    }
}
