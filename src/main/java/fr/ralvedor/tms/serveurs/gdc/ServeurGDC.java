/*
 * Drives a digital cinema playback server over one TCP connection: it sends XML commands, parses
 * the XML replies, and maps them onto the program's shared model types. Every request goes through
 * the private sendCommand, which opens or reopens the connection when needed, frames the XML
 * behind a 16-byte table and a BER length, and reads back one framed reply. Callers read that
 * reply as text and check the root status for OK. Higher-level methods build on lower ones: status
 * polls guard playback moves, loadProfile and fetchAssetInfo feed listings and schedules, and
 * createRecord validates shows before scheduling. State kept across calls includes the streams,
 * two 90-second CPL caches, cached model and serial, the last projector status, and the errors
 * vector that listNames exposes.
 */
package fr.ralvedor.tms.serveurs.gdc;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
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
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.ber.BlockSize;
import fr.ralvedor.tms.serveurs.ber.ByteSource;
import fr.ralvedor.tms.serveurs.ber.Encoding;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.tms.util.UrnMaps;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Observable;
import java.util.UUID;
import java.util.Vector;

import javax.net.SocketFactory;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * GDC Server
 */
public class ServeurGDC extends Observable implements Device, ServerLink {

    /**
     * Items handed out by getElements; nothing in this class adds to the list.
     */
    private ArrayList<Item> items = new ArrayList<Item>();
    /**
     * Port of the command channel, read once from configuration when the instance is created.
     */
    private int port = portSetting();
    private String host;
    private SocketFactory socketFactory = SocketFactory.getDefault();
    /**
     * The socket and its streams are opened lazily. On the first sendCommand the output is still
     * null, so the write fails and the recovery path opens the connection.
     */
    private Socket socket;
    private InputStream input;
    private OutputStream output;

    private Database database;
    private Salle serverConfig;
    /**
     * Title and flags of the CPL last reported as playing, kept together with lastCplUuid.
     * getStatus2 refreshes them only when the reported CPL UUID changes, and clears all three on
     * STOPPED.
     */
    private String currentCplTitle;
    private String lastCplUuid = null;
    private byte currentEncoding;
    /**
     * -1 means the projector has not been asked yet. getVolumeLevel sets 0 when the server reports
     * it cannot reach the projector and 1 otherwise; getStatus2 reads the value to decide how an
     * ERROR state is reported.
     */
    private byte projectorStatus = -1;
    /**
     * Scratch buffer used only to throw away unread bytes before a new command is sent.
     */
    private byte readBuffer[] =new byte[1024];
    /**
     * Filled by setDirectory and setServerName respectively; read only by reset for the
     * wake-on-LAN call.
     */
    private String user;
    private String password;
    private String vendorName = "Gdc";
    /**
     * Plain value behind setRoomNumber and getRoomNumber.
     */
    private int statusLevel;
    /**
     * Alert strings made of the vendor name plus a message key or alert text. Methods add an entry
     * once when a condition appears and remove it when the condition clears. listNames hands out
     * this same vector.
     */
    private Vector<String> errors = new Vector<String>();

    /**
     * Model and serial from GET_SERVER_INFO, fetched on first use and kept for the life of the
     * instance; a null answer is fetched again on the next call.
     */
    private String cachedModel =null;
    private String cachedSerial=null;

    /**
     * Times in milliseconds of the last refresh of each CPL list; 0 forces a fetch on the next
     * call. The two lists expire independently of each other.
     */
    private long cplCacheTime = 0;
    private Vector<Composition2> cplCache = new Vector<Composition2>();
    private long cplListTime = 0;
    private ArrayList<EncodedText> cplList = new ArrayList<EncodedText>();

    /**
     * Port given by the gdcPort setting of config.properties, or 49153 when the key is absent or
     * empty.
     */
    private static int portSetting() {
        String value = ConfigSettings.getProperty("gdcPort");
        // A non-numeric setting makes Integer.parseInt throw, which fails the field initializer
        // and therefore the constructor.
        return (value == null || value.trim().isEmpty()) ? 49153 : Integer.parseInt(value.trim());
    }

    /**
     * Loads the 2D and 3D filler URN tables from the database into UrnMaps static fields, so all
     * instances share them.
     */
    public ServeurGDC(Salle serverConfig, Database database, String host) {
        this.serverConfig = serverConfig;
        this.host = host;
        this.database = database;
        UrnMaps.loadNonStereoMaps(database);
        UrnMaps.loadStereoMaps(database);
    }
    @Override
    public final String getLabel() {
        return this.host;
    }
    @Override
    public final void setLabel(String host) {
        this.host = host;
    }
    /**
     * Stores the value as the wake-on-LAN user that reset passes to NetUtils.getBroadcastAddress.
     */
    @Override
    public final void setDirectory(String user) {
        this.user= user;
    }

    /**
     * Stores the value as the wake-on-LAN password that reset sends.
     */
    @Override
    public final void setServerName(String password) {
        this.password= password;
    }
    /**
     * Tests reachability by opening and closing a plain connection on the command port. Success
     * clears the connection alert through setEnabled(false); any failure raises it. The streams
     * used by sendCommand are left untouched.
     */
    @Override
    public final synchronized boolean isReady() {
        try{
            socket = socketFactory.createSocket(host, port);
            socket.close();
            setEnabled(false);
            return true;
        } catch (Exception e) {
            setEnabled(true);
            return false;
        }
    }

    /**
     * Same probe as isReady, but bounded by the given timeout through SocketConnector. Because it
     * is not synchronized, it does not wait for a command that is in progress.
     */
    @Override
    public final boolean hasSlot(int timeout) {
        try{
            Socket probe = SocketConnector.connect(host, port, timeout);
            probe.close();
            setEnabled(false);
            return true;
        } catch (Exception e) {
            setEnabled(true);
            return false;
        }
    }

    @SneakyThrows
    private synchronized ByteSource sendCommand(final String command) {
        try {
            // Throws away whatever is still buffered from an earlier exchange, so the header read
            // below starts at the reply to this command. The loop ends when nothing is available
            // or the stream ends.
            if (input != null) {
                for (int readLength =0; readLength !=-1 && input.available() >0 ; readLength = input.read(readBuffer));
            }
        } catch (Exception ex) {
            HypervisorDao.showError( ex, null);
        }

        byte[] payload = BinaryReader.stringToBytes(command);
        byte[] lengthPrefix = encodeInt32(payload.length);
        byte[] table = GdcConstants.codeTable;
        byte[] packet = new byte[payload.length + 4 + 16];

        System.arraycopy(table, 0, packet, 0, 16);
        System.arraycopy(lengthPrefix, 0, packet, 16, 4);
        System.arraycopy(payload, 0, packet, 20, payload.length);
        // A failed write, including the NullPointerException of the very first call when no stream
        // exists yet, leads to one reconnect and one resend. A second failure propagates to the
        // caller.
        try {
            output.write(packet);
        } catch (Exception e) {
            try { if (output != null) output.close(); } catch (Exception closeError) { }
            // Only the old output stream is closed. A new socket replaces the field and supplies
            // both fresh streams.
            socket = socketFactory.createSocket(host, port);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            try {
                output.write(packet);
            } catch (final Exception e1) {
                throw e1;
            }
        }
        // Loops until all 20 header bytes have arrived, because a single read may return fewer. If
        // the stream ends first, the call fails with EOFException.
        byte[] headerBytes = new byte[20];
        int offset = 0;
        while (offset < headerBytes.length) {
            int length = headerBytes.length - offset;
            if (length > 1024) {
                length = headerBytes.length;
            }
            int count = input.read(headerBytes, offset, length);
            if (count < 0) {
                throw new EOFException("Connection closed while reading response header");
            }
            offset += count;
        }
        // Header bytes 0 to 15 are loaded as a fixed block and bytes 16 to 19 as the BER length,
        // which bodyLength then returns.
        ByteSource frame = new ByteSource();
        frame.load(headerBytes, 0, BlockSize.SixteenBytes);
        frame.setEncoding(Encoding.BER);
        frame.load(headerBytes, 16, Encoding.BER);
        int bodyLength = frame.bodyLength();
        if (bodyLength < 0) {
            throw new IOException("Invalid response length: " + bodyLength);
        }
        // The initial capacity is capped at 1024 so a large declared length allocates nothing up
        // front. The loop reads at most 1024 bytes at a time and stops exactly at the declared
        // length; any later bytes are left for the next call's drain.
        ByteArrayOutputStream payloadStream = new ByteArrayOutputStream(Math.min(bodyLength, 1024));
        byte[] chunk = new byte[1024];
        int remaining = bodyLength;
        while (remaining > 0) {
            int count = input.read(chunk, 0, Math.min(remaining, chunk.length));
            if (count < 0) {
                throw new EOFException("Connection closed while reading response payload");
            }
            payloadStream.write(chunk, 0, count);
            remaining -= count;
        }
        frame.setBody(payloadStream.toByteArray());

        return frame;
    }

    /**
     * Writes the value big-endian into four bytes, then replaces the top byte with the long-form
     * marker, so only the low 24 bits are kept. For example, 300 becomes 00 00 01 2C and is sent
     * as 83 00 01 2C. Lengths up to 16,777,215 fit.
     */
    private static byte[] encodeInt32(int value) {
        byte[] out = new byte[4];
        for (int i = 0; i < 4; i++) {
            int shift = 8 * (4 - i - 1);
            out[i] = (byte) ((value & (0xFF << shift)) >>> shift);
        }
        out[0] = (byte) 0x83; // BER length indicator: long form with 3 length octets
        return out;
    }

    /**
     * Reads total and free space from GET_STORAGE_INFO and returns total, used and free, where
     * used is total minus free (1000 total and 150 free give 850 used). Any status other than OK
     * throws GdcStatusAck.
     */
    @SneakyThrows
    @Override
    public final Segment getProjector() {
        LogManager.logNamed(host, "GET_STORAGE_INFO");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_STORAGE_INFO\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        long totalSpace = Long.parseLong(reader.findChildAttribute("storage", "total_space"));
        long freeSpace = Long.parseLong(reader.findChildAttribute("storage", "free_space"));
        long usedSpace = totalSpace - freeSpace;
        Segment info = new Segment((totalSpace), (usedSpace), (freeSpace));
        // The low-disk-space alert is added at most once while Segment.isNearlyEmpty holds, and
        // removed as soon as it no longer does.
        if (info.isNearlyEmpty()) {
            if (!this.errors.contains(this.vendorName+ ": " + MessageKeys.LOW_DISK_SPACE_KEY)) {
                this.errors.add(this.vendorName + ": " + MessageKeys.LOW_DISK_SPACE_KEY);
            }
        }else this.errors.remove(this.vendorName + ": " +  MessageKeys.LOW_DISK_SPACE_KEY);

        return info;
   }

    /**
     * Returns the stored size of the CPL asset as the server reports it. A reply without
     * asset_size gives 0; a non-OK status throws.
     */
    @SneakyThrows
    @Override
    public final long getDuration(EncodedText cpl) {
        LogManager.logNamed(host, "GET_ASSET_SIZE", cpl.getText(), "CPL");
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_ASSET_SIZE\"><asset_uuid>urn:uuid:" + cpl.getText() + "</asset_uuid><asset_type>" + "CPL" + "</asset_type>" + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        String value = reader.findChildText(null, "asset_size", null);
        if (value == null) {
            return 0;
        }
        return Long.parseLong(value);
    }

    /**
     * Polls GET_PLAYBACK_STATUS and reduces it to a state code. PLAYING gives 2 and PAUSED gives
     * 3. STOPPED gives 5 when a show name is known and the scheduler is disabled, and 1 otherwise.
     * ERROR gives 0 when the cached projector status is 1 and otherwise follows the STOPPED rule.
     * A missing or unknown state gives 0. Only codes 2, 3 and 5 carry show, CPL and position
     * details; the others return a bare ScheduleItem. refresh, reconnect, stopPlayback and
     * startPlayback all call this first.
     */
    @Override
    public final ScheduleItem getStatus2() {
        LogManager.logNamed(host, "GET_PLAYBACK_STATUS");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_PLAYBACK_STATUS\" />";
        ByteSource response = sendCommand(commandXml);
        int stateCode = 0;
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        // A non-OK status does not stop the method; the state is still taken from whatever the
        // reply contains.
        if (!status.equals("OK")) {
            stateCode=0;
        }
        String playlistName = parser.findChildText("status", "show_name", null);
        String playbackState = parser.findChildAttribute("status", "state");

        // The projector is asked only on the first poll of this instance. After that, the stored
        // value changes only when getVolumeLevel is called again.
        if(projectorStatus == -1){
            projectorStatus = getVolumeLevel();
        }
        if(playbackState == null 
                || (playbackState.equals("ERROR") && projectorStatus == 1)){
            stateCode = 0;
        } else if (playbackState.equals("ERROR") && projectorStatus == 0) {
            // In the ERROR case, a show name missing from the reply is looked up in the database
            // by show UUID. Any failure in that lookup or in the scheduler query falls back to
            // code 1.
            try{
                byte[] showUuidBytes = BinaryReader.uuidStringToBytes(parser.findChildText("status", "show_uuid", null));
                if(playlistName == null || "".equals(playlistName))
                    playlistName = PlaylistDao.findPlaylistName(database, new BinaryValue(showUuidBytes));
                if (playlistName != null && !playlistName.equals("") && readStatusByte() == 0){
                    stateCode = 5;
                }else stateCode = 1;
            }catch(Exception e){
                stateCode = 1;
            }
        } else if (playbackState.equals("PAUSED")) {
            stateCode = 3;
        } else if (playbackState.equals("PLAYING")) {
            stateCode = 2;
        } else if (playbackState.equals("STOPPED")) {
            // A stop clears the cached CPL title, flags and UUID, so the next CPL that plays is
            // looked up afresh.
            currentCplTitle = "";
            currentEncoding = 0;
            lastCplUuid = null;
            // The scheduler is asked once here; readStatusByte returns 0 when it is disabled.
            byte schedulerMode = readStatusByte();
            if(playlistName != null && !playlistName.equals("") &&  schedulerMode == 0){
                stateCode = 5;
            }else{
                try{
                    byte[] showUuidBytes = BinaryReader.uuidStringToBytes(parser.findChildText("status", "show_uuid", null));
                    if(playlistName == null || "".equals(playlistName))
                        playlistName = PlaylistDao.findPlaylistName(database, new BinaryValue(showUuidBytes));
                    if (playlistName != null && !playlistName.equals("") &&  schedulerMode == 0){
                        stateCode = 5;
                    }else stateCode = 1;
                }catch(Exception e){
                    stateCode = 1;
                }
            }
        }

        // Positions come from show_position for the whole show and cpl_position for the current
        // CPL. A missing attribute makes Long.parseLong throw NumberFormatException out of this
        // method.
        if (stateCode == 3 || stateCode == 2 || stateCode == 5) {
            byte[] showUuidBytes = BinaryReader.uuidStringToBytes(parser.findChildText("status", "show_uuid", null));
            long elapsedTime = Long.parseLong(parser.findChildAttribute("show_position", "played_duration"));
            long totalTime = Long.parseLong(parser.findChildAttribute("show_position", "total_duration"));

            String cplUuidText = parser.findChildText("status", "cpl_uuid", null);
            byte[] serverCplUuid = BinaryReader.uuidStringToBytes(cplUuidText);
            EncodedText cplUuid = null;
            Composition2 cplItem = null;
            // A nil CPL UUID leaves cplUuid null, while the cached title and flags are still
            // reported.
            if (!BinaryReader.isNilUuid(serverCplUuid)) {
                cplUuid = new EncodedText(serverCplUuid);
                // The database is tried first, and the server's asset info only when the CPL is
                // unknown there. Either lookup runs only when the CPL UUID differs from the one
                // seen on the previous poll.
                if (lastCplUuid == null || !lastCplUuid.equals(cplUuidText)) {
                    lastCplUuid = cplUuidText;
                    if (database != null) {
                        cplItem = database.getComposition(cplUuid);
                    }
                    if (cplItem == null) {
                        ProgramLine profile = loadProfile(cplUuid);
                        cplItem = new Composition2(cplUuid, profile);
                    }
                    currentCplTitle = (cplItem.getName());
                    currentEncoding = (cplItem.getFlags());
                }
            }

            String cplIndexStr;
            byte[] eventUuid = new byte[0];
            try {
                // Builds an event UUID from the CPL index by overwriting the tail of a fixed
                // template; index 3 gives 10000000-0000-0000-0000-000000000003. A missing or
                // unparsable index leaves an empty byte array.
                int cplIndex = Integer.parseInt(parser.findChildAttribute("cpl_position", "cpl_index"));
                cplIndexStr = (new StringBuilder(10)).append(cplIndex).toString();
                String baseUuid = "10000000-0000-0000-0000-000000000000".substring(0, 36 - cplIndexStr.length());
                eventUuid = BinaryReader.uuidStringToBytes((baseUuid + cplIndexStr));
            } catch (Exception ex) {
            }

            long cplPosition = Long.parseLong(parser.findChildAttribute("cpl_position", "played_duration"));
            long cplDuration = Long.parseLong(parser.findChildAttribute("cpl_position", "total_duration"));

            return new ScheduleItem((byte) stateCode, new BinaryValue(showUuidBytes), playlistName, totalTime, elapsedTime, cplUuid, currentCplTitle, new GdcTextValue(BinaryReader.bytesToUuid(eventUuid)), cplDuration, cplPosition, currentEncoding);
        } else {
            return new ScheduleItem((byte) stateCode);
        }
    }

    /**
     * Sends PLAY_SHOW unless the status poll returns code 1. In that case ServerException 0 is
     * thrown and nothing is sent.
     */
    @Override
    public final void refresh() throws ServerException {
        if (getStatus2().getType() == 1) {
            throw new ServerException((byte) 0);
        }
        LogManager.logNamed(host, "PLAY_SHOW");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"PLAY_SHOW\" />";
        sendCommand(commandXml);
    }

    /**
     * Sends PAUSE_PLAYBACK, guarded by the same code 1 check as refresh.
     */
    @Override
    public final void reconnect() throws ServerException {
        if (getStatus2().getType() == 1) {
            throw new ServerException((byte) 0);
        }

        LogManager.logNamed(host, "PAUSE_PLAYBACK");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"PAUSE_PLAYBACK\" />";
        sendCommand(commandXml);
    }

    /**
     * Sends STOP_PLAYBACK with no status check first and returns without inspecting the reply.
     */
    @Override
    public final void disconnect() {
        LogManager.logNamed(host, "STOP_PLAYBACK");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"STOP_PLAYBACK\" />";
        sendCommand(commandXml);
    }

    /**
     * Sends SKIP_FORWARD and returns without inspecting the reply.
     */
    @Override
    public final void unlock() {
        LogManager.logNamed(host, "SKIP_FORWARD");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"SKIP_FORWARD\" />";
        sendCommand(commandXml);
    }

    /**
     * Sends SKIP_BACKWARD and returns without inspecting the reply.
     */
    @Override
    public final void lock() {
        LogManager.logNamed(host, "SKIP_BACKWARD");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"SKIP_BACKWARD\" />";
        sendCommand(commandXml);
    }

    /**
     * Moves playback forward by the given seconds. This is allowed only when the poll returns code
     * 3 or 5; otherwise ServerException 1 is thrown. The offset is clamped to one less than the
     * gap between the two positions read from the poll: with 7200 and 7000, a request of 300
     * becomes 199. The log records the requested seconds, not the clamped offset.
     */
    @Override
    public final void stopPlayback(int seconds) throws ServerException {
        ScheduleItem psd = getStatus2();
        if (psd.getType() != 3 && psd.getType() != 5) {
            throw new ServerException((byte) 1);
        }
        long elapsed = psd.getEndTime();
        long total = psd.getStartTime();
        long offset = seconds;
        if (seconds > (total - elapsed)) {
            offset = (total - elapsed) - 1;
        }
        LogManager.logNamed(host, "MOVE_PLAYBACK", seconds + "");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"MOVE_PLAYBACK\"><offset>" + offset + "</offset></command>";
        sendCommand(commandXml);
    }

    /**
     * Moves playback backward under the same code 3 or 5 guard. The offset is capped at the
     * position read from the poll and sent negated, so a request of 300 at position 100 sends
     * -100.
     */
    @Override
    public final void startPlayback(int seconds) throws ServerException {
        ScheduleItem psd = getStatus2();
        if (psd.getType() != 3 && psd.getType() != 5) {
            throw new ServerException((byte) 1);
        }
        long elapsed = psd.getEndTime();
        long offset = seconds;
        if (seconds > elapsed) {
            offset = elapsed;
        }
        LogManager.logNamed(host, "MOVE_PLAYBACK", seconds + "");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"MOVE_PLAYBACK\"><offset>" + (-offset) + "</offset></command>";
        sendCommand(commandXml);
    }

    /**
     * Lists the shows stored on the server as sorted ChannelItems. Each name comes from the local
     * playlist table or, when that has none, from fetchAssetInfo. Shows whose name ends up null or
     * empty are left out, and a failure on one show is reported and skips only that show.
     */
    @SneakyThrows
    @Override
    public final Vector<ChannelItem> listEntries() {
        LogManager.logNamed(host, "QUERY_SHOW_LIST");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SHOW_LIST\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        ArrayList<String> showUuids = parser.getChildValues("show_uuid");
        Vector<ChannelItem> result = new Vector<ChannelItem>();
        for (String value : showUuids) {
            // Strips the URN prefix so BinaryValue receives the bare UUID text.
            value = value.replaceAll("urn:uuid:", "");
            BinaryValue uuidVal = new BinaryValue(value);
            try {
                String name = null;
                if (database != null) {
                    name = PlaylistDao.findPlaylistName(database, uuidVal);
                }
                if (name == null) {
                    NamedOffset info = fetchAssetInfo(uuidVal);
                    name = info.getName();
                }
                if (name != null && !"".equals(name)) {
                    result.add(new ChannelItem(uuidVal, name));
                }
            } catch (final Exception ex) {
                HypervisorDao.handleException( ex, null, false, null);
            }
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Issues LOAD_SHOW for the given show UUID and returns without inspecting the reply.
     */
    @Override
    public final void removeEntry(BinaryValue uuid) {
        LogManager.logNamed(host, "LOAD_SHOW", uuid.toString());

        String uuidStr = BinaryReader.bytesToUuid(uuid.getBytes());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"LOAD_SHOW\"><show_uuid>urn:uuid:" + uuidStr + "</show_uuid></command>";

        sendCommand(commandXml);
    }

    /**
     * Asks GET_ASSET_URI for a CPL and returns a two-part path taken from the URI. A non-OK status
     * gives an empty string.
     */
    @Override
    public final String getDescription(EncodedText cplUuid) {
        LogManager.logNamed(host, "GET_ASSET_URI", cplUuid.getText(), "CPL");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_ASSET_URI\">"
        + "<asset_uuid>urn:uuid:" + cplUuid.getText() + "</asset_uuid>" + "<asset_type>" + "CPL" + "</asset_type>" + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            return "";
        }
        String value = reader.findChildText(null, "asset_uri", null);
        // Keeps what follows the first @ (the whole string when there is none, since indexOf
        // returns -1) and joins the second and third slash-separated parts. For example,
        // x@host/dir/name/file.xml becomes dir/name. Fewer than three parts give null.
        value = value.substring(value.indexOf("@") + 1);
        String[] parts = value.split("/");
        if (parts != null && parts.length > 2) {
            value = parts[1] + "/" + parts[2];
            return value;
        } else {
            return null;
        }
    }

    /**
     * Fetches a show with GET_SHOW and rewrites the SMPTE playlist carried in response_text into
     * the simpler ShowPlaylist document that findEntry passes to
     * HypervisorDao.parseCompositionPlaylist. PackList children are walked in document order. Each
     * CompositionPlaylistId becomes one Event, or, for filler URNs, one Pattern event per matching
     * filler length. Each PlaylistMarker becomes an AutomationCue that is held back and written
     * inside the ElementList of the next Event.
     */
    @SneakyThrows
    @Override
    public final String getEntryLabel(BinaryValue uuid) {
        LogManager.logNamed(host, "QUERY_SHOW_INFO", uuid.toString());

        String uuidStr = BinaryReader.bytesToUuid(uuid.getBytes());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SHOW\"><show_uuid>urn:uuid:" + uuidStr + "</show_uuid></command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }

        String responseBody = parser.findChildText(null, "response_text", null);
        GdcXmlReader inner = new GdcXmlReader(responseBody);
        String showUuid = inner.findChildText(null, "Id", null);
        String showTitle = inner.findChildText(null, "ShowTitleText", null);
        String issueDate = inner.findChildText(null, "IssueDate", null);
        String creator = inner.findChildText(null, "Creator", null);
        String cplUuid = inner.findChildText("ContentVersion", "Id", null);
        // Only the show title is XML-escaped; the other copied fields are appended exactly as
        // read.
        showTitle = StringEscapeUtils.escapeXml(showTitle);
        String cplName = inner.findChildText("ContentVersion", "LabelText", null);
        StringBuilder sb = new StringBuilder();

        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<ShowPlaylist>");
        sb.append("<Id>").append(showUuid).append("</Id>");
        sb.append("<ShowTitleText>").append(showTitle).append("</ShowTitleText>");
        sb.append("<AnnotationText>").append(showTitle).append("</AnnotationText>");
        sb.append("<IssueDate>").append(issueDate).append("</IssueDate>");
        sb.append("<Creator>").append(creator).append("</Creator>");
        sb.append("<ContentVersion>");
        sb.append("<Id>urn:uuid:").append(cplUuid).append("</Id>");
        sb.append("<LabelText>").append(cplName).append("</LabelText>");
        sb.append("</ContentVersion>");
        sb.append("<EventList>");

        // The counts of CPL ids and markers under PlaylistPack/Playlist size the name and UUID
        // arrays, and the loop reads childNames[i] and playlistUuid[i] as describing the same
        // child.
        String[] packPath = {"PlaylistPack", "Playlist"};
        int playlistsCount = inner.countChildren("PackList", "CompositionPlaylistId", packPath);
        int  markersCount = inner.countChildren("PackList", "PlaylistMarker", packPath);
        int totalCount = playlistsCount + markersCount;
        String[] childNames = inner.findChildNames("PackList", packPath, totalCount);

        String rate = null;
        String[] tags = {"Playlist", "PlaylistMarker"};
        String[] playlistUuid = inner.findChildTextArray("PackList", "CompositionPlaylistId", packPath, totalCount);

        // mergedMarkerIndex counts the markers seen so far and selects the marker for the nested
        // lookups. markerFollows and pendingMarkerXml carry cues until the next Event is written.
        int mergedMarkerIndex = 0;
        boolean markerFollows = false;
        String pendingMarkerXml ="";
        int cplCount = 0;
        if (totalCount > 0) {
            for (int i = 0; i < totalCount; i++) {
                if (childNames[i].equals("CompositionPlaylistId")) {
                    // An empty CPL id produces no Event but still advances cplCount below, so
                    // event numbers stay tied to CPL positions.
                    if (!playlistUuid[i].equals("")) {
                        String baseUuid = "10000000-0000-0000-0000-000000000000";
                        String countStr = new StringBuilder(10).append(cplCount).toString();
                        // Event id built from the CPL counter with the same template trick as
                        // getStatus2: counter 12 gives 10000000-0000-0000-0000-000000000012.
                        String eventUuid = baseUuid.substring(0, 36 - countStr.length()) + (cplCount);
                        // Filler CPLs are recognised by their URN being a value in the 2D or 3D
                        // filler table. When both tables contain it, the 3D check runs second and
                        // wins, setting rate 48 1 and factor 48.
                        if (UrnMaps.nonStereoUrnsById.contains(playlistUuid[i]) || UrnMaps.stereoUrnsById.contains(playlistUuid[i])) {
                            Enumeration<Long> keys = null;
                            long factor = 24;
                            if (UrnMaps.nonStereoUrnsById.contains(playlistUuid[i])) {
                                rate = "24 1";
                                keys = UrnMaps.nonStereoUrnsById.keys();
                                factor = 24;
                            }
                            if (UrnMaps.stereoUrnsById.contains(playlistUuid[i])) {
                                rate = "48 1";
                                keys = UrnMaps.stereoUrnsById.keys();
                                factor = 48;
                            }
                            // Scans every filler length and writes one Pattern per key mapped to
                            // this URN. The key is treated as seconds, as in resolveValue, so key
                            // 10 at factor 24 gives Duration 240.
                            while (keys.hasMoreElements()) {
                                long id = keys.nextElement();
                                if((UrnMaps.nonStereoUrnsById.get(id)!=null && UrnMaps.nonStereoUrnsById.get(id).equals(playlistUuid[i]))
                                        || (UrnMaps.stereoUrnsById.get(id)!=null && UrnMaps.stereoUrnsById.get(id).equals(playlistUuid[i]))){
                                    String label = "";
                                    if(rate.startsWith("24")) label = "Black";
                                    else label = "Black 3D";
                                    sb.append("<Event>");
                                    sb.append("<Id>").append("urn:uuid:").append(eventUuid).append("</Id>");

                                    sb.append("<ElementList>");
                                    sb.append("<MainElement>");
                                    sb.append("<Pattern>");
                                    sb.append("<Id>").append("urn:uuid:").append(eventUuid).append("</Id>");
                                    sb.append("<AnnotationText>").append(label).append("</AnnotationText>");
                                    sb.append("<Duration>").append(id*factor).append("</Duration>");
                                    sb.append("<EditRate>").append(rate).append("</EditRate>");
                                    sb.append("<FrameRate>").append(rate).append("</FrameRate>");
                                    sb.append("</Pattern>");
                                    sb.append("</MainElement>");
                                    // Cues collected since the previous Event go into this Event's
                                    // ElementList after the main element, and the buffer is then
                                    // cleared.
                                    if (markerFollows) {
                                        sb.append(pendingMarkerXml);
                                        pendingMarkerXml = "";
                                        markerFollows = false;
                                    }
                                    sb.append("</ElementList>");

                                    sb.append("</Event>");
                                }
                            }
                        } else {
                            ProgramLine profile;
                            // Ordinary CPL: details come from the database when it knows the CPL,
                            // otherwise from the server through loadProfile. A zero ratio is
                            // written as edit rate 24 1.
                            EncodedText cplId = new EncodedText(playlistUuid[i]);
                            sb.append("<Event>");
                            try {
                                Composition2 cplItem = null;
                                if (database != null) {
                                    cplItem = database.getComposition(cplId);
                                }
                                if (cplItem == null) {
                                    profile = loadProfile(cplId);
                                    cplItem = new Composition2(cplId, profile);
                                }
                                sb.append("<Id>").append(eventUuid).append("</Id>");

                                sb.append("<ElementList>");
                                sb.append("<MainElement>");
                                sb.append("<Composition>");

                                if (cplItem.getRatio() == 0) {
                                    rate = "24 1";
                                } else {
                                    rate = (cplItem.getRatio() + " " + 1);
                                }

                                sb.append("<Id>").append(eventUuid).append("</Id>");
                                sb.append("<CompositionPlaylistId>").append(playlistUuid[i]).append("</CompositionPlaylistId>");
                                sb.append("<AnnotationText>").append(StringEscapeUtils.escapeXml(cplItem.getName())).append("</AnnotationText>");
                                sb.append("<IntrinsicDuration>").append(Long.toString(cplItem.getTimecode())).append("</IntrinsicDuration>");
                                sb.append("<EditRate>").append(rate).append("</EditRate>");
                            } catch (Exception ex) {
                                // If the lookup throws, the event still appears, with the CPL UUID
                                // as its id and an empty name, duration and rate.
                                sb.append("<Id>").append(playlistUuid[i]).append("</Id>");

                                sb.append("<ElementList>");
                                sb.append("<MainElement>");
                                sb.append("<Composition>");
                                sb.append("<Id>").append(playlistUuid[i]).append("</Id>");
                                sb.append("<CompositionPlaylistId>").append(playlistUuid[i]).append("</CompositionPlaylistId>");
                                sb.append("<AnnotationText>").append("").append("</AnnotationText>");
                                sb.append("<IntrinsicDuration>").append("").append("</IntrinsicDuration>");
                                sb.append("<EditRate>").append("").append("</EditRate>");
                            }
                            sb.append("</Composition>");
                            sb.append("</MainElement>");
                            if (markerFollows) {
                                sb.append(pendingMarkerXml);
                                pendingMarkerXml = "";
                                markerFollows = false;
                            }
                            sb.append("</ElementList>");

                            sb.append("</Event>");
                        }
                    }
                    cplCount++;
                } else if (childNames[i].equals("PlaylistMarker")) {
                    // Marker: its label and offset are read by marker position. A missing offset
                    // counts as 0 and a missing EditRate as 24 1.
                    markerFollows = true;
                    String markerLabel = inner.findNestedText("PackList", "PlaylistMarker", "AnnotationText", tags, mergedMarkerIndex);
                    String offsetString = inner.findNestedText("PackList", "PlaylistMarker", "Offset", tags, mergedMarkerIndex);

                    if (offsetString == null) {
                        offsetString = "0";
                    }
                    long offset = Long.parseLong(offsetString);
                    rate = inner.findNestedAttribute("PackList", "PlaylistMarker", "Offset", tags, mergedMarkerIndex, "EditRate");

                    if (rate == null) {
                        rate = "24 1";
                    }
                    pendingMarkerXml += "<AutomationCue>";
                    GdcTextKey markerKey = new GdcTextKey(markerLabel);
                    MacroEntry markerEntry = toMacroEntry(markerKey);

                    // Each cue gets a fresh random id, so the rebuilt document differs from call
                    // to call.
                    pendingMarkerXml += "<Id>" + UUID.randomUUID().toString() + "</Id>";
                    pendingMarkerXml += "<Action>" + markerEntry.getKey() + "</Action>";
                    // Only the integer part of the rate's first number is kept, so 48 1 gives 48
                    // and 23.976 gives 23.
                    if (rate.indexOf(" ") != -1) {
                        rate = rate.substring(0, rate.indexOf(" "));
                    }
                    if (rate.indexOf(".") != -1) {
                        rate = rate.substring(0, rate.indexOf("."));
                    }
                    int rateValue = Integer.parseInt(rate);
                    // Offsets are rescaled from a base of 24 using integer division. At rate 48
                    // the factor is 2, so 100 becomes 200; at 25 the factor is 1 and the offset is
                    // unchanged.
                    if (rateValue != 24) {
                        offset *= rateValue / 24;
                    }
                    pendingMarkerXml += "<Offset Kind=\"Start\">" + offset + "</Offset>";
                    pendingMarkerXml += "</AutomationCue>";

                    mergedMarkerIndex++;
                }
            }
        }
        sb.append("</EventList>");
        sb.append("</ShowPlaylist>");
        return sb.toString();
    }

    /**
     * Rebuilds the show document through getEntryLabel and parses it into a ShowInfo2 using this
     * room's database.
     */
    @Override
    public final ShowInfo2 findEntry(BinaryValue uuid) {
        String playlistDocument = getEntryLabel(uuid);
        return HypervisorDao.parseCompositionPlaylist(playlistDocument, database, null, false);
    }

    /**
     * Uploads a show with PUT_SHOW. The playlist XML is escaped so it travels as the text of
     * command_text rather than as nested elements. The reply is not inspected.
     */
    @Override
    public final void sendCommand(String content, boolean overwrite) {
        LogManager.logNamed(host, "CREATE_SHOW", content);

        content = StringEscapeUtils.escapeXml(content);
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"PUT_SHOW\"><command_text>" + content + "</command_text></command>";
        sendCommand(commandXml);
    }

    /**
     * Turns a program playlist document into the SMPTE show playlist that the server receives. A
     * first pass over the rows sizes an array of XML fragments, and a second pass fills it;
     * appendMarker shifts fragments so each marker lands in its slot. The non-null fragments are
     * then joined in order inside one Playlist element. The show id is the parsed playlist's
     * title, and the issue date is the current time.
     */
    @Override
    public final String resolveValue(String playlistDocument) {
        ShowInfo2 playlist = HypervisorDao.parseCompositionPlaylist(playlistDocument, database, null, false);
        GdcXmlReader parser = new GdcXmlReader(playlistDocument);

        String showTitle = parser.findChildText(null, "ShowTitleText", null);
        String cplUuid = parser.findChildText("ContentVersion", "Id", null);
        String cplTitle = StringEscapeUtils.escapeXml(showTitle);
        cplUuid = cplUuid.replaceAll("urn:uuid:", "");
        String cplLabel = parser.findChildText("ContentVersion", "LabelText", null);

        Calendar cal = Calendar.getInstance();
        Date currentDate = cal.getTime();

        // formatIsoWithOffset gives the local time with a colon in the zone offset.
        String issueDate = formatIsoWithOffset(currentDate);
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>");
        xmlBuilder.append("<ShowPlaylist xmlns=\"http://www.smpte-ra.org/430-8/2006/SPL\">");
        xmlBuilder.append("<Id>").append("urn:uuid:").append(playlist.getTitle()).append("</Id>");
        xmlBuilder.append("<IssueDate>").append(issueDate).append("</IssueDate>");
        xmlBuilder.append("<Issuer>").append("GDC").append("</Issuer>");
        xmlBuilder.append("<Creator>").append("Example Vendor").append("</Creator>");
        xmlBuilder.append("<ShowTitleText>").append(cplTitle).append("</ShowTitleText>");

        xmlBuilder.append("<ContentVersion>");
        xmlBuilder.append("<Id>").append(cplUuid).append("</Id>");
        xmlBuilder.append("<LabelText>").append(cplLabel).append("</LabelText>");
        xmlBuilder.append("</ContentVersion>");

        xmlBuilder.append("<PackList>");
        xmlBuilder.append("<PlaylistPack>");
        xmlBuilder.append("<Id>").append("urn:uuid:").append(playlist.getTitle()).append("</Id>");
        xmlBuilder.append("<PlayTypeChoice>");
        xmlBuilder.append("<PlayCount>").append("1").append("</PlayCount>");
        xmlBuilder.append("</PlayTypeChoice>");

        xmlBuilder.append("<Playlist>");
        int eventIndex = 0;
        int segmentIndex = 0;
        int restrictionIndex = 0;
        int gradedIndex = 0;
        int markerCount = 0;
        boolean afterFiller = false;
        long gradedDuration = 0;
        long gradedSum = 0;
        int externalCount = 0;
        Vector<ScheduleRow> items = playlist.getEntries();
        // First pass. Each filler row (kind 0) is split greedily into filler lengths taken in the
        // map's key order, plus one extra piece for any remainder: 130 seconds with lengths 60
        // then 10 gives 2 + 1 = 3 pieces. segmentIndex gains the piece count minus one, because
        // the row itself is already counted in items.size(). gradedIndex keeps the largest piece
        // count of any single row, which sizes the filler array. External playlist rows (kind 7)
        // add their entry count plus 2.
        for (ScheduleRow item : items) {
            if (item.getKind() == 0) {
                boolean flag = true;
                long remainder = item.getDuration();
                markerCount = item.getRank();
                Enumeration<Long> keys = null;
                if (item.getTitle().equals("Black")) {
                    keys = UrnMaps.nonStereoUrnsById.keys();
                    if (UrnMaps.nonStereoUrnsById.isEmpty()) {
                        flag = false;
                    }
                } else {
                    keys = UrnMaps.stereoUrnsById.keys();
                    if (UrnMaps.stereoUrnsById.isEmpty()) {
                        flag = false;
                    }
                }
                // When the preferred table (2D for rows titled Black, 3D otherwise) is empty, the
                // other table is used instead.
                if (!flag) {
                    if (item.getTitle().equals("Black")) {
                        keys = UrnMaps.stereoUrnsById.keys();
                    } else {
                        keys = UrnMaps.nonStereoUrnsById.keys();
                    }
                }
                while (keys.hasMoreElements()) {
                    long value = keys.nextElement();
                    long i = remainder % value;
                    long j = (remainder - i) / value;
                    remainder = i;
                    segmentIndex += j;
                    restrictionIndex += j;
                }
                if (remainder != 0) {
                    segmentIndex++;
                    restrictionIndex++;
                }
                if (gradedIndex < restrictionIndex) {
                    gradedIndex = restrictionIndex;
                }
                restrictionIndex = 0;
                segmentIndex--;
            } else if (item.getKind() == 7) {
                String externalPlaylistName = PlaylistDao.findPlaylistName(database, item.getKey());
                ShowInfo2 externalPlaylist = database.loadPlaylist(externalPlaylistName);

                externalCount += 2 + externalPlaylist.getEntries().size();
            }
        }
        // Array sized as rows plus extra filler pieces plus external rows. Unused slots stay null
        // and are skipped when joining.
        String[] playlistMarkers = new String[items.size() + segmentIndex + externalCount];
        long[] filler = new long[gradedIndex];
        ScheduleRow lastRow = null;
        int rowIndex = -1;
        // Second pass. rowIndex tracks the position of markerItem in items, which
        // findNextItemAfter needs.
        for (ScheduleRow markerItem : items) {
            rowIndex++;
            if (markerItem.getKind() == 2) {

                // When the next non-marker row after this CPL is an external playlist, a
                // CPLRestriction with entry point 0 and duration limit × rank is placed before the
                // CPL.
                ScheduleRow nextItem = findNextItemAfter(items, rowIndex);
                if (nextItem != null) {
                    playlistMarkers[eventIndex] = "<GDCExtension>" + "<CPLRestriction>";
                    playlistMarkers[eventIndex] += "<Id>" + "urn:uuid:" + UUID.randomUUID().toString() + "</Id>";
                    playlistMarkers[eventIndex] += "<EntryPoint>" + 0 + "</EntryPoint>";
                    playlistMarkers[eventIndex] += "<Duration>" + nextItem.getLimit() * markerItem.getRank() + "</Duration>";
                    playlistMarkers[eventIndex] += "</CPLRestriction>";
                    playlistMarkers[eventIndex] += "</GDCExtension>";
                    eventIndex++;
                }
                EncodedText playbackUuid = markerItem.getPayload();
                String cplRef = "urn:uuid:" + playbackUuid.getText();
                playlistMarkers[eventIndex] = "<CompositionPlaylistId>" + cplRef + "</CompositionPlaylistId>";
                // State for the markers that follow: appendMarker uses the rank as edit rate and
                // the duration as the block the marker offsets are measured against. afterFiller
                // false makes it insert the marker just before this CPL.
                markerCount = markerItem.getRank();
                long baseDuration = markerItem.getDuration();
                lastRow = markerItem;
                gradedDuration = baseDuration;
                eventIndex++;
                afterFiller = false;
            } else if (markerItem.getKind() == 0) {
                // Filler row. The duration is first padded up to a multiple of the smallest filler
                // length: rest is the duration reduced modulo each length in turn, and gradedSum =
                // smallest − rest. With 125 seconds and lengths 60 then 10, rest is 5, the padding
                // is 5, and the padded 130 splits into 60, 60 and 10. Each piece becomes one
                // CompositionPlaylistId, and its length is recorded in filler for appendMarker.
                gradedSum = 0;
                long smallest = 0;
                // filler is cleared so that markers after this row see only this row's pieces.
                for (int i = 0; i < filler.length; i++) {
                    filler[i] = 0;
                }
                afterFiller = true;
                int index = 0;
                long rest = markerItem.getDuration();
                boolean flag = true;
                Enumeration<Long> keys = null;
                Enumeration<Long> keys1 = null;
                if (markerItem.getTitle().equals("Black")) {
                    keys = UrnMaps.nonStereoUrnsById.keys();
                    keys1 = UrnMaps.nonStereoUrnsById.keys();
                    if (UrnMaps.nonStereoUrnsById.isEmpty()) {
                        flag = false;
                    }
                } else {
                    keys = UrnMaps.stereoUrnsById.keys();
                    keys1 = UrnMaps.stereoUrnsById.keys();
                    if (UrnMaps.stereoUrnsById.isEmpty()) {
                        flag = false;
                    }
                }
                if (!flag) {
                    if (markerItem.getTitle().equals("Black")) {
                        keys = UrnMaps.stereoUrnsById.keys();
                        keys1 = UrnMaps.stereoUrnsById.keys();
                    } else {
                        keys = UrnMaps.nonStereoUrnsById.keys();
                        keys1 = UrnMaps.nonStereoUrnsById.keys();
                    }
                }
                while (keys.hasMoreElements()) {
                    long value = keys.nextElement();
                    if (smallest == 0 || smallest > value) {
                        smallest = value;
                    }
                    rest = rest % value;
                }
                if (rest != 0) {
                    gradedSum = smallest - rest;
                }
                long remaining = markerItem.getDuration() + gradedSum;
                gradedDuration = remaining;
                markerCount = markerItem.getRank();
                while (keys1.hasMoreElements()) {
                    long value = keys1.nextElement();
                    long i = remaining % value;
                    long j = (remaining - i) / value;
                    remaining = i;
                    boolean primary = true;
                    for (long k = 0; k < j; k++) {
                        filler[index] = value;
                        String id = "";
                        if (markerItem.getTitle().equals("Black")) {
                            id = UrnMaps.nonStereoUrnsById.get(value);
                            if (UrnMaps.nonStereoUrnsById.isEmpty()) {
                                primary = false;
                            }
                        } else {
                            id = UrnMaps.stereoUrnsById.get(value);
                            if (UrnMaps.stereoUrnsById.isEmpty()) {
                                primary = false;
                            }
                        }
                        // Falls back to the other table when the preferred one is empty, matching
                        // the choice made for the key enumerations above.
                        if (!primary) {
                            if (markerItem.getTitle().equals("Black")) {
                                id = UrnMaps.stereoUrnsById.get(value);
                            } else {
                                id = UrnMaps.nonStereoUrnsById.get(value);
                            }
                        }
                        playlistMarkers[eventIndex] = "<CompositionPlaylistId>" + id + "</CompositionPlaylistId>";
                        eventIndex++;
                        index++;
                    }
                }
            } else if (markerItem.getKind() == 1
                    && !markerItem.getTitle().contains("\" do \"")) {
                // Marker rows (kind 1) are placed by appendMarker, except those whose title
                // contains a double quote, space, do, space, double quote sequence, which are left
                // out.
                appendMarker(markerItem, gradedDuration, gradedSum, afterFiller, markerCount, playlistMarkers, eventIndex, filler);
                eventIndex++;
            } else if (markerItem.getKind() == 7 && lastRow != null) {
                String externalPlaylistName = PlaylistDao.findPlaylistName(database, markerItem.getKey());
                ShowInfo2 externalPlaylist = database.loadPlaylist(externalPlaylistName);
                Vector<ScheduleRow> externalItems = externalPlaylist.getEntries();
                for (ScheduleRow borneItem : externalItems) {
                    if (borneItem.getKind() == 2) {
                        EncodedText playbackUuid = borneItem.getPayload();
                        String cplRef = "urn:uuid:" + playbackUuid.getText();
                        playlistMarkers[eventIndex] = "<CompositionPlaylistId>" + cplRef + "</CompositionPlaylistId>";
                        markerCount = borneItem.getRank();
                        long baseDuration = borneItem.getDuration();
                        gradedDuration = baseDuration;
                        eventIndex++;
                        afterFiller = false;
                    } else if (borneItem.getKind() == 1) {
                        appendMarker(borneItem, gradedDuration, gradedSum, afterFiller, markerCount, playlistMarkers, eventIndex, filler);
                        eventIndex++;
                    }
                }

                playlistMarkers[eventIndex] = "<GDCExtension>" + "<CPLRestriction>";
                playlistMarkers[eventIndex] += "<Id>" + "urn:uuid:" + UUID.randomUUID().toString() + "</Id>";
                playlistMarkers[eventIndex] += "<EntryPoint>" + (markerItem.getLimit() + markerItem.getBound()) * lastRow.getRank() + "</EntryPoint>";
                playlistMarkers[eventIndex] += "<Duration>" + (lastRow.getDuration() - markerItem.getLimit() - markerItem.getBound()) * lastRow.getRank() + "</Duration>";
                playlistMarkers[eventIndex] += "</CPLRestriction>";
                playlistMarkers[eventIndex] += "</GDCExtension>";
                eventIndex++;
            }
        }

        for (int i = 0; i < playlistMarkers.length; i++) {
            if (playlistMarkers[i] != null) {
                xmlBuilder.append(playlistMarkers[i]);
            }
        }
        xmlBuilder.append("</Playlist>");
        xmlBuilder.append("</PlaylistPack>");
        xmlBuilder.append("</PackList>");
        xmlBuilder.append("</ShowPlaylist>");
        return xmlBuilder.toString();
    }

    /**
     * Writes a PlaylistMarker at or before slot eventIndex, which the caller then advances past.
     * The offset is the stamp itself for flagged rows, otherwise graded minus the padding minus
     * the stamp. It is then multiplied by markerStep, or by 24 when markerStep is 0: 600 − 0 − 30
     * = 570 gives 13680 at rate 24. The EditRate attribute carries markerStep as given, 0
     * included.
     */
    private static void appendMarker(ScheduleRow markerBorne, long graded, long gradedSum, boolean afterFiller, int markerStep, String[] playlistMarkers, int eventIndex, long[] filler) {

        long stamp = markerBorne.getStamp();
        boolean encryptedItem = markerBorne.isFlagged();
        long gradedValue;
        if (encryptedItem)
            gradedValue = stamp;
        else    
            gradedValue = (graded - gradedSum) - stamp;
        // After a CPL, the marker goes right before it. The CPL fragment moves up to slot
        // eventIndex, and the marker takes its old slot eventIndex − 1.
        if (!afterFiller) {
            if (markerStep == 0) 
                gradedValue *= 24;
            else
                gradedValue *= markerStep;
            playlistMarkers[eventIndex] = playlistMarkers[eventIndex - 1];
            playlistMarkers[eventIndex - 1] = "<PlaylistMarker>";
            playlistMarkers[eventIndex - 1] += "<Id>urn:uuid:" + UUID.randomUUID().toString() + "</Id>";
            playlistMarkers[eventIndex - 1] += "<Label>" + markerBorne.getTitle() + "</Label>";
            playlistMarkers[eventIndex - 1] += "<AnnotationText>" + markerBorne.getTitle() + "</AnnotationText>";
            playlistMarkers[eventIndex - 1] += "<Offset  EditRate=\"" + markerStep + "\">" + gradedValue + "</Offset>";
            playlistMarkers[eventIndex - 1] += "</PlaylistMarker>";
            return;
        }
        // Count the filler blocks that end before the marker, to find its slot among them
        int nbr = 0;
        // Trace: filler pieces 60, 60 and 10 sit in slots 4 to 6, eventIndex is 7, the padded
        // block is 130, the padding 5 and the stamp 50, so the offset starts at 75. After the
        // first piece 15 remain, so the offset becomes 15 and nbr becomes 1. The next pieces leave
        // nothing over, so fillerCount reaches 3 and the marker goes to slot 1 + (7 − 3) = 5.
        long remaining = gradedValue;
        int fillerCount = 0;
        for (int i = 0; i < filler.length; i++) {
            if (filler[i] != 0) {
                remaining -= filler[i];
                if (remaining > 0) {
                    gradedValue -= filler[i];
                    nbr++;
                }
                fillerCount++;
            }
        }
        int indice = nbr + (eventIndex - fillerCount);
        // Fragments from indice upward move up one slot into the free slot eventIndex; in the
        // trace, slots 5 and 6 move to 6 and 7.
        for (int i = eventIndex; i > indice; i--) {
            playlistMarkers[i] = playlistMarkers[i - 1];
        }
        if (markerStep == 0) 
            gradedValue *= 24;
        else
            gradedValue *= markerStep;
        playlistMarkers[indice] = "<PlaylistMarker>";
        playlistMarkers[indice] += "<Id>urn:uuid:" + UUID.randomUUID().toString() + "</Id>";
        playlistMarkers[indice] += "<Label>" + markerBorne.getTitle() + "</Label>";
        playlistMarkers[indice] += "<AnnotationText>" + markerBorne.getTitle() + "</AnnotationText>";
        playlistMarkers[indice] += "<Offset  EditRate=\"" + markerStep + "\">" + gradedValue + "</Offset>";
        playlistMarkers[indice] += "</PlaylistMarker>";
    }

    /**
     * Asks GET_PROJECTOR_STATUS whether the server can reach its projector. The exact text Error
     * communicating with Projector gives 0 and adds the connection-lost alert once; anything else
     * gives 1 and removes that alert. Both results are stored in projectorStatus for getStatus2. A
     * non-OK status or any other failure is reported and returns 0 without updating
     * projectorStatus.
     */
    @Override
    public final Byte getVolumeLevel() {
        byte response = 0;
        try {
            LogManager.logNamed(host, "GET_PROJECTOR_STATUS");

            String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_PROJECTOR_STATUS\" />";
            ByteSource response2 = sendCommand(commandXml);
            String xmlText = new BinaryReader(response2).readRemainingString();

            GdcXmlReader reader = new GdcXmlReader(xmlText);
            String status = reader.getRootAttribute("status");
            if (!status.equals("OK")) {
                throw new GdcStatusAck( status);
            }
            String value = reader.findChildText(null, "projector_status", null);
            if (value != null && value.equals("Error communicating with Projector")) {
                if (!this.errors.contains(this.vendorName+ ": "+ MessageKeys.PROJECTOR_CONNECTION_LOST_KEY)) {
                    this.errors.add(this.vendorName + ": "+ MessageKeys.PROJECTOR_CONNECTION_LOST_KEY);
                }
                projectorStatus = 0;
                response = projectorStatus;
            }else {
                this.errors.remove(this.vendorName + ": "+ MessageKeys.PROJECTOR_CONNECTION_LOST_KEY);
                projectorStatus = 1;
                response = projectorStatus;
            }
            return response;
       } catch (final Exception ex) {
            HypervisorDao.handleException( ex, null, false, null);
            return (byte)0;
        }
    }

   /**
    * Reads one SNMP value from the server host. The value 2 gives 0 and clears the degraded alert.
    * Any other value gives 1 and adds that alert once. No answer gives null.
    */
   @Override
    public final Byte getBrightness() {
        String model;
        if ((model = HypervisorDao.getSnmpValue(host,"1.3.6.1.4.1.28713.1.6.1.1.6.1")) !=null) {
            if("2".equals(model)) {
                this.errors.remove(this.vendorName + ": "+ MessageKeys.DEGRADED_KEY);
                return (byte) 0;
            } else {
                if (!this.errors.contains(this.vendorName+ ": "+  MessageKeys.DEGRADED_KEY)) {
                    this.errors.add(this.vendorName + ": "+ MessageKeys.DEGRADED_KEY);
                }
                return (byte) 1;
            }
        }
        return null;
    }

    /**
     * Reads the model over SNMP. For the two model strings compared below, the result is 1 when
     * either of two SNMP values is 1 and a third value is non-empty, and 0 otherwise. For any
     * other model, the result is 1 when the value also read by getBrightness exists, and null when
     * it does not.
     */
    @Override
    public final Byte getContrast() {
        String model =HypervisorDao.getSnmpValue(host,"1.3.6.1.4.1.28713.1.1.1.0");
        String state;
        if ("SR-1000".equals(model) || "SRC-1200".equals(model)) {
            if("1".equals(HypervisorDao.getSnmpValue(host,"1.3.6.1.4.1.28713.1.4.1.1.5.2")) || "1".equals(HypervisorDao.getSnmpValue(host,"1.3.6.1.4.1.28713.1.4.1.1.5.1")))
                if ((state = HypervisorDao.getSnmpValue(host,"1.3.6.1.4.1.28713.1.5.1.1.2.1")) != null && !state.isEmpty()) {
                    return (byte) 1;
                }else return (byte) 0;
            else return (byte) 0;
        }else{
            if((state = HypervisorDao.getSnmpValue(host,"1.3.6.1.4.1.28713.1.6.1.1.6.1")) !=null){ 
                return (byte) 1;
            }else return null;
        }
    }

    /**
     * Returns 1 when GET_SCHEDULER_STATUS reports enabled as true (case-insensitive, per
     * Boolean.parseBoolean) and 0 otherwise, including when the attribute is missing.
     */
    @SneakyThrows
    @Override
    public final byte readStatusByte() {
        LogManager.logNamed(host, "GET_SCHEDULER_STATUS");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SCHEDULER_STATUS\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        boolean enabled = Boolean.parseBoolean(reader.findChildAttribute("status", "enabled"));
        if (enabled) {
            return 1;
        }
        return 0;
    }

    /**
     * Mode 0 disables the server's scheduler, and any other value enables it. The reply is not
     * inspected.
     */
    @Override
    public final void writeStatusByte(byte mode) {
        String commandXml;

        if (mode == 0) {
            LogManager.logNamed(host, "SCHEDULER_MODE_MANUAL");

            commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"DISABLE_SCHEDULER\" />";
        } else {
            LogManager.logNamed(host, "ENABLE_SCHEDULER");

            commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"ENABLE_SCHEDULER\" />";
        }
        sendCommand(commandXml);
    }

    /**
     * Fetches one schedule by id and turns it into a ScheduleEntry2 with the show's name and
     * duration from fetchAssetInfo. Null is returned for ids that are not GdcTextItem, for a
     * Schedule not found reply, for an empty date, and for any failure after the status check.
     * Other non-OK replies throw. createRecord runs only when flag is set, and a failure there
     * leaves the issue null.
     */
    private ScheduleEntry2 loadSchedule(TextHolder id, boolean flag, ServerLink server) throws GdcStatusAck {

        if (! (id instanceof GdcTextItem)) {
            return null;
        }
        GdcTextItem textId = (GdcTextItem) id;

        LogManager.logNamed(host, "QUERY_SCHEDULE", textId.asString());

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_SCHEDULE\">"
                + "<schedule_uuid>urn:uuid:" + textId.asString() + "</schedule_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            String errorMsg = parser.findChildText(null, "error", null);
            if (errorMsg == null || !errorMsg.equals("Schedule not found")) {
                throw new GdcStatusAck( status);
            }
            return null;
        }
        // A schedule may name its show by show_uuid or, when that is absent, by
        // show_content_ver_id.
        String playlistUuid = parser.findChildAttribute("schedule", "show_uuid");
        if (playlistUuid == null) {
            playlistUuid = parser.findChildAttribute("schedule", "show_content_ver_id");
        }
        playlistUuid = playlistUuid.replaceAll("urn:uuid:", "");

        try {
            String dateStr = parser.findChildAttribute("schedule", "iso_date_time");
            if("".equals(dateStr)) return null;
            // The pattern has no zone, and DateFormat.parse reads only the leading text, so any
            // trailing offset is ignored and the time is taken in the local zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date sendDate = df.parse(dateStr);
            BinaryValue id2 = new BinaryValue(playlistUuid);
            NamedOffset info = fetchAssetInfo(id2);
            Long totalDuration = info.getOffset();
            ValidationIssue issue = null;
            try {
                if (flag) {
                    issue = createRecord(id2, sendDate, server);
                } else {
                    issue = new ValidationIssue((short)0, null, null, null);
                }
            } catch (final Exception ex) {
            }

            ScheduleEntry2 schedule = new ScheduleEntry2(new BinaryValue(playlistUuid), sendDate, info.getName(), totalDuration, issue);
            schedule.setCode(host);
            return schedule;
        } catch (final Exception ex) {
            HypervisorDao.handleException( ex, null, false, null);
        }
        return null;
    }

    /**
     * Creates a server schedule for the show at sendDate under a fresh random schedule UUID, then
     * records it locally. A missing show or date returns true without contacting the server; a
     * non-OK reply throws. Once the server accepts, the show is validated and the entry is stored
     * as not ready, with the schedule UUID as its session. Display parameters are saved under the
     * same UUID. Local storage errors are reported, and the method still returns true.
     */
    @SneakyThrows
    @Override
    public final boolean scheduleShow(MainTMS tms, BinaryValue uuid, Date sendDate, boolean overwrite, String title, long totalDuration, ArrayList<DisplayProperty> listParams, ServerLink server) {
        if (uuid == null || sendDate == null) {
            return true;
        }
        String scheduleUuid = UUID.randomUUID().toString();
        String targetUuid = "urn:uuid:" + scheduleUuid;

        LogManager.logNamed(host, "CREATE_SCHEDULE", formatIsoWithOffset(sendDate), uuid.toString(), targetUuid);

        String playlistUuid = BinaryReader.bytesToUuid(uuid.getBytes());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"PUT_SCHEDULE\">"
                + "<schedule iso_date_time=\"" + formatIsoWithOffset(sendDate) + "\" show_uuid=\"urn:uuid:" + playlistUuid + "\""
                + " show_playtype=\"" + "\">" + targetUuid + "</schedule>"
                + "</command>";

        ByteSource response = sendCommand(commandXml);
        String xmlResponse = new BinaryReader(response).readRemainingString();
        GdcXmlReader parser = new GdcXmlReader(xmlResponse);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }

        try {
            ValidationIssue validationIssue = createRecord(uuid, sendDate, server);
            ScheduleEntry2 entry = new ScheduleEntry2(uuid, sendDate, title, Long.valueOf(totalDuration), validationIssue);
            entry.setReady(false);
            entry.setSession(new GdcTextItem(scheduleUuid));
            entry.setCode(this.serverConfig.getHost());

                ScheduleDao.insertSchedule(tms.getDatabase(), entry, serverConfig);
                try{
                    // For schedules starting within five days from now, a room record is updated
                    // through RoomDao with a null value. Failures here are ignored.
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_YEAR, 5);
                    if(sendDate.before(cal.getTime())) RoomDao.setLastDatePlaylistWeischerSent(tms.getDatabase(), this.serverConfig.getName2(), null);
                }catch(Exception e){}

        } catch (final Exception ex) {
            HypervisorDao.showError( ex, tms);
        }
        if (listParams != null && scheduleUuid != null) {
            tms.getDatabase().saveDisplayProperties(scheduleUuid, listParams);
        }
        return true;
    }

   /**
    * Formats the local time as ISO 8601 with a colon in the zone offset. The pattern yields 24
    * characters ending in, for example, +0130. The first 22 characters, a colon and the last two
    * then turn that into +01:30.
    */
   private static String formatIsoWithOffset(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String temp = fmt.format(date);
        temp = temp.substring(0, 22).concat(":").concat(temp.substring(22, 24));
        return temp;
    }

    /**
     * Finds the next pending schedule with GET_NEXT_SCHEDULE and loads it without validation. The
     * reply No schedules waiting to be executed is not treated as an error: the id stays null and
     * is still passed to loadSchedule. Other non-OK replies throw.
     */
    @SneakyThrows
    @Override
    public final ScheduleEntry2 createSession(boolean flag, ServerLink server) {
        String scheduleUuid = null;
        LogManager.logNamed(host, "QUERY_NEXT_SCHEDULE");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_NEXT_SCHEDULE\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            String errorMsg = parser.findChildText(null, "error", null);
            if (errorMsg == null || !errorMsg.equals("No schedules waiting to be executed")) {
                throw new GdcStatusAck( status);
            }
        } else {
            String nextSchedule = parser.findChildText(null, "schedule", null);
            nextSchedule = nextSchedule.replaceAll("urn:uuid:", "");
            scheduleUuid = nextSchedule;
        }
        return loadSchedule(new GdcTextItem(scheduleUuid), false, null);
    }

    /**
     * Returns the server's current clock from GET_DATE_TIME, parsed by
     * HypervisorDao.parseIsoDateTime.
     */
    @SneakyThrows
    @Override
    public final Date getLastUpdate() {
        LogManager.logNamed(host, "GET_DATE_TIME");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_DATE_TIME\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        String value = reader.findChildText(null, "iso_date_time", null);
        return HypervisorDao.parseIsoDateTime(value);
    }

    /**
     * Lists the server's automation labels as sorted bindings. Each binding pairs the label key
     * with a MacroEntry holding the same text and 0.
     */
    @SneakyThrows
    @Override
    public final Vector<MacroBinding> listTracks() {
        LogManager.logNamed(host, "GET_AUTOMATION_LABELS");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_AUTOMATION_LABELS\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        ArrayList<String> labels = parser.getChildValues("automation_label");
        Vector<MacroBinding> result = new Vector<MacroBinding>();
        for (String label : labels) {
            GdcTextKey key = new GdcTextKey(label);
            result.add(new MacroBinding(key, toMacroEntry(key)));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Expects a GdcTextKey; any other ValueHolder makes the cast throw ClassCastException.
     */
    private static MacroEntry toMacroEntry(ValueHolder key) {
        GdcTextKey value = (GdcTextKey) key;
        return new MacroEntry(value.asString(), 0L);
    }

    /**
     * Fires the automation event named by the entry's key and returns 0 when the server answers
     * OK; any other status throws.
     */
    @SneakyThrows
    @Override
    public final byte computeCode(MacroEntry e) {
        LogManager.logNamed(host, "TRIGGER_AUTOMATION", e.getKey());

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"TRIGGER_AUTOMATION\"><event_label>" + e.getKey() + "</event_label></command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        return 0;
     }

    /**
     * Returns the cached CPL catalogue without forcing a refresh.
     */
    @Override
    public final Vector<Composition2> listSubtitles() {
        return listSchedules(false);
    }

    /**
     * Returns the CPL catalogue as Composition2 objects; the cached vector itself is returned.
     * Filler CPLs are left out. A database composition is used only when this room has a recorded
     * path for it, and its title becomes that path. Otherwise the server's asset info is loaded
     * and the title set to / plus getDescription. With force, each entry is also checked with
     * isAvailable, costing one extra command per CPL.
     */
    @Override
    public final Vector<Composition2> listSchedules(boolean force) {
        // Cached list is reused for 90 seconds unless a refresh is forced
        if (cplCacheTime == 0 || System.currentTimeMillis() - cplCacheTime >= 90000L || force) {
            // The id list has its own 90-second cache in listServers, so a forced call here may
            // still use a list up to 90 seconds old.
            ArrayList<EncodedText> list = listServers(false);
            Vector<Composition2> out = new Vector<Composition2>();
            for (EncodedText id : list) {
                if (UrnMaps.nonStereoUrnsById.contains(id.getText()) || UrnMaps.stereoUrnsById.contains(id.getText())) {
                    continue;
                }
                Composition2 comp = null;
                if (database != null && (comp = database.getComposition(id)) != null) {
                    String directory = ScheduleDao.findCplPath(database, serverConfig, id);
                    if (directory != null && !"".equals(directory)) {
                        comp.setTitle(directory);
                    } else {
                        comp = null;
                    }
                }
                if (comp == null) {
                    ProgramLine profile = loadProfile(id);
                    comp = new Composition2(id, profile);
                    comp.setTitle("/" + getDescription(id));
                }
                if (force) {
                    comp.setSelected(isAvailable(id, Calendar.getInstance().getTime()));
                }
                out.add(comp);
            }
            this.cplCache = out;
            this.cplCacheTime = System.currentTimeMillis();
        }
        return this.cplCache;
    }

    /**
     * Uncached GET_CPL_LIST with list_all false. It returns every reported CPL, filler included,
     * which listDocuments needs because listServers drops filler CPLs.
     */
    private ArrayList<EncodedText> listCplsUnfiltered(boolean csv) throws GdcStatusAck {
        LogManager.logNamed(host, "GET_CPL_LIST_FALSE");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_CPL_LIST\" list_all=\"false\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        ArrayList<String> cplUuids = parser.getChildValues("cpl_uuid");
        ArrayList<EncodedText> result = new ArrayList<EncodedText>();
        for (String value : cplUuids) {
            value = value.replaceAll("urn:uuid:", "");
            result.add(new EncodedText(value));
        }
        return result;
    }

    /**
     * Returns the CPL ids. With filter, the request uses list_all true and keeps only CPLs that
     * pass isAvailable, costing one VALIDATE_CPL per CPL. A single cplList field stores whichever
     * list was fetched last, so an unfiltered call within 90 seconds of a filtered one gets the
     * filtered list.
     */
    @SneakyThrows
    @Override
    public final ArrayList<EncodedText> listServers(boolean filter) {
        // Cached list is reused for 90 seconds unless filtering is requested
        if (cplListTime == 0 || System.currentTimeMillis() - cplListTime >= 90000L || filter) {
            if (filter) {
                LogManager.logNamed(host, "GET_CPL_LIST_TRUE");
            } else {
                LogManager.logNamed(host, "GET_CPL_LIST_FALSE");
            }
            ByteSource response;
            String commandXml;
            if (filter) {
                commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_CPL_LIST\" list_all=\"true\" />";
                response = sendCommand(commandXml);
            } else {
               commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_CPL_LIST\" list_all=\"false\" />";
                response = sendCommand(commandXml);
            }
            String xmlText = new BinaryReader(response).readRemainingString();

            GdcXmlReader parser = new GdcXmlReader(xmlText);
            String status = parser.getRootAttribute("status");
            if (!status.equals("OK")) {
                throw new GdcStatusAck( status);
            }
            ArrayList<String> cplUuids = parser.getChildValues("cpl_uuid");
            ArrayList<EncodedText> out = new ArrayList<EncodedText>();
            for (String uuid : cplUuids) {
                if (!UrnMaps.nonStereoUrnsById.contains(uuid) && !UrnMaps.stereoUrnsById.contains(uuid)) {
                    uuid = uuid.replaceAll("urn:uuid:", "");
                    EncodedText cplId = new EncodedText(uuid);
                    if (filter && !isAvailable(cplId, Calendar.getInstance().getTime())) {
                        continue;
                    }
                    out.add(cplId);
                }
            }
            cplList = out;
            cplListTime = System.currentTimeMillis();
        }
        return cplList;
    }

    /**
     * Returns the payload of the first CPL row (kind 2) that has a payload, a duration of at least
     * 3509, and a server profile whose frame rate is 1; null if there is none. Each candidate
     * costs at least one GET_ASSET_INFO.
     */
    @Override
    public final EncodedText findMatch(Vector<ScheduleRow> ref) {
        for (ScheduleRow item : ref) {
            if (item.getKind() != 2) {
                continue;
            }
            if (item.getPayload() == null) {
                continue;
            }
            if (item.getDuration() < 3509) {
                continue;
            }
            EncodedText cplUuid = item.getPayload();
            ProgramLine profile = loadProfile(cplUuid);
            if (profile.getFrameRate() == 1) {
                return cplUuid;
            }
        }
        return null;
    }

    /**
     * Always returns a new, empty vector.
     */
    @Override
    public final Vector<Assignment> listOperators() {
        return new Vector<Assignment>();
    }

    /**
     * Cancels the schedule whose session is a GdcTextItem, and deletes the local record only when
     * the server answers OK. Sessions of other types are ignored.
     */
    @Override
    public final void sendTo(ScheduleEntry2 broadcast, MainTMS ih) {
        if (broadcast.getSession() instanceof GdcTextItem) {
            GdcTextItem id = (GdcTextItem) broadcast.getSession();
            LogManager.logNamed(host, "CANCEL_SCHEDULE", id.asString());

            String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"CANCEL_SCHEDULE\">"
                    + "<schedule_uuid>urn:uuid:" + id.asString() + "</schedule_uuid>"
                    + "</command>";
            ByteSource response = sendCommand(commandXml);
            String xmlText = new BinaryReader(response).readRemainingString();

            GdcXmlReader parser = new GdcXmlReader(xmlText);
            String status = parser.getRootAttribute("status");
            if (status.equals("OK")) {
                ScheduleDao.deleteSchedule(ih.getDatabase(), serverConfig, id.asString());
            }
        }
    }

    /**
     * Lists schedules whose date lies strictly between calendar and upper. When a schedule's
     * listed date is present and parses, schedules outside the window are skipped without being
     * fetched. The others are loaded with validation, and their own date is checked again. A
     * failure on one schedule skips only that schedule.
     */
    @SneakyThrows
    @Override
    public final Vector<ScheduleEntry2> listPeriod(Calendar calendar, Calendar upper, ServerLink server) {
        Vector<ScheduleEntry2> result = new Vector<ScheduleEntry2>();

        LogManager.logNamed(host, "QUERY_SCHEDULES");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SCHEDULES\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck(status);
        }
        ArrayList<String> scheduleIds = parser.getChildValues("schedule");
        // The ids and dates come back as separate lists and are paired by position through i, so
        // the first date belongs to the first id.
        ArrayList<String> dates = parser.getRootAttributeValues("iso_date_time");

        int i=0;
        for (String scheduleUuid : scheduleIds) {
            scheduleUuid = scheduleUuid.replaceAll("urn:uuid:", "");
            GdcTextItem id = new GdcTextItem(scheduleUuid);
            Calendar cal=null;
            if(!dates.isEmpty() && i< dates.size()){
                try{
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = df.parse(dates.get(i));
                    cal = Calendar.getInstance();
                    cal.setTime(date);
                }catch(Exception e){}
            }
            try {
                if(cal==null || (cal.after(calendar) && cal.before(upper))){
                    ScheduleEntry2 schedule = loadSchedule(id, true, server);
                    if (schedule != null) {
                        schedule.setSession(id);
                        Calendar calDate = Calendar.getInstance();
                        calDate.setTime(schedule.getDate());
                        if (calDate.after(calendar) && calDate.before(upper)) {
                            result.add(schedule);
                        }
                    }
                }
            } catch (final Exception e) {}
            i++;
        }
        return result;
    }

    /**
     * Serial from GET_SERVER_INFO, fetched once. A null serial in the reply causes a new request
     * on the next call.
     */
    @SneakyThrows
    @Override
    public final String getIdentifier() {
        if(cachedSerial==null){
            LogManager.logNamed(host, "GET_SERVER_INFO");

            String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SERVER_INFO\" />";
            ByteSource response = sendCommand(commandXml);
            String xmlText = new BinaryReader(response).readRemainingString();

            GdcXmlReader reader = new GdcXmlReader(xmlText);
            String status = reader.getRootAttribute("status");
            if (!status.equals("OK")) {
                throw new GdcStatusAck( status);
            }
            cachedSerial = reader.findChildText(null, "serial", null);
        }
        return cachedSerial;
    }

    /**
     * Software version from GET_SERVER_INFO. Unlike getIdentifier and getVersion, it asks the
     * server on every call.
     */
    @SneakyThrows
    @Override
    public final SortableEntry getStateInfo() {
        LogManager.logNamed(host, "GET_SERVER_INFO");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SERVER_INFO\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        return new GdcNameKey(reader.findChildAttribute("version", "software"));
    }

    /**
     * Model string from GET_SERVER_INFO, cached the same way as the serial.
     */
    @SneakyThrows
    @Override
    public final String getVersion() {
        if(cachedModel==null){
            LogManager.logNamed(host, "GET_SERVER_INFO");

            String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SERVER_INFO\" />";
            ByteSource response = sendCommand(commandXml);
            String xmlText = new BinaryReader(response).readRemainingString();

            GdcXmlReader reader = new GdcXmlReader(xmlText);
            String status = reader.getRootAttribute("status");
            if (!status.equals("OK")) {
                throw new GdcStatusAck( status);
            }
            cachedModel = reader.findChildText(null, "model", null);
        }
        return cachedModel;
    }

    /**
     * Starts an ingest of the CPL into destDir from an FTP source built from the remote target:
     * mount path and base path before the @, alternate host after it. The ingest is labelled and
     * dated now. The log line shows **** in place of the base path. Returns the ingest UUID from
     * the reply, wrapped for findPlanning and addFeature.
     */
    @SneakyThrows
    @Override
    public final BaseValue createFeature(ServerTarget remote, int mode, String destDir, String kind, String label, EncodedText cplUuid, Calendar nowCal, String token) {
        String formatDate = formatIsoWithOffset(nowCal.getTime());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"INGEST_CONTENT\">"
                + "<source>ftp://" + remote.getMountPath() + ":" + remote.getBasePath() + "@" + remote.getAltHost() + "</source>"
                + "<path>" + destDir + "</path>"
                + "<asset_uuid>urn:uuid:" + cplUuid.getText() + "</asset_uuid>"
                + "<asset_type>" + "CPL" + "</asset_type>"
                + "<schedule_name>" + label + "</schedule_name>"
                + "<schedule_datetime>" + formatDate + "</schedule_datetime>"
                + "</command>";

        LogManager.logNamed(host, "INGEST_CONTENT", "ftp://" + remote.getMountPath() + ":****@" + remote.getAltHost(),
                cplUuid.getText(), "CPL", label, formatDate);

        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        String value = parser.findChildText(null, "ingest_uuid", null);
        value = value.replaceAll("urn:uuid:", "");
        return new GdcTextWrapper(value);
    }

   /**
    * Returns / followed by the asset UUID text, without asking the server.
    */
   @Override
    public final String getDisplayName2(EncodedText assetId) {
        return "/" + assetId.getText();
    }

    /**
     * Reads one ingest's status and reduces it to a ScheduleEntry with a progress percentage and a
     * state code k. Progress is transferred divided by total, times 100, capped at 100: 250 of
     * 1000 gives 25. k is 0 for Queued or Scheduled, 1 for a running ingest, 2 for Complete and
     * for Cancelled or Unknown, and 3 otherwise. Cancelled, Unknown and every KDM ingest set ok.
     */
    @SneakyThrows
    @Override
    public final ScheduleEntry findPlanning(Database db, BaseValue id) {
        if(!(id instanceof GdcTextWrapper)) return null;
        GdcTextWrapper textId = (GdcTextWrapper) id;

        LogManager.logNamed(host, "GET_INGEST_STATUS", textId.asString());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_INGEST_STATUS\">"
                + "<ingest_uuid>urn:uuid:" + textId.asString() + "</ingest_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        int i = reader.countChildren("ingest_status", "error", new String[]{"error_list"});
        long j = reader.countChildren("ingest_status", "warning", new String[]{"warning_list"});
        String state = reader.findChildText("ingest_status", "status", null);
        String currentSize = reader.findChildAttribute("size", "transferred");
        double current = 0;
        double total = 0;
        if (currentSize != null && !currentSize.equals("")) {
            current = Double.parseDouble(currentSize);
        }
        String totalSize = reader.findChildAttribute("size", "total");
        if (totalSize != null && !totalSize.equals("")) {
            total = Double.parseDouble(totalSize);
        }
        double ratio = 0;
        if (total != 0) {
            ratio = current / total * 100;
        }
        if (ratio > 100) {
            ratio = 100;
        }
        boolean ok = false;
        if (state == null) {
            state = "";
        }
        String label = reader.findChildText("ingest_status", "description", null);

        boolean running = state.equals("Running");
        int k =0;
        // Incomplete DCP is reread from progress: 100 becomes Complete, between 0 and 100 becomes
        // Running, anything else Queued. The error count is cleared, as it is for any running
        // ingest.
        if (state.equals("Incomplete DCP")) {
            i = 0;
            if (ratio == 100){
                state = "Complete";
            }else if (ratio < 100 && ratio >0){
                state = "Running";
                running = true;
            }else{
                state = "Queued";
            }
        }
        if (running) {
            i = 0;
        }
        if (state.equals("Queued") || state.equals("Scheduled")) {
            k=0;
        }
        else if (running && i == 0) {
            k = 1;
        }
        else if (state.equals("Complete")) {
            k = 2;
            ratio = 100;
        }
        else if (state.equals("Cancelled") || state.equals("Unknown")) {
            k = 2;
            ok = true;
        }
        else {
            k = 3;
        }

        //KDM
        String assetType = reader.findChildText("ingest_status", "asset_type", null);
        if (assetType != null && assetType.equals("KDM")) {
            ok = true;
        }
        // The total size is kept as the entry's stamp. When the entry reports not enabled, the
        // asset id, caption, source description and scheduled date are filled in from the reply.
        ScheduleEntry schedule = new ScheduleEntry(id, running, (byte)0, (byte)ratio, label, i, (int) j, ok, k,label);
        schedule.setStamp((long)total);
        if(schedule.isEnabled()==false){
            String assetId = reader.findChildText("ingest_status", "asset_uuid", null);
            assetId = assetId.replaceAll("urn:uuid:", "");
            schedule.setPayloadText(assetId);
            label = reader.findChildText("ingest_status", "asset_uri", null);
            String[] parts = label.split("/");
            if (parts.length > 2) {
                label = parts[2];
                try {
                    // Caption: the room that holds the CPL; otherwise the schedule name for
                    // Scheduled ingests; otherwise the asset id. A lookup failure uses the last
                    // path part of the URI.
                    String salle = db.getCplSalleId(new EncodedText(assetId));
                    if (salle != null) {
                        schedule.setCaption(salle);
                    } else if (state.equals("Scheduled") && (salle == null || salle.equals(""))) {
                        schedule.setCaption(reader.findChildText("ingest_status", "schedule_name", null));
                    } else if (salle == null || salle.equals("")) {
                        schedule.setCaption(assetId);
                    }
                } catch (Exception e) {
                    schedule.setCaption(parts[parts.length - 1]);
                }
                parts = label.contains("@") ? label.split("@") : new String[] { label };
                if (parts.length > 1) {
                    String adresse = parts[1];
                    label = ScheduleDao.findLibrairieNameByIpContenu(db, adresse);
                    String numSalle = RoomDao.getRoomNumberByServerIp(db, adresse);
                    if (label.equals("") && numSalle != null && !numSalle.equals("")) {
                        label = "Salle " + numSalle;
                    } else if (label.equals("") && ((numSalle == null) || numSalle.equals(""))) {
                        label = "ftp";
                    }
                    if (label == null || label.equals("")) {
                        if (parts.length > 1) {
                            label = parts[1];
                        } else if (parts.length > 0) {
                            label = parts[0];
                        }
                    }
                } else {
                    label = "Inconnu";
                }
                schedule.setDescription(label);
            }
            try {
                label = reader.findChildText("ingest_status", "schedule_datetime", null);
                Date date = null;
                if (label != null) {
                    date = HypervisorDao.parseIsoDateTime(label);
                }
                schedule.setExpiry(date);
            } catch (Exception e) {
            }
        }
        return schedule;
    }

    /**
     * Queries every ingest listed by GET_INGEST_LIST through findPlanning, one command each, and
     * keeps those whose entry reports not enabled.
     */
    @SneakyThrows
    @Override
    public final ArrayList<ScheduleEntry> filterPlanning(Database db, ArrayList<ScheduleEntry> entries) {
        LogManager.logNamed(host, "GET_INGEST_LIST");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_INGEST_LIST\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        ArrayList<String> list = reader.getChildValues("ingest_uuid");
        ArrayList<ScheduleEntry> result = new ArrayList<ScheduleEntry>();
        for (String value : list) {
            value = value.replaceAll("urn:uuid:", "");
            GdcTextWrapper value2 = new GdcTextWrapper(value);
            ScheduleEntry s = findPlanning(db, value2);
            if (s.isEnabled() == false) {
                result.add(s);
            }
        }
        return result;
     }

    /**
     * Cancels an ingest by its wrapped UUID. Ids of other types are ignored, and a non-OK reply
     * throws.
     */
    @SneakyThrows
    @Override
    public final void addFeature(BaseValue id) {
        if(!(id instanceof GdcTextWrapper)) return;
        GdcTextWrapper value = (GdcTextWrapper) id;

        LogManager.logNamed(host, "CANCEL_INGEST", value.asString());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"CANCEL_INGEST\">"
                + "<ingest_uuid>urn:uuid:" + value.asString() + "</ingest_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
     }

    /**
     * Lists the ids of the KDMs stored on the server, with the URN prefix stripped.
     */
    @SneakyThrows
    @Override
    public final ArrayList<LabelValue> listChannels() {
        LogManager.logNamed(host, "GET_KDM_LIST");
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_KDM_LIST\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        ArrayList<String> list = reader.getChildValues("asset_uuid");
        ArrayList<LabelValue> result = new ArrayList<LabelValue>();
        for (String id : list) {
            id = id.replaceAll("urn:uuid:", "");
            result.add(new GdcTextHolder(id));
        }
        return result;
    }

    /**
     * Lists KDMs with their CPL and key validity window. For each id from GET_KDM_LIST, the KDM
     * XML is fetched and its CPL id and validity dates are read under AuthenticatedPublic. A KDM
     * that fails to fetch or parse is reported and skipped.
     */
    @SneakyThrows
    @Override
    public final ArrayList<ScheduleRequest> listDevices() {
        LogManager.logNamed(host, "GET_KDM_LIST");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_KDM_LIST\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        ArrayList<String> assetIds = parser.getChildValues("asset_uuid");
        ArrayList<ScheduleRequest> kdms = new ArrayList<ScheduleRequest>();
        for (String assetId : assetIds) {
            assetId = assetId.replaceAll("urn:uuid:", "");
            GdcTextHolder kdmId = new GdcTextHolder(assetId);
            try {
                LogManager.logNamed(host, "GET_KDM", kdmId.asString());
                String commandXml2 = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                        + "<command version=\"2.2\" cmd=\"GET_KDM\">"
                        + "<asset_uuid>urn:uuid:" + kdmId.asString() + "</asset_uuid>"
                        + "</command>";
                ByteSource response3 = sendCommand(commandXml2);
                String xmlText2 = new BinaryReader(response3).readRemainingString();

                GdcXmlReader parser2 = new GdcXmlReader(xmlText2);
                String status2 = parser2.getRootAttribute("status");
                if (!status2.equals("OK")) {
                    throw new GdcStatusAck( status2);
                }
                String responseBody = parser2.findChildText(null, "response_text", null);
                GdcXmlReader inner = new GdcXmlReader(responseBody);
                String[] extensions = {"RequiredExtensions", "KDMRequiredExtensions"};
                String cplUuid = inner.findChildText("AuthenticatedPublic", "CompositionPlaylistId", extensions);
                byte[] cplUuidBytes =  BinaryReader.uuidStringToBytes(cplUuid);

                String keysNotValidBefore = inner.findChildText("AuthenticatedPublic", "ContentKeysNotValidBefore", extensions);
                String keysNotValidAfter = inner.findChildText("AuthenticatedPublic", "ContentKeysNotValidAfter", extensions);

                // When the path through RequiredExtensions and KDMRequiredExtensions yields no CPL
                // UUID, all three values are read again through RequiredExtensions alone.
                if(cplUuidBytes == null){
                    extensions = new String[1];
                    extensions[0] = "RequiredExtensions";
                    cplUuid = inner.findChildText("AuthenticatedPublic", "CompositionPlaylistId", extensions);
                    cplUuidBytes =  BinaryReader.uuidStringToBytes(cplUuid);
                    keysNotValidBefore = inner.findChildText("AuthenticatedPublic", "ContentKeysNotValidBefore", extensions);
                    keysNotValidAfter = inner.findChildText("AuthenticatedPublic", "ContentKeysNotValidAfter", extensions);
                }
                EncodedText cplId = new EncodedText(cplUuidBytes);
                Date notBefore = HypervisorDao.parseIsoDateTime(keysNotValidBefore);
                Date notAfter = HypervisorDao.parseIsoDateTime(keysNotValidAfter);
                kdms.add(new ScheduleRequest(kdmId, cplId, null, notBefore, notAfter));

            } catch (final Exception ex) {
                System.out.println("KDM Id "+assetIds+" : ");
                HypervisorDao.showError( ex, null);
            }
        }

        return kdms;
    }

    /**
     * Sends a KDM file as Base64 of its UTF-8 text inside INGEST_FILE. The whole KDM is logged
     * before sending. On a non-OK reply the raw reply is logged as well, and then GdcStatusAck is
     * thrown.
     */
    @SneakyThrows
    @Override
    public final void upload(byte[] kdm) {
        String xml = new String(kdm, "UTF-8");

        LogManager.logNamed(host, "INGEST_FILE", "KDM", xml);
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"INGEST_FILE\">"
                + "<asset_type>KDM</asset_type>"
                + "<file_content>" + Base64.encode(xml) + "</file_content>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        xml = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xml);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            LogManager.logNamed(host, "INGEST_FILE", "KDM RESPONSE", xml);
            throw new GdcStatusAck( status);
        }
    }

    /**
     * Deletes a stored KDM by id with DELETE_FILE. Other LabelValue types are ignored.
     */
    @SneakyThrows
    @Override
    public final void register(LabelValue kdm) {
        if (!(kdm instanceof GdcTextHolder)) return;
        GdcTextHolder kdmId = (GdcTextHolder) kdm;

        LogManager.logNamed(host, "DELETE_FILE", kdmId.asString());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"DELETE_FILE\">"
                + "<asset_uuid>urn:uuid:" + kdmId.asString() + "</asset_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
    }

    /**
     * Returns the KDM XML held in response_text, or null for ids that are not GdcTextHolder.
     */
    @SneakyThrows
    @Override
    public final String describeHandle(LabelValue kdm) {
        if (!(kdm instanceof GdcTextHolder)) return null;
        GdcTextHolder kdmId = (GdcTextHolder) kdm;

        LogManager.logNamed(host, "GET_KDM", kdmId.asString());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_KDM\">"
                + "<asset_uuid>urn:uuid:" + kdmId.asString() + "</asset_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        return reader.findChildText(null, "response_text", null);
    }

    /**
     * Returns the name and duration in seconds of a show. GET_ASSET_INFO for the SPL is tried
     * first. If the server refuses it, GET_SHOW supplies the title and the duration is 0. In both
     * paths the local playlist table fills in a missing name.
     */
    private NamedOffset fetchAssetInfo(BinaryValue uuid) throws GdcStatusAck {
        LogManager.logNamed(host, "GET_ASSET_INFO", uuid.toString(), "SPL", "yes");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_ASSET_INFO\">"
                + "<asset_uuid>urn:uuid:" + BinaryReader.bytesToUuid(uuid.getBytes()) + "</asset_uuid>"
                + "<asset_type>" + "SPL" + "</asset_type>"
                + "<need_cpl_info>" + "yes" + "</need_cpl_info>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        long totalDuration = 0;

        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            String commandXml2 = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_SHOW\"><show_uuid>urn:uuid:" + BinaryReader.bytesToUuid(uuid.getBytes()) + "</show_uuid></command>";
            LogManager.logNamed(host, "QUERY_SHOW_INFO", uuid.toString());

            ByteSource response2 = sendCommand(commandXml2);
            String xmlText2 = new BinaryReader(response2).readRemainingString();
            GdcXmlReader parser2 = new GdcXmlReader(xmlText2);
            String status2 = parser2.getRootAttribute("status");
            if (!status2.equals("OK")) {
                throw new GdcStatusAck( status2);
            }
            String responseBody = parser2.findChildText(null, "response_text", null);
            GdcXmlReader inner = new GdcXmlReader(responseBody);
            String playlistName = inner.findChildText(null, "ShowTitleText", null);

            if(playlistName==null || "".equals(playlistName)) playlistName = PlaylistDao.findPlaylistName(database, uuid);
            return new NamedOffset(playlistName, 0L);
        }
        String playlistName = parser.findChildAttribute("asset", "title");
        if(playlistName==null || "".equals(playlistName)){
            try{
                byte[] uuidBytes = BinaryReader.uuidStringToBytes(parser.findChildAttribute("asset", "uuid"));
                playlistName = PlaylistDao.findPlaylistName(database, new BinaryValue(uuidBytes));
            }catch(Exception ex){}
        }
        String durationStr = parser.findChildText("asset", "duration", null);
        // The h:m:s duration is summed into seconds, and any parts beyond three are ignored:
        // 01:30:15 gives 3600 + 1800 + 15 = 5415.
        String[] durationParts = durationStr.split(":");
        for (int i = 0; i < durationParts.length; i++) {
            switch (i) {
                case 0:
                    totalDuration += (Long.parseLong(durationParts[i]) * 3600);
                    break;
                case 1:
                    totalDuration += (Long.parseLong(durationParts[i]) * 60);
                    break;
                case 2:
                    totalDuration += Long.parseLong(durationParts[i]);
                    break;
                default:
                    break;
            }
        }
        return new NamedOffset(playlistName, (totalDuration));
    }

    /**
     * Validates a show with VALIDATE_SHOW and returns a ValidationIssue holding a check code, a
     * CPL id, its title and a message. An OK reply gives 0, or 5 when the database lists encrypted
     * CPLs of the show with no KDM at sendDate. On error, the SPL error codes are used, or the CPL
     * ones when there are none. The first deciding code wins: 0x001 gives 2, 0x004 gives 4, 0x002
     * gives 3, and any code other than 0x003 gives 1. 0x003 gives 5 only when the KDM check finds
     * a CPL; otherwise the next code is examined.
     */
    @Override
    public final ValidationIssue createRecord(BinaryValue uuid, Date sendDate, ServerLink server) {
        LogManager.logNamed(host, "VALIDATE_SHOW", uuid.toString());

        String uuidStr = BinaryReader.bytesToUuid(uuid.getBytes());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"VALIDATE_SHOW\">"
                + "<show_uuid>urn:uuid:" + uuidStr + "</show_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        EncodedText cplUuid = null;
        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        String movieTitle = "";
        short check = 0;
        String validationMessage = "";
        if (!status.equals("OK")) {
            ArrayList<String> codeList = parser.findAttributeValues("error_list", "code", "asset_type", "SPL");
            ArrayList<String> codeListCpl = parser.findAttributeValues("error_list", "code", "asset_type", "CPL");
            boolean ok = true;
            if (codeList.isEmpty()) {
                codeList = codeListCpl;
                ok = false;
            }
            ArrayList<String> msgList = parser.findAttributeValues("error_list", "description", "asset_type", "CPL");
            ArrayList<String> msgListSpl = parser.findAttributeValues("error_list", "description", "asset_type", "SPL");
            ArrayList<String> cplList = parser.findAttributeValues("error_list", "asset_uuid", "asset_type", "CPL");
            // idx counts the 0x003 codes passed over and selects the message and CPL at that
            // position. For example, with codes 0x003 then 0x002 and no missing KDM, check is 3
            // and entry 1 of the message and CPL lists is used.
            int idx = 0;
            for (String value : codeList) {
                if (value.equals("0x001")) {
                    check = 2;
                    break;
                }
                if (value.equals("0x004")) {
                    check = 4;
                    break;
                }
                if(value.equals("0x002")){
                    check = 3;
                    break;
                }
                if(!value.equals("0x003")) {
                    check = 1;
                    break;
                }
                ArrayList<String> kdm = new ArrayList<String>();
                if (database != null) {
                    kdm = PlaylistDao.findEncryptedCplsNotInKdm(database, uuid, sendDate, serverConfig);
                }
                if (kdm.isEmpty()) {
                    idx++;
                    continue;
                }
                check = 5;
                cplUuid = new EncodedText(kdm.get(0));
                Composition2 comp = database.getComposition(cplUuid);
                if (comp != null) {
                    movieTitle = comp.getName();
                }
                validationMessage = Messages.getMessage("MSG_VALIDATION_SPL_KDM_INVALIDE");
                break;
            }
            // The SPL message list is used only when the codes came from SPL errors; the CPL
            // message list is the fallback.
            if ("".equals(validationMessage) && ok && idx < msgListSpl.size()) {
                validationMessage = msgListSpl.get(idx);
            }
            if ("".equals(validationMessage) && idx < msgList.size()) {
                validationMessage = msgList.get(idx);
            }
            if (cplUuid == null && idx < cplList.size()) {
                cplUuid = new EncodedText(cplList.get(idx));
                Composition2 comp = database.getComposition(cplUuid);
                if (comp != null) {
                    movieTitle = comp.getName();
                }
            }
        }else{
            ArrayList<String> kdm = new ArrayList<String>();
            if (database != null) {
                kdm = PlaylistDao.findEncryptedCplsNotInKdm(database, uuid, sendDate, serverConfig);
            }
            if(!kdm.isEmpty()){
               check = 5;
               cplUuid = new EncodedText(kdm.get(0));
               Composition2 comp = database.getComposition(cplUuid);
               if (comp != null) {
                   movieTitle = comp.getName();
               }
               validationMessage = Messages.getMessage("MSG_VALIDATION_SPL_KDM_INVALIDE");
            }
            else check = 0;
        }

        return new ValidationIssue(check, cplUuid, movieTitle, validationMessage);
    }

    /**
     * True when VALIDATE_CPL answers OK, or when 0x003 is the only one of 0x001, 0x002, 0x003 and
     * 0xfff present. Any other outcome or any exception gives false.
     */
    @Override
    public final boolean isAvailable(EncodedText uuid, Date checkDate) {
        try{
            LogManager.logNamed(host, "VALIDATE_CPL", uuid.toString());

            String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                    + "<command version=\"2.2\" cmd=\"VALIDATE_CPL\">"
                    + "<cpl_uuid>urn:uuid:" + uuid.getText() + "</cpl_uuid>"
                    + "</command>";
            ByteSource response = sendCommand(commandXml);
            String xmlText = new BinaryReader(response).readRemainingString();

            GdcXmlReader parser = new GdcXmlReader(xmlText);
            String status = parser.getRootAttribute("status");
            String errorCode = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0x001", null);
            String errorCode2 = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0x002", null);
            String errorCode3 = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0x003", null);
            String errorCode4 = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0xfff", null);
            if (status.equals("OK")) {
                return true;
            } else if (errorCode3 != null && errorCode == null && errorCode2 == null && errorCode4 == null) {
                return true;
            }
        } catch (final Exception ex) {
            HypervisorDao.showError( ex, null);
        }
        return false;
    }

     /**
      * Sends the same request as isAvailable, but returns true only when the reply is OK or none
      * of the four codes appears. Unlike isAvailable, nothing is logged before sending.
      */
     @Override
    public final boolean isBlocked(EncodedText uuid, Date checkDate) {
        try{
            String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                    + "<command version=\"2.2\" cmd=\"VALIDATE_CPL\">"
                    + "<cpl_uuid>urn:uuid:" + uuid.getText() + "</cpl_uuid>"
                    + "</command>";
            ByteSource response = sendCommand(commandXml);
            String xmlText = new BinaryReader(response).readRemainingString();

            GdcXmlReader parser = new GdcXmlReader(xmlText);
            String status = parser.getRootAttribute("status");
            String errorCode = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0x001", null);
            String errorCode2 = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0x002", null);
            String errorCode3 = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0x003", null);
            String errorCode4 = parser.findChildAttributeMatching("error_list", "error", "asset_type", "code", "0xfff", null);
            if (status.equals("OK")) {
                return true;
            }else if (errorCode == null && errorCode2 == null  && errorCode4 == null && errorCode3 == null) {
                return true;
            }
        } catch (final Exception ex) {
            HypervisorDao.showError( ex, null);
        }
        return false;
    }

    /**
     * Deletes a show with DELETE_SHOW. The refusal Unable to delete show as it is being used in a
     * schedule is thrown as GdcStatusResponse, a type distinct from the GdcStatusAck thrown for
     * any other non-OK reply.
     */
    @SneakyThrows
    @Override
    public final void addEntry(BinaryValue vl) throws GdcStatusResponse {
        LogManager.logNamed(host, "DELETE_SHOW", vl.toString());

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"DELETE_SHOW\">"
                + "<show_uuid>urn:uuid:" + BinaryReader.bytesToUuid(vl.getBytes()) + "</show_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        String errorMsg = parser.findChildText(null, "error", null);
        if (!status.equals("OK") && "Unable to delete show as it is being used in a schedule".equals(errorMsg)) {
            throw new GdcStatusResponse(status);
        }
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
    }

    /**
     * Deletes a CPL's content with DELETE_CONTENT; a non-OK reply throws.
     */
    @SneakyThrows
    @Override
    public final void applyProfile(EncodedText cpl) {
        LogManager.logNamed(host, "DELETE_CONTENT", cpl.getText());

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"DELETE_CONTENT\">"
                + "<asset_uuid>urn:uuid:" + cpl.getText() + "</asset_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
    }

    /**
     * Returns the edit rate read from the CPL XML by HypervisorDao.getEditRate, or -1 when the
     * server refuses GET_CPL. loadProfile treats -1 and 0 as 24.
     */
    private double fetchEditRate(EncodedText cplUuid) {
        double rate = 0;
        LogManager.logNamed(host, "GET_CPL", cplUuid.getText());
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_CPL\">"
                + "<cpl_uuid>urn:uuid:" + cplUuid.getText() + "</cpl_uuid>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            rate = -1;
        } else {
            String pl = parser.findChildText(null, "response_text", null);
            rate = HypervisorDao.getEditRate(pl);
        }
        return rate;
    }

    /**
     * Builds a ProgramLine from the CPL's asset info: name, kind, duration in frames, edit rate,
     * picture encoding code, width, height, encryption, and a watched flag set for anything not
     * 2D. A refused request returns a placeholder named after the id, with zero values and
     * encryption set.
     */
    @Override
    public final ProgramLine loadProfile(EncodedText id) {
        String cplName = "";
        String cplType = "";
        long length = 0;
        double ratio = 0;
        byte c = 0;
        int w = 0;
        int h = 0;

        LogManager.logNamed(host, "GET_ASSET_INFO", id.getText(), "CPL");

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_ASSET_INFO\">"
                + "<asset_uuid>urn:uuid:" + id.getText() + "</asset_uuid>"
                + "<asset_type>" + "CPL" + "</asset_type>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String status = parser.getRootAttribute("status");
        if (!status.equals("OK")) {
            return new ProgramLine(id, id.getText(), 0, (byte) 0, 0, (byte) 0, 0, 0, null, (byte) 0, (byte) 0, (byte) 0, null, true);
        }
        cplName = parser.findChildAttribute("cpl", "name");
        cplType = parser.findChildAttribute("cpl", "kind");

        String durationStr = parser.findChildAttribute("cpl", "duration");
        if (durationStr == null || durationStr.equals("")) {
            durationStr = "0";
        }
        // h:m:s is converted to seconds and later multiplied by the rate: 01:30:00 at 24 gives
        // 5400 × 24 = 129600 frames.
        String[] durationParts = durationStr.split(":");
        for (int i = 0; i < durationParts.length; i++) {
            switch (i) {
                case 0:
                    length += (Long.parseLong(durationParts[i]) * 3600);
                    break;
                case 1:
                    length += (Long.parseLong(durationParts[i]) * 60);
                    break;
                case 2:
                    length += Long.parseLong(durationParts[i]);
                    break;
                default:
                    break;
            }
        }

        String stereo = parser.findChildAttribute("cpl", "presentation");
        Composition2 comp = database != null ? database.getComposition(id) : null;
        // A non-zero ratio stored in the database is used as is, except that 48 on a non-2D CPL is
        // read again from the server. Without a stored ratio, the rate always comes from GET_CPL.
        if (comp != null && comp.getRatio() != 0) {
            ratio = comp.getRatio();
            if (!stereo.equals("2D")) {
                if (ratio == 48) {
                    ratio = fetchEditRate(id);
                }
            }

        } else {
            ratio = fetchEditRate(id);
        }
        if (ratio == -1 || ratio == 0) {
            ratio = 24;
        }
        length = (long) (length * ratio);
        String cplMediaType = parser.findChildAttribute("cpl", "encoding");
        c = 0;
        // Encoding code: MPEG2 gives 1, JPEG2000 gives 2, anything else gives 0.
        if (cplMediaType.equals("MPEG2")) {
            c = 1;
        } else if (cplMediaType.equals("JPEG2000")) {
            c = 2;
        } else if (cplMediaType.equals("")) {
            c = 0;
        }
        // Width and height must be numeric, or Integer.parseInt throws out of the method.
        w = Integer.parseInt(parser.findChildAttribute("cpl", "width"));
        h = Integer.parseInt(parser.findChildAttribute("cpl", "height"));
        String encryptedStr = parser.findChildAttribute("cpl", "encrypted");
        boolean encrypted = false;
        if (encryptedStr.equals("no")) {
            encrypted = false;
        } else if (encryptedStr.equals("yes")) {
            encrypted = true;
        }
        ProgramLine profile = new ProgramLine(id, cplName, length, ProgramLine.parseKind(cplType), ratio, c, w, h, null, (byte) 0, (byte) 0, (byte) 0, null, encrypted);
        if (stereo.equals("2D")) {
            profile.setWatched(false);
        } else {
            profile.setWatched(true);
        }
        return profile;
    }

    /**
     * Lists the filler CPLs on the server. Each CPL from the unfiltered list is profiled and kept
     * when its name starts with BLACK in any letter case, titled / plus its URI part. Each CPL
     * costs at least one request. An error ends the listing and returns what was gathered so far.
     */
    @Override
    public final ArrayList<Composition2> listDocuments() {
        ArrayList<Composition2> result = new ArrayList<Composition2>();
        try {
            ArrayList<EncodedText> ids = listCplsUnfiltered(false);

            for (EncodedText id : ids) {
                ProgramLine profile = loadProfile(id);
                Composition2 comp = new Composition2(id, profile);
                if (comp.getName().toUpperCase().startsWith("BLACK")) {
                    comp.setTitle("/"+getDescription(comp.getOwner()));
                    result.add(comp);
                }
            }
        } catch (final Exception ex) {
            HypervisorDao.handleException( ex, null, false, null);
        }
        return result;
    }

    /**
     * The playout logs of the window: the server keeps one event log per day, so each day from the
     * window's start to its end (both included, default time zone) is requested in turn. A window
     * without a start gives an empty list; without an end, only the start day is read.
     */
    @Override
    public final ArrayList<Playlist> listGroups(DateRange window) {
        ArrayList<Playlist> logs = new ArrayList<Playlist>();
        if (window == null || window.getStart() == null) {
            return logs;
        }
        // Start normalised to midnight so the loop counts whole days. A window from 14:00 one day
        // to 09:00 two days later requests three days.
        Calendar day = Calendar.getInstance();
        day.setTime(window.getStart());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Date last = window.getEnd() != null ? window.getEnd() : window.getStart();
        // At most one year of days, so a reversed or unbounded window cannot loop for long.
        for (int i = 0; i < 366 && !day.getTime().after(last); i++) {
            logs.addAll(listEventLogs(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return logs;
    }

    /**
     * Fetches the playout log of one calendar day, formatted as yyyy-MM-dd in the local zone, and
     * parses it with HypervisorDao.parsePlayoutLog. A null result gives an empty list.
     */
    public final ArrayList<Playlist> listEventLogs(Date windowStart) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = df.format(windowStart);

        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<command version=\"2.2\" cmd=\"GET_EVENT_LOGS_SMPTE\">"
                + "<log date=\"" + dateString + "\" timeout=\"-1\"/>"
                + "</command>";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader parser = new GdcXmlReader(xmlText);
        String logBody = parser.findChildText(null, "response_text", null);
        parser.findChildText(null, "last_record_date_time", null);

        Playlist playlist = HypervisorDao.parsePlayoutLog(logBody, false);
        ArrayList<Playlist> playlists = new ArrayList<Playlist>();
        if (playlist != null) {
            playlists.add(playlist);
        }
        return playlists;
    }

    /**
     * Manual check against a server on the local machine, with no room or database. It loads one
     * CPL profile and the CPL list, printing only an exception message.
     */
    public static void main(String[] args) {
        ServeurGDC server = new ServeurGDC(null, null, "127.0.0.1");
        try {
            server.loadProfile(new EncodedText("0429ac7e-9e3a-4e19-89e1-d4540e611313"));
            server.listServers(false);
            System.out.println("");
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Always throws. addElement routes its LBL_ETEINDRE_SERVEUR item here and shows the exception.
     */
    @Override
    public final void close() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Sends a wake-on-LAN packet to the broadcast address derived from host and the stored user
     * value, passing the stored password value.
     */
    @Override
    public final void reset() {
        HypervisorDao.sendWakeOnLan( NetUtils.getBroadcastAddress(host,user), password);
    }

    /**
     * true means the connection alert is raised: the whole errors vector is cleared, leaving that
     * alert as its only entry. false removes just that alert. isReady and hasSlot pass true when
     * their probe fails.
     */
    @Override
    public final void setEnabled(boolean value) {
        if(value == true){
            if(errors.size()>0)
                errors.clear();
            this.errors.add(this.vendorName + " - "+ AbstractConnection.alertMessage);
        }else{
            this.errors.remove(this.vendorName + " - "+AbstractConnection.alertMessage);
        }
    }

    @Override
    public final int getMode(){
        return 0;
    }

    /**
     * Returns the live items list.
     */
    @Override
    public final ArrayList<Item> getElements() {
        return items;
    }

    /**
     * Dispatches by item: ingest items cancel their ingest through addFeature, LBL_ALLUMER_SERVEUR
     * calls reset, and LBL_ETEINDRE_SERVEUR calls close. Failures are shown, not thrown.
     */
    @Override
    public final void addElement(Item value) {
        try {
            if(value instanceof IngestItem) addFeature (((IngestItem) value).getSource());
            else if(value.getName().equals("LBL_ALLUMER_SERVEUR")) reset();
            else if(value.getName().equals("LBL_ETEINDRE_SERVEUR")) close();
        } catch (Exception ex) {
            HypervisorDao.showError( ex, null);
        }
    }

   @Override
    public final int getType2() {
        return 1;
    }

    /**
     * Stores the value in statusLevel, which getRoomNumber returns.
     */
    @Override
    public final void setRoomNumber(int value) {
        statusLevel = (value);
    }

    @Override
    public final int  getRoomNumber() {
        return statusLevel;
    }

    /**
     * Returns the vendor name string that also prefixes every alert in errors.
     */
    @Override
    public final String getRoomName() {
        return vendorName;
    }

    @Override
    public final void setPriority(int value) {
        throw new UnsupportedOperationException("Not supported yet.");  
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");  
    }

    @Override
    public final void setDescription2(String value) {
        throw new UnsupportedOperationException("Not supported yet.");  
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Localized server label followed by GDC.
     */
    @Override
    public String toString() {
        return Messages.getCreationDcpMessage("LBL_SERVEUR")+" GDC";
    }

    /**
     * Returns the errors vector itself, so later alert changes show through to the caller.
     */
    @Override
    public final Vector<String> listNames() {
        return errors;
    }

    /**
     * Returns the certificate text from GET_CERTIFICATES; a non-OK reply throws.
     */
    @SneakyThrows
    public final String getCertificate() {
        LogManager.logNamed(host, "GET_CERTIFICATES");
        String commandXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><command version=\"2.2\" cmd=\"GET_CERTIFICATES\" />";
        ByteSource response = sendCommand(commandXml);
        String xmlText = new BinaryReader(response).readRemainingString();

        GdcXmlReader reader = new GdcXmlReader(xmlText);
        String status = reader.getRootAttribute("status");
        if (!status.equals("OK")) {
            throw new GdcStatusAck( status);
        }
        return reader.findChildText(null, "certificate", null);
    }

   @Override
    public final int getTimeout() {
       throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Looks at the rows after position cplIndex and skips markers (kind 1). The first external
     * playlist row (kind 7) is returned, and any other kind ends the search with null. For rows
     * CPL, marker, marker, kind 7 with cplIndex 0, the kind 7 row is returned.
     */
    private static ScheduleRow findNextItemAfter(Vector<ScheduleRow> items, int cplIndex) {
        int itemCtr = 0;
        for (ScheduleRow item : items) {
            if (itemCtr > cplIndex) {
                if (item.getKind() == 7) {
                    return item;
                }
                if (item.getKind() != 1) {
                    return null;
                }
            }
            itemCtr++;
        }
        return null;
    }

}
