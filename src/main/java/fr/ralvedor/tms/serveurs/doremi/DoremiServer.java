/*
 * Talks to a playback server over a framed binary TCP protocol: command methods pass their request
 * to sendRequest, which reopens the shared socket when needed, discards stale input, writes a
 * frame with a running sequence number, then reads a 20-byte header and a body whose length that
 * header gives. Replies are parsed with BinaryReader; their last byte is a status code that most
 * methods turn into a CommandType when non-zero. Product-version answers and the composition and
 * asset lists are cached in fields, and version checks pick request codes and reply layouts.
 * Alerts accumulate as prefixed strings in a warnings list returned by listNames.
 */
package fr.ralvedor.tms.serveurs.doremi;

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
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ItemEntry;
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
import fr.ralvedor.tms.serveurs.SessionItem;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.SortableEntry;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.ber.BlockSize;
import fr.ralvedor.tms.serveurs.ber.ByteSource;
import fr.ralvedor.tms.serveurs.ber.Encoding;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxIngestServer;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.tms.util.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;

import javax.net.SocketFactory;

import lombok.SneakyThrows;

public class DoremiServer implements Device, ServerLink {

    /**
     * Holds the two power actions built by the constructor with ranks 1 and 2; getElements hands
     * out this same list and findActionById searches it by rank.
     */
    private ArrayList<Item> actions = new ArrayList<>();
    /**
     * Upper bound in bytes of each read call in readBody and the size of the scratch buffer in
     * drainStream; it doesn't limit the response size, since readBody loops until the full length
     * has arrived.
     */
    private static int bufferSize = 1024;
    private String host;
    /**
     * Read once when the object is built, through portSetting with 11730 as the fallback; setPort
     * overrides it, and a new value only takes effect at the next socket creation.
     */
    private int port = portSetting("doremiPort", 11730);
    private SocketFactory socketFactory = SocketFactory.getDefault();
    /**
     * Shared connection reused across requests; sendRequest replaces it whenever it is null,
     * closed or not connected, and isReady can leave it pointing at a closed probe socket, which
     * forces a reconnect on the next request.
     */
    private Socket socket;
    /**
     * Streams of the current socket, fetched again by sendRequest on each call and closed together
     * with the socket by closeStreams.
     */
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Running frame number starting at 1, advanced for each frame built by both sendRequest and
     * sendRequestNewSocket; reconnecting doesn't reset it.
     */
    private long sequence = 1;
    /**
     * Null until the first supportsCplInfoV2 call, then that method's cached answer for the
     * lifetime of the object.
     */
    private Boolean cachedKdmSupport = null;
    /**
     * Cached answer of supportsValidationFlag, null until first asked.
     */
    private Boolean cachedValidationSupport = null;
    /**
     * Cached answer of supportsSmartBlack, null until first asked.
     */
    private Boolean cachedSmartBlackSupport = null;
    /**
     * First 16-byte string of the product info reply, loaded by getIdentifier or upload; once set
     * it isn't queried again.
     */
    private String serialNumber = null;
    /**
     * Set through setDirectory and passed with host to NetUtils.getBroadcastAddress by reset.
     */
    private String user;
    /**
     * Set through setServerName and passed by reset to HypervisorDao.sendWakeOnLan together with
     * the broadcast address.
     */
    private String password;
    /**
     * Four bytes of the product info reply cached by getCachedProductInfo; they follow the four
     * bytes getStateInfo reads.
     */
    private FourByteVersion productInfo = null;
    /**
     * Only written by setRoomNumber and read back by getRoomNumber.
     */
    private int state;
    /**
     * Prefix of every warning string built here; warnings are added and removed by exact string
     * match, so changing it through setProductName leaves entries built with the old prefix in
     * place.
     */
    private String productName = "Doremi";
    /**
     * Live list of alert strings; listNames returns this same Vector, and setEnabled(true) empties
     * it before adding the connection alert.
     */
    private Vector<String> warnings = new Vector<String>();
    /**
     * Room this server belongs to, used for the lock check in validateSpl and as the owner of
     * local schedule rows.
     */
    private Salle device;
    /**
     * Local asset database; may be null, in which case validateSpl skips its extra key check.
     */
    private Database assetSource;
    /**
     * Designator cached by getVersion.
     */
    private String productCode = null;
    /**
     * Time in milliseconds of the last asset list load; 0 means never loaded, which forces
     * listSchedules to query.
     */
    private long assetsTime = 0;
    /**
     * Last asset list; listSchedules returns this object itself while the cache is fresh, so
     * callers changing it change the cache.
     */
    private Vector<Composition2> assets = new Vector<Composition2>();
    /**
     * Time in milliseconds of the last composition id load for listServers; 0 means never.
     */
    private long cplTime = 0;
    /**
     * Last composition id list from listServers, already filtered by availability when it was
     * loaded with forceRefresh.
     */
    private ArrayList<EncodedText> cpls = new ArrayList<EncodedText>();

    /**
     * Registers the two power actions that addElement later matches by name, rank 1 leading to
     * reset and rank 2 to close; no connection is opened here.
     */
    public DoremiServer(String host, Salle str, Database bs) {
        actions.add(new SessionItem(1, this, "LBL_ALLUMER_SERVEUR"));
        actions.add(new SessionItem(2, this, "LBL_ETEINDRE_SERVEUR"));
        this.host = host;
        device = str;
        assetSource = bs;
    }

    @Override
    public String getLabel() {
        return host;
    }

    /**
     * Changes the host used by the next socket creation; an already open socket stays connected to
     * the old host.
     */
    @Override
    public void setLabel(String label) {
        host = label;
    }

    /**
     * Stored as user, which reset uses to compute the broadcast address.
     */
    @Override
    public void setDirectory(String directory) {
        user = directory;
    }

    /**
     * Stored as password, which reset passes to the wake-on-LAN call.
     */
    @Override
    public void setServerName(String serverName) {
        password = serverName;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    /**
     * Port given by a setting of config.properties, or the protocol's default port when the key is
     * absent or empty.
     */
    protected static int portSetting(String key, int defaultPort) {
        String value = ConfigSettings.getProperty(key);
        // Surrounding spaces are trimmed, so ' 11731 ' gives 11731; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException while the object is being built.
        return (value == null || value.trim().isEmpty()) ? defaultPort : Integer.parseInt(value.trim());
    }

    /**
     * Closes the socket first and then the stream fields, which must be non-null; afterwards
     * sendRequest sees a closed socket and reconnects on its next call.
     */
    private void closeStreams() throws IOException {
        socket.close();
        inputStream.close();
        outputStream.close();
    }

    /**
     * Reports reachability: with no live socket it connects once through the socket factory and
     * closes that connection at once, clearing the connection alert on success; any exception sets
     * the alert and gives false.
     */
    @Override
    public synchronized final boolean isReady() {
        try {
            if (socket == null || socket.isClosed() || !socket.isConnected()) {

                // The probe is stored in the socket field and then closed, so the next sendRequest
                // finds a closed socket and opens a fresh connection.
                socket = socketFactory.createSocket(host, port);

                System.out.println(host);
                socket.close();
                setEnabled(false);
                return (true);
            } else if (socket.isConnected() && !socket.isClosed()) {

                return (true);
            } else {

                return (false);
            }
        } catch (Exception e) {

            setEnabled(true);
            return (false);
        }
    }

    /**
     * Same check as isReady but through SocketConnector with the given timeout, on a local socket
     * that never replaces the shared one; unlike isReady it isn't synchronized.
     */
    @Override
    public final boolean hasSlot(int timeout) {
        try {
            if (socket == null || socket.isClosed() || !socket.isConnected()) {
                Socket probe = SocketConnector.connect(host, port, timeout);
                probe.close();
                setEnabled(false);
                return (true);
            } else if (socket.isConnected() && !socket.isClosed()) {
                return (true);
            } else {
                return (false);
            }
        } catch (Exception e) {
            setEnabled(true);
            return (false);
        }
    }

    /**
     * The argument is true to raise the connection alert: that case first empties the whole
     * warnings list, dropping disk, projector and lamp warnings too, so [prefix - low disk]
     * becomes [prefix - alert text]. False removes only the alert entry and keeps the others.
     */
    @Override
    public final void setEnabled(boolean disabled) {
        if (disabled) {
            if (warnings.size() > 0) {
                warnings.clear();
            }
            warnings.add(productName + " - " + AbstractConnection.alertMessage);
        } else {
            warnings.remove(productName + " - " + AbstractConnection.alertMessage);
        }
    }

    @SneakyThrows
    protected final synchronized ByteSource sendRequest(byte[] requestType, byte[]... items) throws SocketException, UnknownHostException {
        if (socket == null || socket.isClosed() || !socket.isConnected()) {
            // Connection is attempted twice: if the first creation fails, any old socket is closed
            // and one more attempt is made; only a second failure raises the connection alert and
            // propagates.
            try {
                socket = socketFactory.createSocket(host, port);
                socket.setKeepAlive(true);
                // Reads block for up to 300000 ms, five minutes, before a SocketTimeoutException,
                // which readBody passes on to the caller.
                socket.setSoTimeout(300000);
                setEnabled(false);
            } catch (Exception e) {
                try {
                    if (socket != null) {
                        closeStreams();
                    }
                    socket = socketFactory.createSocket(host, port);
                    socket.setKeepAlive(true);
                    socket.setSoTimeout(300000);
                    setEnabled(false);
                } catch (Exception ee) {
                    setEnabled(true);
                    throw ee;
                }

            }
        }

        // Streams are fetched from whichever socket is current, so they match a socket just
        // reopened above.
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();

        // Bytes left over from an earlier reply that wasn't fully read would otherwise be taken as
        // the header of this one.
        drainStream(inputStream);

        int length = 0;

        byte[] request = buildFrame(requestType, items);

        try {
            outputStream.write(request);
        } catch (Exception e) {
            // A failed write closes the socket so the next request reconnects instead of reusing a
            // broken stream.
            closeStreams();
            throw e;
        }

        byte[] response;
        try {
            // The 20-byte header mirrors the first 20 bytes buildFrame writes: 13 header bytes, 3
            // type bytes and a 4-byte length field.
            response = readBody(inputStream, 20);
        } catch (IOException e) {
            closeStreams();
            throw e;
        }

        ByteSource data = new ByteSource();
        // The first 16 bytes are loaded as a fixed block and the bytes from offset 16 are decoded
        // as BER, which gives the body length read next.
        data.load(response, 0, BlockSize.SixteenBytes);
        data.setEncoding(Encoding.BER);
        data.load(response, 16, Encoding.BER);

        length = data.bodyLength();
        byte[] bodyData;
        try {
            // The body length covers everything after the 20 header bytes; reading exactly that
            // many keeps the stream aligned for the next request.
            bodyData = readBody(inputStream, length);
        } catch (IOException e) {
            closeStreams();
            throw e;
        }
        data.setBody(bodyData);

        return (data);
    }

    /**
     * Same exchange as sendRequest but on a throwaway socket closed after the reply, so the shared
     * socket, its streams and the warnings are left untouched; the frame still takes the next
     * shared sequence number. upload uses it to store keys.
     */
    private synchronized ByteSource sendRequestNewSocket(byte[] requestType, byte[]... items) throws IOException {
        Socket socket = this.socketFactory.createSocket(host, port);
        socket.setKeepAlive(true);
        socket.setSoTimeout(300000);
        InputStream inputStream = socket.getInputStream();
        OutputStream outputStream = socket.getOutputStream();

        drainStream(inputStream);

        int length = 0;

        byte[] request = buildFrame(requestType, items);

        try {
            outputStream.write(request);
        } catch (Exception e) {
            socket.close();
            inputStream.close();
            outputStream.close();
            throw e;
        }

        byte[] response;
        try {
            response = readBody(inputStream, 20);
        } catch (IOException e) {
            // Only the socket is closed here; closing a socket also closes its streams.
            socket.close();
            throw e;
        }

        ByteSource data = new ByteSource();
        data.load(response, 0, BlockSize.SixteenBytes);
        data.setEncoding(Encoding.BER);
        data.load(response, 16, Encoding.BER);

        length = data.bodyLength();
        byte[] bodyData;
        // The finally block closes the socket whether the body read succeeds or throws.
        try {
            bodyData = readBody(inputStream, length);
        } finally {
            socket.close();
        }
        data.setBody(bodyData);

        return (data);
    }

    // Reads exactly length bytes of the response (header or body), in chunks of at most bufferSize
    private static byte[] readBody(InputStream in, int length) throws IOException {
        // A negative length from a malformed header is rejected before allocation; a length of 0
        // returns an empty array without reading.
        if (length < 0) {
            throw new IOException("Invalid response body length: " + length);
        }
        byte[] body = new byte[length];
        int i = 0;
        // read may return fewer bytes than asked, so the loop continues from offset i; for length
        // 3000 and bufferSize 1024 it asks for at most 1024, 1024 and 952 bytes.
        while (i < length) {
            int read = in.read(body, i, Math.min(length - i, bufferSize));
            // End of stream before the full length means the peer closed the connection; the
            // message reports how many bytes had arrived.
            if (read < 0) {
                throw new IOException("Connection closed after " + i + " of " + length + " bytes");
            }
            i += read;
        }
        return (body);
    }

    // Frame: 13-byte header, 3-byte request type, 4-byte length, 4-byte sequence number, then the items
    private byte[] buildFrame(byte[] requestType, byte[]... items) {
        // The length field counts the 4 sequence bytes plus the items but not the first 20 bytes:
        // one 16-byte item gives length 20 and a 40-byte frame, with the item at offsets 24 to 39.
        int length = 4 + totalLength(items);
        byte[] request = new byte[length + 20];

        // requestType must have at least 3 bytes and KEY_HEADER at least 13, or arraycopy throws.
        System.arraycopy(KeyConstants.KEY_HEADER, 0, request, 0, 13);
        System.arraycopy(requestType, 0, request, 13, 3);
        // The length goes through toSequenceBytes, so its first byte is also overwritten with 0x83
        // and only the low three bytes carry the value.
        System.arraycopy(toSequenceBytes(length), 0, request, 16, 4);
        System.arraycopy(this.nextSequenceBytes(), 0, request, 20, 4);

        int offset = 0;
        for (byte[] item : items) {
            // Items are packed back to back in argument order with no separators, so each item
            // must already have the size the server expects at that position.
            System.arraycopy(item, 0, request, offset + 24, item.length);
            offset += item.length;
        }
        return (request);
    }

    // Reads and discards whatever is still pending on the stream before a new request
    private byte[] drainStream(InputStream data) {
        byte[] buffer = new byte[bufferSize];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            if (data != null) {
                int number = 0;
                // available() only reports bytes already received, so the drain never waits for
                // data still in transit; the loop stops when nothing is buffered or end of stream
                // is reached.
                while (number != -1 && data.available() > 0) {
                    number = data.read(buffer, 0, buffer.length);
                    if (number > 0) {
                        baos.write(buffer, 0, number);
                    }
                }
            }
        } catch (IOException ioe) {
            LogManager.logNamedWithLevel(getLabel(), " +++++++++++++++++++++++++> problème de lecture de inputstream!!! : " + ioe.toString(), Level.FINEST);
            // On a read error the method logs and returns null; both callers ignore the return
            // value, so the request still goes on.
            return (null);
        }
        LogManager.logNamedWithLevel(getLabel(), "Vidage inputStream ==> " + (baos.size() == 0 ? "vide" : TextUtils.toHex(baos.toByteArray())), Level.FINEST);
        return (baos.toByteArray());
    }

    /**
     * With no items the sum is 0, which gives buildFrame a 24-byte frame with a length field of 4.
     */
    private static int totalLength(byte[]... contents) {
        int length = 0;
        for (byte[] content : contents) {
            length += content.length;
        }
        return (length);
    }

    /**
     * Post-increment: the first frame carries 1, the next 2, and so on.
     */
    private byte[] nextSequenceBytes() {
        return (toSequenceBytes(sequence++));
    }

    // Big-endian 4-byte value whose first byte is replaced by 0x83
    private static byte[] toSequenceBytes(long number) {
        final byte SEQUENCE = (byte) 0x83;
        byte[] bytes = new byte[4];

        for (int i = 0; i < 4; i++) {
            // spaceNeeded is 24, 16, 8 and 0 for i from 0 to 3, so byte i takes bits 31-24 down to
            // 7-0; for 5 the bytes are 00 00 00 05, which become 83 00 00 05.
            int spaceNeeded = (4 - i - 1) << 3;
            bytes[i] = (byte) ((number & (255 << spaceNeeded)) >>> spaceNeeded);
        }

        // Values of 2^24 or more lose their top byte here, so 16777217 is sent the same as 1.
        bytes[0] = SEQUENCE;
        return (bytes);
    }

    /**
     * Queries disk usage (logged as GET_DATA_DISK_SPACE_USAGE) and returns size, free and percent
     * as a Segment; it also adds the low-disk warning once when the Segment reports nearly empty
     * and removes it otherwise.
     */
    @Override
    @SneakyThrows
    public Segment getProjector() {
        LogManager.logNamed(getLabel(), "GET_DATA_DISK_SPACE_USAGE");
        ByteSource data = sendRequest(KeyConstants.CODE_801);

        BinaryReader parser = new BinaryReader(data);
        // The status code is the final byte of the reply; a non-zero value aborts with a
        // CommandType carrying it, and the readLong32 after it skips a four-byte field ahead of
        // the payload. Most parsers below follow this same pattern.
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long size = parser.readLong();
        long free = parser.readLong();
        long percent = parser.readLong();

        Segment requestedSize = new Segment(size, free, percent);
        String warning = productName + " - " + MessageKeys.LOW_DISK_SPACE_KEY;
        if (requestedSize.isNearlyEmpty()) {
            // The contains check keeps the warning from being listed twice across repeated polls.
            if (!warnings.contains(warning)) {
                warnings.add(warning);
            }
        } else {
            warnings.remove(warning);
        }
        return (requestedSize);
    }

    /**
     * Returns the single loop mode byte; getStatus2 only treats a 0 here as one condition for
     * reporting state 1.
     */
    public final byte getLoopMode() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_LOOP_MODE_SPL");
        ByteSource data = sendRequest(KeyConstants.CODE_323);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        byte mode = parser.readByte();

        return (mode);
    }

    /**
     * Reads playback status with a zero argument; states other than 2 and 3 return a ScheduleItem
     * holding only the state, while 2 and 3 parse ids and timing and send further requests: SPL
     * info, composition info when a playlist id is set, and possibly loop mode and scheduler
     * state.
     */
    @Override
    public ScheduleItem getStatus2() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_STATUS_SPL2", "0");
        ByteSource data = sendRequest(KeyConstants.CODE_31B1, BinaryReader.longToBytes(0));

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();

        byte state = parser.readByte();

        // These branches assign each state its own value, so any other byte, including a negative
        // one, passes through unchanged.
        if (state == 0) {
            state = 0;
        } else if (state == 3) {
            state = 3;
        } else if (state == 2) {
            state = 2;
        } else if (state == 1) {
            state = 1;
        }

        if (state != 3 && state != 2) {
            return (new ScheduleItem(state));
        } else {
            byte[] programIdBytes = parser.readUuidBytes();
            BinaryValue programId = new BinaryValue(programIdBytes);
            // The SPL name comes from a separate GET_SPL_INFO request; parser keeps reading the
            // already loaded reply, so that nested request doesn't disturb it.
            NamedOffset splInfo = getSplInfo(programId);
            long length = parser.readLong32();
            long size = parser.readLong32();

            byte[] playlistIdBytes = parser.readUuidBytes();
            EncodedText playlistId = null;
            String playlistName = "";
            byte type = 0;
            // A nil playlist id leaves playlistId null, the name empty and the type 0, without any
            // composition request.
            if (!BinaryReader.isNilUuid(playlistIdBytes)) {
                playlistId = new EncodedText(playlistIdBytes);
                ProgramLine playlistInfo = loadProfile(playlistId);
                playlistName = playlistInfo.getTitle();
                type = playlistInfo.getKind();
            }

            // One 16-byte id is skipped before the sound profile id.
            parser.readUuidBytes();
            byte[] soundProfileIdBytes = parser.readUuidBytes();

            long soundProfileDuration = parser.readLong32();

            parser.readLong32();
            parser.readLong32();
            int soundProfileUpdateRate = parser.readShort();
            int playlistUpdateRate = parser.readShort();
            long soundProfileQuantum = parser.readLong32();
            long playlistQuantum = parser.readLong32();

            long start = 0;
            long duration = 0;

            // Guards the divisions against a zero rate: if either rate is 0 the product is 0 and
            // start and duration stay 0. With rates 24 and 48, quanta 240 and 480 and duration 10,
            // start = (240/24)*48 = 480 and duration = (480/24)*48 + (480 - 10) = 1430; integer
            // division truncates, so 250/24 counts as 10.
            if (soundProfileUpdateRate * playlistUpdateRate != 0) {
                start = ((soundProfileQuantum / soundProfileUpdateRate) * playlistUpdateRate);
                duration = (((playlistQuantum / soundProfileUpdateRate) * playlistUpdateRate) + (start - soundProfileDuration));
            }

            // When length equals size, the loop mode is 0 and the scheduler byte is 1, the state
            // is reported as 1; the && order means the two extra requests are sent only when
            // length and size match.
            if (length == size && getLoopMode() == 0 && readStatusByte() == 1) {
                state = 1;
            }

            // size and length are passed in that order, and duration before start.
            return new ScheduleItem(state, new BinaryValue(programIdBytes), splInfo.getName(), size, length, playlistId, playlistName, new TextValue(BinaryReader.bytesToUuid(soundProfileIdBytes)), duration, start, type);
        }
    }

    /**
     * Skips the echoed 16-byte id and returns the 128-byte name with the 32-bit timestamp that
     * follows it.
     */
    public final NamedOffset getSplInfo(BinaryValue programId) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_SPL_INFO", programId.toString());
        ByteSource data = sendRequest(KeyConstants.CODE_330, programId.getBytes());

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();

        parser.readUuidBytes();
        String programName = parser.readString(128);
        long validationTimestamp = parser.readLong32();
        return (new NamedOffset(programName, validationTimestamp));
    }

    /**
     * Validates without marking the result as coming from a second server.
     */
    @Override
    public final ValidationIssue createRecord(BinaryValue programId, Date refTime, ServerLink sl) throws CommandType, SocketException, UnknownHostException {
        return (validateSpl(programId, refTime, sl, false));
    }

    // Validates the SPL on this server, then on the linked server when this one reports it valid
    private ValidationIssue validateSpl(BinaryValue programId, Date refTime, ServerLink sl, boolean isSlaveServer) throws CommandType, SocketException, UnknownHostException {
        EncodedText playlistId = null;
        String playlistName = null;

        LogManager.logNamed(getLabel(), "VALIDATE_SPL", programId.toString(), formatDate(refTime), "0");
        ByteSource data = sendRequest(KeyConstants.CODE_325, programId.getBytes(),
                BinaryReader.stringToFixedBytes(formatDate(refTime), 32), BinaryReader.longToBytes(0));

        BinaryReader parser = new BinaryReader(data);
        // The status byte is read only to move past it; the outcome comes from the type and result
        // bytes, and a type of 0 or less counts as valid before the key check below.
        parser.readLastByte();
        parser.readLong32();
        byte type = parser.readByte();
        byte result = parser.readByte();

        byte[] playlistIdBytes = parser.readUuidBytes();
        // The reason is the text between the 16-byte id and the trailing status byte: the skipped
        // field, type, result and id take 22 bytes and the status byte one more, hence 23.
        String reason = parser.readString(data.bodyLength() - 23);
        int code;

        // Result mapping when type is positive: 2 gives code 2; 1 gives 4; 3 gives 3; 4 gives 5;
        // 14 gives 14 if the room reports isLocked2, otherwise 0 with the reason cleared; 5, 254
        // and 255 give 6; anything else gives 1. Only the 1, 3, 4, 5, locked 14, 254 and 255 cases
        // fill the composition id and name.
        if (type > 0) {
            if (result == 2) {
                code = 2;
            } else if ((result == 1 || result == 3 || result == 4 || result == 5 || result == (byte) 254 || result == (byte) 255) || (result == 14 && this.device.isLocked2())) {
                if (result == 1) {
                    code = 4;
                } else if (result == 3) {
                    code = 3;
                } else if (result == 4) {
                    code = 5;
                } else if (result == 14) {
                    code = 14;
                } else {
                    code = 6;
                }
                playlistId = new EncodedText(playlistIdBytes);
                // The name comes from a RETR_SPL request and a full parse of the playlist text
                // through findEntry.
                playlistName = findEntry(programId).findEntryLabel(playlistId);
            } else if (result == 14) {
                code = 0;
                reason = "";
            } else {
                code = 1;
            }
        } else {
            code = 0;
        }

        // On servers at or above the validation-flag version, a still-valid SPL is rechecked
        // against the local database: the first encrypted composition without a key turns the
        // result into code 5 with that composition named; with no asset database the list stays
        // empty and the result stays 0.
        if (supportsValidationFlag() && code == 0) {
            ArrayList<String> playlists = new ArrayList<String>();
            if (this.assetSource != null) {
                playlists = PlaylistDao.findEncryptedCplsNotInKdm(assetSource, programId, refTime, device);
            }
            if (!playlists.isEmpty()) {
                code = 5;
                playlistId = new EncodedText(playlists.get(0));
                Composition2 tc = assetSource.getComposition(playlistId);
                if (tc != null) {
                    playlistName = tc.getName();
                }

                reason = Messages.getMessage("MSG_VALIDATION_SPL_KDM_INVALIDE");
            } else {
                code = 0;
            }
        }

        // When sl is given and the local result is valid, the local result is dropped and sl, cast
        // to DoremiServer, validates with a null sl so the chain stops after one hop; its result
        // is flagged as slave. A failing local result is returned without asking sl.
        if (sl != null && code == 0) {
            DoremiServer dc = (DoremiServer) sl;
            return (dc.validateSpl(programId, refTime, null, true));
        }

        ValidationIssue vr = new ValidationIssue((short) code, playlistId, playlistName, reason);
        vr.setSlave(isSlaveServer);
        return (vr);
    }

    /**
     * Validates one composition for refTime; a result byte of 0 or at least 4 counts as available.
     * The byte is signed, so results 254 and 255 read as -2 and -1 and count as unavailable; the 7
     * bytes left out of the message are the skipped field, two single bytes and the status byte.
     */
    @Override
    public final boolean isAvailable(EncodedText cplId, Date refTime) throws SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "VALIDATE_CPL", cplId.getText(), formatDate(refTime), "0");
        ByteSource data = sendRequest(KeyConstants.CODE_10B, BinaryReader.uuidStringToBytes(cplId.getText()), BinaryReader.stringToFixedBytes(formatDate(refTime), 32), BinaryReader.longToBytes(0));

        BinaryReader parser = new BinaryReader(data);
        parser.readLastByte();
        parser.readLong32();
        parser.readByte();
        byte result = parser.readByte();
        parser.readString(data.bodyLength() - 7);

        return (result == 0 || result >= 4);
    }

    /**
     * Sends the same validation request as isAvailable but returns true only for result 0, so
     * results 4 and up count as available there yet not here.
     */
    @Override
    public final boolean isBlocked(EncodedText cplId, Date refTime) throws SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "VALIDATE_CPL", cplId.getText(), formatDate(refTime), "0");
        ByteSource data = sendRequest(KeyConstants.CODE_10B, BinaryReader.uuidStringToBytes(cplId.getText()), BinaryReader.stringToFixedBytes(formatDate(refTime), 32), BinaryReader.longToBytes(0));

        BinaryReader parser = new BinaryReader(data);
        parser.readLastByte();
        parser.readLong32();
        parser.readByte();
        byte result = parser.readByte();
        parser.readString(data.bodyLength() - 7);

        return (result == 0);
    }

    /**
     * Sends DELETE_SPL for the given id and raises CommandType on a non-zero status.
     */
    @Override
    public final void addEntry(BinaryValue programId) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "DELETE_SPL", programId.toString());
        ByteSource data = sendRequest(KeyConstants.CODE_350, programId.getBytes());

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
    }

    /**
     * Sends DELETE_CPL for the given composition id; a non-zero status raises CommandType.
     */
    @Override
    public final void applyProfile(EncodedText cplId) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "DELETE_CPL", cplId.toString());
        ByteSource data = sendRequest(KeyConstants.CODE_105, cplId.getBytes());

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
    }

    /**
     * Picks GET_CPL_INFO2 on servers at or above the version checked by supportsCplInfoV2,
     * GET_CPL_INFO otherwise; the first call can add a product info request to learn that version.
     */
    @Override
    public ProgramLine loadProfile(EncodedText cplId) throws CommandType, SocketException, UnknownHostException {
        if (!supportsCplInfoV2()) {
            LogManager.logNamed(getLabel(), "GET_CPL_INFO", cplId.toString());
            return (getCplInfoWithCommand(cplId, KeyConstants.CODE_130));
        } else {
            LogManager.logNamed(getLabel(), "GET_CPL_INFO2", cplId.toString());
            return (getCplInfoWithCommand(cplId, KeyConstants.CODE_131));
        }
    }

    /**
     * Parses composition details: 128-byte title, rating, size, frame rate, kind, picture size,
     * encryption, channels, setup and the asset ids. The extra four-byte tail is read only when
     * supportsCplInfoV2 is true, whatever requestType was passed, so the request code and that
     * check must agree.
     */
    public final ProgramLine getCplInfoWithCommand(EncodedText cplId, byte[] requestType) throws CommandType, SocketException, UnknownHostException {
        ByteSource data = sendRequest(requestType, cplId.getBytes());
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        parser.readUuidBytes();
        parser.readByte();
        String title = parser.readString(128);
        byte rating = parser.readByte();
        long size = parser.readLong32();
        // Frame rate is the quotient of two 32-bit fields read left to right, e.g. 24000/1001 ≈
        // 23.976; a zero divisor gives Infinity or NaN in double arithmetic rather than an
        // exception.
        double frameRate = (double) parser.readLong32() / parser.readLong32();

        byte flags = parser.readByte();
        int kind;
        // Kinds 1 to 3 are kept and any other byte maps to 0.
        switch (flags) {
            case 1:
                kind = 1;
                break;
            case 2:
                kind = 2;
                break;
            case 3:
                kind = 3;
                break;
            default:
                kind = 0;
                break;
        }
        int width = parser.readShort();
        int height = parser.readShort();
        byte encryption = parser.readByte();
        parser.readByte();
        byte channels = parser.readByte();
        byte setup = parser.readByte();
        parser.readByte();
        long assets = parser.readLong32();
        parser.readLong32();

        ArrayList<ByteArrayValue> assetItems = new ArrayList<>();
        // One 16-byte id follows per announced asset; the last constructor argument records
        // whether there was at least one.
        for (long i = 0; i < assets; i += 1) {
            byte[] items = parser.readUuidBytes();
            assetItems.add(new ByteArrayValue(items));
        }

        ProgramLine playlistInfos = new ProgramLine(cplId, title, size, rating, frameRate, (byte) kind, width, height, null, encryption, channels, setup, assetItems, assets > 0);
        if (supportsCplInfoV2()) {
            parser.readByte();
            parser.readByte();
            parser.readByte();
            // Only the fourth byte of the extended tail matters: 2 marks the composition as
            // watched, any other value as not watched.
            byte seen = parser.readByte();
            if (seen == 2) {
                playlistInfos.setWatched(true);
            } else {
                playlistInfos.setWatched(false);
            }
        } else {
            playlistInfos.setWatched(false);
        }
        return (playlistInfos);
    }

    /**
     * Sends PLAY_SPL unless the status type is 1, which raises ServerException(0); the status
     * check itself can cost several requests, and the play reply is not inspected.
     */
    @Override
    public final void refresh() throws ServerException, SocketException, UnknownHostException {
        if (getStatus2().getType() == 1) {
            throw new ServerException((byte) 0);
        }

        LogManager.logNamed(getLabel(), "PLAY_SPL");
        sendRequest(KeyConstants.CODE_3B0);
    }

    /**
     * PAUSE_SPL with the same refusal on status type 1 as refresh; the reply is not inspected.
     */
    @Override
    public final void reconnect() throws ServerException, SocketException, UnknownHostException {
        if (getStatus2().getType() == 1) {
            throw new ServerException((byte) 0);
        }

        LogManager.logNamed(getLabel(), "PAUSE_SPL");
        sendRequest(KeyConstants.CODE_3D0);
    }

    /**
     * EJECT_SPL with no status check and no reply parsing; the skip commands in unlock and lock
     * below work the same way.
     */
    @Override
    public final void disconnect() throws SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "EJECT_SPL");
        sendRequest(KeyConstants.CODE_3F0);
    }

    @Override
    public final void unlock() throws SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "SKIP_FORWARD_SPL");
        sendRequest(KeyConstants.CODE_311);
    }

    @Override
    public final void lock() throws SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "SKIP_BACKWARD_SPL");
        sendRequest(KeyConstants.CODE_313);
    }

    /**
     * Jumps forward only in status type 3, otherwise ServerException(1); the jump is capped at
     * getStartTime minus getEndTime of the status. With 1000 and 100 there and an offset of 2000
     * the request carries 900; an offset of 60 is sent as is.
     */
    @Override
    public final void stopPlayback(int offset) throws ServerException, SocketException, UnknownHostException {
        ScheduleItem state = getStatus2();
        if (state.getType() != 3) {
            throw new ServerException((byte) 1);
        }

        long current = state.getEndTime();
        long total = state.getStartTime();
        long jump = offset > total - current ? total - current : offset;

        LogManager.logNamed(getLabel(), "JUMP_FORWARD_SPL", "" + jump);
        sendRequest(KeyConstants.CODE_315, BinaryReader.longToBytes(jump));
    }

    /**
     * Backward jump with the same type-3 requirement, capped at getEndTime: with 30 there, an
     * offset of 60 sends 30.
     */
    @Override
    public final void startPlayback(int offset) throws ServerException, SocketException, UnknownHostException {
        ScheduleItem state = getStatus2();
        if (state.getType() != 3) {
            throw new ServerException((byte) 1);
        }

        long current = state.getEndTime();
        long jump = offset > current ? current : offset;

        LogManager.logNamed(getLabel(), "JUMP_BACKWARD_SPL", "" + jump);
        sendRequest(KeyConstants.CODE_317, BinaryReader.longToBytes(jump));
    }

    /**
     * Lists SPL ids, then asks GET_SPL_INFO for each one; an id whose lookup fails is reported
     * through handleException and left out, so the result can hold fewer entries than the count
     * the server gave. Sorted by ChannelItem's natural order.
     */
    @Override
    public final Vector<ChannelItem> listEntries() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_SPL_LIST");
        ByteSource data = sendRequest(KeyConstants.CODE_310);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long count = parser.readLong32();
        parser.readLong32();

        Vector<ChannelItem> schedules = new Vector<ChannelItem>();
        for (int i = 0; i < count; i++) {
            BinaryValue programId = new BinaryValue(parser.readUuidBytes());
            try {
                NamedOffset splInfo = getSplInfo(programId);
                ChannelItem schedule = new ChannelItem(programId, splInfo.getName());
                schedules.add(schedule);
            } catch (Exception e2) {
                HypervisorDao.handleException(e2, null, false, null);
            }
        }
        Collections.sort(schedules);
        return (schedules);
    }

    /**
     * Sends LOAD_SPL_BY_UUID; the reply is not parsed.
     */
    @Override
    public final void removeEntry(BinaryValue scheduleId) throws SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "LOAD_SPL_BY_UUID", scheduleId.toString());
        sendRequest(KeyConstants.CODE_390, scheduleId.getBytes());
    }

    /**
     * Returns the SPL text held by the server; length minus 5 leaves out the four skipped bytes
     * and the status byte.
     */
    @Override
    public String getEntryLabel(BinaryValue scheduleId) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "RETR_SPL", scheduleId.toString());
        ByteSource data = sendRequest(KeyConstants.CODE_31D0, scheduleId.getBytes());

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        return (parser.readString(parser.length() - 5));
    }

    /**
     * Fetches the SPL text and parses it with the local asset database into a ShowInfo2; a failed
     * fetch propagates as CommandType.
     */
    @Override
    public ShowInfo2 findEntry(BinaryValue programId) throws CommandType, SocketException, UnknownHostException {
        String schedule = getEntryLabel(programId);
        return (HypervisorDao.parseCompositionPlaylist(schedule, assetSource, null, false));
    }

    /**
     * Stores an SPL text; when the server is at or above the smart-black version and the setting
     * doesn't disable it, annotation texts Black and Black 3D are rewritten first. replaceAll
     * takes regex patterns, which here hold no special characters and so match literally. The
     * reply is not checked.
     */
    @Override
    public final void sendCommand(String schedule, boolean sortFrames) throws SocketException, UnknownHostException {
        if (supportsSmartBlack() && !ConfigSettings.isDisableSmartBlack()) {
            schedule = schedule.replaceAll("<AnnotationText>Black 3D</AnnotationText>", "<AnnotationText>Smart Black</AnnotationText>");
            schedule = schedule.replaceAll("<AnnotationText>Black</AnnotationText>", "<AnnotationText>Smart Black</AnnotationText>");
        }
        byte[] data = BinaryReader.stringToBytes(schedule);
        LogManager.logNamed(getLabel(), "STORE_SPL", schedule);
        sendRequest(KeyConstants.CODE_31F0, data);
    }

    /**
     * Reads two SNMP values and returns null if either can't be read; when the second is 1 and the
     * first isn't, it adds the lost projector connection warning and returns 0, otherwise removes
     * that warning and returns 1.
     */
    @Override
    public Byte getVolumeLevel() {
        String stateProj = HypervisorDao.getSnmpValue(host, "1.3.6.1.4.1.24391.1.6.1.2.1.0");
        if (stateProj == null) {
            return (null);
        }
        String stateCiServ = HypervisorDao.getSnmpValue(host, "1.3.6.1.4.1.24391.1.6.1.3.1.0");
        if (stateCiServ == null) {
            return (null);
        }
        if ("1".equals(stateCiServ) && !"1".equals(stateProj)) {
            if (warnings.contains(productName + " - " + MessageKeys.PROJECTOR_CONNECTION_LOST_KEY) == false) {
                warnings.add(productName + " - " + MessageKeys.PROJECTOR_CONNECTION_LOST_KEY);
            }
            return ((byte) 0);
        } else {
            warnings.remove(productName + " - " + MessageKeys.PROJECTOR_CONNECTION_LOST_KEY);
        }
        return ((byte) 1);
    }

    /**
     * Returns null without a value, 0 and clears the degraded warning when the value is 0, and 1
     * with the degraded warning for any other value.
     */
    @Override
    public Byte getBrightness() {
        String lampsState = HypervisorDao.getSnmpValue(host, "1.3.6.1.4.1.24391.1.3.9.1.4.1");
        if (lampsState == null) {
            return (null);
        }

        if ("0".equals(lampsState)) {
            warnings.remove(productName + " - " + MessageKeys.DEGRADED_KEY);
            return ((byte) 0);
        }

        if (warnings.contains(productName + " - " + MessageKeys.DEGRADED_KEY) == false) {
            warnings.add(productName + " - " + MessageKeys.DEGRADED_KEY);
        }
        return ((byte) 1);
    }

    /**
     * Returns null without a value, 1 when the value is 1 and 0 for anything else.
     */
    @Override
    public Byte getContrast() {
        String contrastState = HypervisorDao.getSnmpValue(host, "1.3.6.1.4.1.24391.1.3.9.1.3.1");
        if (contrastState == null) {
            return (null);
        }
        if ("1".equals(contrastState)) {
            return ((byte) 1);
        } else {
            return ((byte) 0);
        }
    }

    /**
     * Reads the scheduler flag (GET_SCHEDULER_ENABLE) and folds every value other than 1 into 0.
     */
    @Override
    public final byte readStatusByte() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_SCHEDULER_ENABLE");
        ByteSource data = sendRequest(KeyConstants.CODE_4F0);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        byte enabled = parser.readByte();
        return ((enabled == 1) ? (byte) 1 : (byte) 0);
    }

    /**
     * Any non-zero argument is sent as 1, e.g. 5 becomes 1, in a single one-byte item; the reply
     * is not checked.
     */
    @Override
    public final void writeStatusByte(byte enabled) throws SocketException, UnknownHostException {
        enabled = (enabled == 0) ? 0 : (byte) 1;
        LogManager.logNamed(getLabel(), "SET_SCHEDULER_ENABLE", "" + enabled);
        sendRequest(KeyConstants.CODE_4D0, new byte[][]{{enabled}});
    }

    /**
     * Loads one schedule entry by id; handles other than BigIntegerValue give null, as does an
     * empty 32-byte time string. With validate false the validation result is a blank code-0
     * issue.
     */
    public ScheduleEntry2 getScheduleInfo(TextHolder handle, boolean validate, ServerLink sl) throws CommandType, SocketException, UnknownHostException {
        if (!(handle instanceof BigIntegerValue)) {
            return (null);
        }
        BigIntegerValue lv = (BigIntegerValue) handle;
        LogManager.logNamed(getLabel(), "GET_SCHEDULE_INFO_2", "" + lv.getBigInteger());
        ByteSource data = sendRequest(KeyConstants.CODE_471, BinaryReader.bigIntegerToBytes(lv.getBigInteger()));

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        parser.readBigInteger64();
        byte[] programIdBytes = parser.readUuidBytes();
        Date scheduleTime = null;
        Long position = null;
        BinaryValue programId;
        try {
            String scheduleTimeValue = parser.readString(32);
            if ("".equals(scheduleTimeValue)) {
                return (null);
            }
            scheduleTime = HypervisorDao.parseIsoDateTime(scheduleTimeValue);
            position = parser.readLong32();

            programId = new BinaryValue(programIdBytes);
            NamedOffset splInfo = getSplInfo(programId);
            ValidationIssue vr = null;
            if (validate) {
                vr = this.validateSpl(programId, scheduleTime, sl, false);
            } else {
                vr = new ValidationIssue((short) 0, null, null, null);
            }
            ScheduleEntry2 result = new ScheduleEntry2(new BinaryValue(programIdBytes), scheduleTime, splInfo.getName(), position, vr);
            result.setCode(host);
            return (result);
        } catch (CommandType ct) {
            // A CommandType from the SPL lookup or validation still yields an entry, with no name
            // and a fresh validation that runs even when validate was false; that validation can
            // itself throw out of the method.
            programId = new BinaryValue(programIdBytes);
            ScheduleEntry2 result = new ScheduleEntry2(programId, scheduleTime, null, position, validateSpl(programId, scheduleTime, sl, false));
            result.setCode(host);
            return (result);
        } catch (Exception e) {
            // Any other exception is reported through handleException and gives null.
            HypervisorDao.handleException(e, null, false, null);
            return (null);
        }
    }

    /**
     * Schedules with ADD_SCHEDULE_2; a null id or time skips the log line here and the request in
     * addScheduleWithCommand.
     */
    @Override
    public boolean scheduleShow(MainTMS mf, BinaryValue programId, Date refTime, boolean now, String comment, long position, ArrayList<DisplayProperty> properties, ServerLink sl) throws CommandType, SocketException, UnknownHostException {
        if (programId != null && refTime != null) {
            LogManager.logNamed(getLabel(), "ADD_SCHEDULE_2", programId.toString(), formatDate(refTime), "0", "0", "");
        }
        return (addScheduleWithCommand(mf, programId, refTime, comment, position, properties, sl, KeyConstants.CODE_411));
    }

    /**
     * Sends the schedule request, takes the new 64-bit schedule id from the reply and stores a
     * not-ready local entry for it after validating the SPL. Errors after the server accepted the
     * schedule are shown to the user but don't undo it. Returns true whenever it returns normally,
     * including when nothing was sent.
     */
    public final boolean addScheduleWithCommand(MainTMS mf, BinaryValue programId, Date refTime, String comment, long position, ArrayList<DisplayProperty> properties, ServerLink sl, byte[] requestType) throws CommandType, SocketException, UnknownHostException {
        if (programId != null && refTime != null) {
            final byte renumbering = 0;
            String betime = "";
            // Arguments: SPL id, time padded to 32 bytes, four zero bytes built from renumbering,
            // a zero BigInteger and an empty 128-byte text.
            ByteSource data = sendRequest(requestType, programId.getBytes(), BinaryReader.stringToFixedBytes(formatDate(refTime), 32), new byte[]{(byte) renumbering, (byte) (renumbering >>> 8), (byte) (renumbering >>> 16), (byte) (renumbering >>> 24)}, BinaryReader.bigIntegerToBytes(new BigInteger("0")), BinaryReader.stringToFixedBytes(betime, 128));

            BinaryReader parser = new BinaryReader(data);
            byte code = parser.readLastByte();
            if (code != 0) {
                throw new CommandType(code);
            }
            parser.readLong32();
            BigInteger id = parser.readBigInteger64();

            try {
                ValidationIssue vr = validateSpl(programId, refTime, sl, false);
                ScheduleEntry2 se = new ScheduleEntry2(programId, refTime, comment, position, vr);
                se.setReady(false);
                se.setCode(device.getName2());
                se.setSession(new BigIntegerValue(id));
                ScheduleDao.insertSchedule(mf.getDatabase(), se, device);

                try {
                    // If the time falls before now plus five days, the room's last-sent date is
                    // cleared; a show three days ahead clears it, one a week ahead doesn't.
                    // Failures of this step are ignored.
                    Calendar scheduleLimit = Calendar.getInstance();
                    scheduleLimit.add(Calendar.DAY_OF_YEAR, 5);
                    if (refTime.before(scheduleLimit.getTime())) {
                        RoomDao.setLastDatePlaylistWeischerSent(mf.getDatabase(), device.getName2(), null);
                    }
                } catch (Exception e) {
                }
            } catch (Exception ex) {
                HypervisorDao.showError(ex, mf);
            }
            // Display properties are keyed by the decimal form of the schedule id.
            if (properties != null) {
                mf.getDatabase().saveDisplayProperties(id + "", properties);
            }
        }
        return true;
    }

    /**
     * Formats in the JVM default time zone with a +hhmm offset, then inserts a colon: characters
     * 0-21 hold the time and the offset's hours, 22-23 its minutes, so +0100 becomes +01:00. This
     * relies on a four-digit year. A new SimpleDateFormat per call means no formatter instance is
     * shared between threads.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String format = simpleDateFormat.format(date);
        String formatted = new String();
        String date_sans_minutes = format.substring(0, 22);
        String minutes = format.substring(22, 24);
        formatted = date_sans_minutes.concat(":").concat(minutes);
        return formatted;
    }

    /**
     * Asks for the next schedule id (GET_NEXT_SCHEDULE) and loads it without validation; null
     * comes back when that entry has no time.
     */
    @Override
    public final ScheduleEntry2 createSession(boolean validate, ServerLink sl) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_NEXT_SCHEDULE");
        ByteSource data = sendRequest(KeyConstants.CODE_4B0);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        BigInteger id = parser.readBigInteger64();
        return (getScheduleInfo(new BigIntegerValue(id), false, null));
    }

    /**
     * Reads the server clock as UTC seconds and converts to milliseconds; a reply of 0 or -1 is
     * replaced by the local current time.
     */
    @Override
    public final Date getLastUpdate() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_TIME_UTC", "1");
        ByteSource data = sendRequest(KeyConstants.CODE_570, new byte[]{1});

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long time = parser.readLong();
        if (time != 0 && time != -1) {
            return (new Date(time * 1000L));
        }
        return (Calendar.getInstance().getTime());
    }

    /**
     * Lists macro ids and fetches each one's info; unlike listEntries, one failing lookup aborts
     * the whole list. Sorted by MacroBinding's natural order.
     */
    @Override
    public Vector<MacroBinding> listTracks() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_MACRO_CUE_LIST");
        ByteSource data = sendRequest(KeyConstants.CODE_A01);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long count = parser.readLong32();
        parser.readLong32();
        Vector<MacroBinding> macros = new Vector<MacroBinding>();
        for (int i = 0; i < count; i++) {
            ByteArrayKey key = new ByteArrayKey(parser.readUuidBytes());
            macros.add(new MacroBinding(key, getMacroCueInfo(key)));
        }
        Collections.sort(macros);
        return (macros);
    }

    /**
     * The key must be a ByteArrayKey, otherwise the cast throws ClassCastException; returns the
     * 64-byte title and the 32-bit value after it.
     */
    public MacroEntry getMacroCueInfo(ValueHolder key) throws CommandType, SocketException, UnknownHostException {
        ByteArrayKey ba = (ByteArrayKey) key;
        LogManager.logNamed(getLabel(), "GET_MACRO_CUE_INFO", ba.toString());
        ByteSource data = sendRequest(KeyConstants.CODE_A03, ba.getBytes());
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        parser.readUuidBytes();
        String title = parser.readString(64);
        long additionalInformaton = parser.readLong32();

        return (new MacroEntry(title, additionalInformaton));
    }

    /**
     * Runs a macro by its key text, padded to 64 bytes, and maps the reply byte 3, 4, 5, 6 to 0,
     * 1, 2, 3; any other byte gives 4.
     */
    @Override
    public final byte computeCode(MacroEntry entry) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "EXECUTE_MACRO_CUE", entry.getKey());
        ByteSource data = sendRequest(KeyConstants.CODE_A09, BinaryReader.stringToFixedBytes(entry.getKey(), 64));

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        byte additionalInformation = parser.readByte();
        if (additionalInformation == 3) {
            return (0);
        } else if (additionalInformation == 4) {
            return (1);
        } else if (additionalInformation == 5) {
            return (2);
        } else if (additionalInformation == 6) {
            return (3);
        }
        return (4);
    }

    /**
     * Same as listSchedules without forcing, so it can return the cached list up to 90 seconds
     * old.
     */
    @Override
    public final Vector<Composition2> listSubtitles() throws CommandType, SocketException, UnknownHostException {
        return (listSchedules(false));
    }

    /**
     * Returns the cached Vector if it was built less than 90000 ms ago and no refresh is forced:
     * loaded at t, a call at t+60 s returns it and one at t+95 s rebuilds it. Each composition
     * costs an info request and an asset URL request, plus a validation request when forced.
     */
    @Override
    public final Vector<Composition2> listSchedules(boolean forceRefresh) throws CommandType, SocketException, UnknownHostException {
        if (assetsTime != 0 && ((System.currentTimeMillis() - assetsTime) < 90000) && (!forceRefresh)) {
            return (assets);
        }

        // Composition ids come from listServers without forcing, so they can be a cached list even
        // when forceRefresh is true here.
        ArrayList<EncodedText> cplIds = listServers(false);
        Vector<Composition2> results = new Vector<Composition2>();
        for (EncodedText id : cplIds) {
            Composition2 tc = new Composition2(id, loadProfile(id));
            // Title joins the asset path and the URL piece, e.g. /assets/<id>/host.
            tc.setTitle(getDisplayName2(id) + "/" + getDescription(id));
            if (forceRefresh) {
                tc.setSelected(isAvailable(id, Calendar.getInstance().getTime()));
            }
            results.add(tc);
        }
        assets = results;
        assetsTime = System.currentTimeMillis();
        return (assets);
    }

    @Override
    public String getDescription(EncodedText handle) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_ASSET_URL", handle.getText());
        ByteSource data = sendRequest(KeyConstants.CODE_609, handle.getBytes());
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        parser.readUuidBytes();
        String url = parser.readTrailingString();
        String[] description = url.split("/");
        if (description.length > 2) {
            return (description[2]);
        } else {
            return (url);
        }
    }

    /**
     * Same 90000 ms cache as listSchedules. With forceRefresh each composition is validated for
     * the current time and unavailable ones are dropped, and that filtered list becomes the cache
     * that later non-forced calls return.
     */
    @Override
    public final ArrayList<EncodedText> listServers(boolean forceRefresh) throws CommandType, SocketException, UnknownHostException {
        if (cplTime != 0 && ((System.currentTimeMillis() - cplTime) < 90000) && (!forceRefresh)) {
            return (cpls);
        }

        LogManager.logNamed(getLabel(), "GET_CPL_LIST");
        ByteSource data = sendRequest(KeyConstants.CODE_110);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long compositions = parser.readLong32();
        parser.readLong32();

        ArrayList<EncodedText> results = new ArrayList<EncodedText>();
        for (int i = 0; i < compositions; i++) {
            EncodedText composition = new EncodedText(parser.readUuidBytes());

            if (forceRefresh && !isAvailable(composition, Calendar.getInstance().getTime())) {
                continue;
            }
            results.add(composition);
        }
        cpls = results;
        cplTime = System.currentTimeMillis();
        return (cpls);
    }

    /**
     * Returns the first row of kind 2 with a payload and a duration of at least 3509 whose
     * composition info reports kind 1; each candidate costs a composition info request, and null
     * means no row matched.
     */
    @Override
    public final EncodedText findMatch(Vector<ScheduleRow> items) throws CommandType, SocketException, UnknownHostException {
        for (ScheduleRow item : items) {
            if (item.getKind() == 2 && item.getPayload() != null && item.getDuration() >= 3509L) {
                EncodedText id = item.getPayload();
                ProgramLine info = loadProfile(id);
                if (info.getKind() == 1) {
                    return (id);
                }
            }
        }
        return (null);
    }

    /**
     * Lists trigger cue ids and fetches each title with a second request; a failing lookup aborts
     * the whole list, which keeps the server's order.
     */
    @Override
    public Vector<Assignment> listOperators() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_TRIGGER_CUE_LIST");
        ByteSource data = sendRequest(KeyConstants.CODE_A05);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long buttons = parser.readLong32();
        parser.readLong32();

        Vector<Assignment> results = new Vector<Assignment>();
        for (int i = 0; i < buttons; i++) {
            ByteArrayId key = new ByteArrayId(parser.readUuidBytes());
            LogManager.logNamed(getLabel(), "GET_TRIGGER_CUE_INFO", key.toString());
            ByteSource data2 = sendRequest(KeyConstants.CODE_A07, key.getBytes());

            BinaryReader parser2 = new BinaryReader(data2);
            byte code2 = parser2.readLastByte();
            if (code2 != 0) {
                throw new CommandType(code2);
            }
            parser2.readLong32();
            parser2.readUuidBytes();
            String title = parser2.readString(64);

            results.add(new Assignment(key, new Caption(title)));
        }
        return (results);
    }

    /**
     * Deletes only entries whose session is a BigIntegerValue; others are ignored.
     */
    @Override
    public void sendTo(ScheduleEntry2 entry, MainTMS mFrame) throws SocketException, UnknownHostException {
        if (entry.getSession() instanceof BigIntegerValue) {
            BigIntegerValue scheduleValue = (BigIntegerValue) entry.getSession();
            LogManager.logNamed(getLabel(), "DELETE_SCHEDULE", "" + scheduleValue.getBigInteger());
            deleteScheduleWithCommand(entry, mFrame, KeyConstants.CODE_430);
        }
    }

    /**
     * Local schedule and display property rows are removed only when the server answers status 0;
     * a non-zero status removes nothing and raises no error.
     */
    public final void deleteScheduleWithCommand(ScheduleEntry2 entry, MainTMS mFrame, byte[] requestType) throws SocketException, UnknownHostException {
        if (entry.getSession() instanceof BigIntegerValue) {
            BigIntegerValue scheduleValue = (BigIntegerValue) entry.getSession();
            ByteSource data = sendRequest(requestType, BinaryReader.bigIntegerToBytes(scheduleValue.getBigInteger()));

            BinaryReader parser = new BinaryReader(data);
            byte code = parser.readLastByte();
            if (code == 0) {
                ScheduleDao.deleteSchedule(mFrame.getDatabase(), device, scheduleValue.toString());
                HypervisorDao.deleteDisplayPropertiesForSchedule(mFrame.getDatabase(), scheduleValue.toString());
            }
        }
    }

    /**
     * Times are sent as Unix seconds. The reply body after the skipped field and status byte is
     * read as 8-byte ids: a length of 29 leaves 24 bytes, i.e. 3 ids. Each id costs a schedule
     * info request with validation. Entries are kept only when strictly after begin; end isn't
     * rechecked, and a failing entry is reported and skipped.
     */
    @Override
    public Vector<ScheduleEntry2> listPeriod(Calendar begin, Calendar end, ServerLink sl) throws CommandType, SocketException, UnknownHostException {
        Vector<ScheduleEntry2> entries = new Vector<ScheduleEntry2>();
        BigInteger fromTime = BigInteger.valueOf(begin.getTimeInMillis() / 1000);
        BigInteger toTime = BigInteger.valueOf(end.getTimeInMillis() / 1000);

        LogManager.logNamed(getLabel(), "GET_SCHEDULE_LIST", fromTime.toString(), toTime.toString());
        ByteSource data = sendRequest(KeyConstants.CODE_450, BinaryReader.bigIntegerToBytes(fromTime), BinaryReader.bigIntegerToBytes(toTime));

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        int availableSize = (parser.length() - 5);
        int amount = (availableSize / 8);
        for (int i = 0; i < amount; i++) {
            BigInteger scheduleId = parser.readLittleEndianBigInteger();
            BigIntegerValue schedule = new BigIntegerValue(scheduleId);
            try {
                ScheduleEntry2 se = getScheduleInfo(schedule, true, sl);
                if (se != null) {
                    se.setSession(schedule);

                    Calendar tmp = Calendar.getInstance();
                    tmp.setTime(se.getDate());
                    if ((tmp.after(begin))) {
                        entries.add(se);
                    }
                }
            } catch (Exception e2) {
                HypervisorDao.handleException(e2, null, false, null);
            }

        }
        return (entries);
    }

    /**
     * Product designator, the second 16-byte string of the product info reply; cached after the
     * first successful call and never reread.
     */
    @Override
    @SneakyThrows
    public String getVersion() {
        if (productCode == null) {
            LogManager.logNamed(getLabel(), "GET_PRODUCT_INFO");
            ByteSource data = sendRequest(KeyConstants.CODE_510);
            BinaryReader parser = new BinaryReader(data);
            byte code = parser.readLastByte();
            if (code != 0) {
                throw new CommandType(code);
            }
            parser.readLong32();
            parser.readString(16);
            String designator = parser.readString(16);
            productCode = designator;
        }
        return (productCode);
    }

    /**
     * Not cached: each call sends a product info request and reads the four bytes after the two
     * strings and the 16-byte id as a FourByteVersion.
     */
    @Override
    @SneakyThrows
    public SortableEntry getStateInfo() {
        LogManager.logNamed(getLabel(), "GET_PRODUCT_INFO");
        ByteSource data = sendRequest(KeyConstants.CODE_510);
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        parser.readString(16);
        parser.readString(16);
        parser.readUuidBytes();
        byte x = parser.readByte();
        byte y = parser.readByte();
        byte code2 = parser.readByte();
        byte cpl = parser.readByte();

        return (new FourByteVersion(x, y, code2, cpl));
    }

    /**
     * Cached like getVersion, but reads the four bytes that follow the ones getStateInfo takes.
     */
    @SneakyThrows
    public final FourByteVersion getCachedProductInfo() {
        if (productInfo == null) {
            LogManager.logNamed(getLabel(), "GET_PRODUCT_INFO");
            ByteSource data = sendRequest(KeyConstants.CODE_510);
            BinaryReader parser = new BinaryReader(data);
            byte code = parser.readLastByte();
            if (code != 0) {
                throw new CommandType(code);
            }
            parser.readLong32();
            parser.readString(16);
            parser.readString(16);
            parser.readUuidBytes();
            parser.readByte();
            parser.readByte();
            parser.readByte();
            parser.readByte();
            byte x = parser.readByte();
            byte y = parser.readByte();
            byte code2 = parser.readByte();
            byte cpl = parser.readByte();

            productInfo = new FourByteVersion(x, y, code2, cpl);
        }
        return (productInfo);
    }

    public boolean supportsCplInfoV2() {
        if (cachedKdmSupport == null) {
            SortableEntry version = getStateInfo();
            if (version.compareTo(new FourByteVersion((byte) 2, (byte) 2, (byte) 1, (byte) 0)) >= 0) {
                cachedKdmSupport = true;
            } else {
                cachedKdmSupport = false;
            }
        }
        return (cachedKdmSupport);
    }

    public boolean supportsValidationFlag() {
        if (cachedValidationSupport == null) {
            SortableEntry version = getStateInfo();
            if (version.compareTo(new FourByteVersion((byte) 3, (byte) 5, (byte) 13, (byte) 0)) >= 0) {
                cachedValidationSupport = true;
            } else {
                cachedValidationSupport = false;
            }
        }
        return (cachedValidationSupport);
    }

    public boolean supportsSmartBlack() {
        if (cachedSmartBlackSupport == null) {
            SortableEntry version = getStateInfo();
            if (version.compareTo(new FourByteVersion((byte) 3, (byte) 5, (byte) 20, (byte) 0)) >= 0) {
                cachedSmartBlackSupport = true;
            } else {
                cachedSmartBlackSupport = false;
            }
        }
        return (cachedSmartBlackSupport);
    }

    /**
     * First 16-byte string of the product info reply, cached in serialNumber; upload compares it
     * to a fixed value.
     */
    @Override
    @SneakyThrows
    public String getIdentifier() {
        if (serialNumber == null) {
            LogManager.logNamed(getLabel(), "GET_PRODUCT_INFO");
            ByteSource data = sendRequest(KeyConstants.CODE_510);
            BinaryReader parser = new BinaryReader(data);
            byte code = parser.readLastByte();
            if (code != 0) {
                throw new CommandType(code);
            }
            parser.readLong32();
            String key = parser.readString(16);
            serialNumber = key;
        }
        return (serialNumber);
    }

    /**
     * Builds an ingest job XML and submits it with INGEST_ADD_JOB; the reply's job id is returned
     * as a LongValue, the type findPlanning and addFeature accept. Values from st, the file name,
     * hash and ip are XML-escaped, and the file URI points at st's alternate host over FTP.
     */
    @Override
    @SneakyThrows
    public BaseValue createFeature(ServerTarget st, int sizeAndId, String filename, String hash, String ip, EncodedText id, Calendar cal, String dstAddress) {
        String job = "";

        job += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\r\n";
        job += "<IngestJobList>" + "\r\n";
        job += " <JobList>" + "\r\n";
        job += "  <Job>" + "\r\n";
        job += "   <JobId>0</JobId>" + "\r\n";
        job += "   <Description>" + escapeXml(filename) + "</Description>" + "\r\n";
        job += "   <Creator>Reel Control Suite</Creator>" + "\r\n";
        job += "   <IpAddress>" + escapeXml(st.getAltHost()) + "</IpAddress>" + "\r\n";

        // For a Salle whose server belongs to the one server class tested here, the first
        // /home/ftpuser in the path is removed before building the URI.
        if (st instanceof Salle && ((Salle) st).getServer() instanceof fr.ralvedor.tms.serveurs.christie.ChristieServer) {
            job += "   <FileUri>ftp://" + escapeXml(st.getAltHost()) + escapeXml(filename.replaceFirst("/home/ftpuser", "")) + "</FileUri>" + "\r\n";
        } else {
            job += "   <FileUri>ftp://" + escapeXml(st.getAltHost()) + escapeXml(filename) + "</FileUri>" + "\r\n";
        }

        job += "   <FileType>DCP</FileType>" + "\r\n";
        job += "   <IngestOpt>string</IngestOpt>" + "\r\n";
        // User and password of the job come from st's mount path and base path getters.
        job += "   <User>" + escapeXml(st.getMountPath()) + "</User>" + "\r\n";
        String passwordLine = "   <Password>" + escapeXml(st.getBasePath()) + "</Password>" + "\r\n";
        job += passwordLine;
        job += "   <CreationDate></CreationDate>" + "\r\n";
        job += "   <ScheduledStartDate>" + formatDate(cal.getTime()) + "</ScheduledStartDate>" + "\r\n";
        job += "   <StartedDate></StartedDate>" + "\r\n";
        job += "   <FinishedDate></FinishedDate>" + "\r\n";
        // PrivateData joins the CDM tag, hash, ip and composition id with '|'; job properties
        // starting with CDM| are later split on that character.
        job += "   <PrivateData>" + "CDM" + "|" + escapeXml(hash) + "|" + escapeXml(ip) + "|" + (id == null ? "" : id.getText()) + "</PrivateData>" + "\r\n";
        job += "   <Priority>1</Priority>" + "\r\n";
        job += "   <MultiTask>0</MultiTask>" + "\r\n";
        job += "  </Job>" + "\r\n";
        job += " </JobList>" + "\r\n";
        job += "</IngestJobList>" + "\r\n";
        // A NUL character closes the text sent as the request body.
        job += "\0";

        byte[] data = BinaryReader.stringToBytes(job);

        // The password is not written to the log
        LogManager.logNamed(getLabel(), "INGEST_ADD_JOB", job.replace(passwordLine, "   <Password>****</Password>" + "\r\n"));
        ByteSource dataServer = sendRequest(KeyConstants.CODE_70F0, data);

        BinaryReader parser = new BinaryReader(dataServer);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        // The job id is read as a long from the reply.
        long jobId = parser.readLong();

        LogManager.logNamed(getLabel(), "INGEST_ADD_JOB" + " ANSWER:", jobId + "");

        return (new LongValue(jobId));
    }

    // Escapes XML special characters of a value inserted into the ingest job
    private static String escapeXml(String value) {
        // & is replaced first so entities made by the later replacements aren't escaped again: a<b
        // gives a&lt;b, not a&amp;lt;b. A null value stays null and is concatenated into the XML
        // as the text null.
        if (value == null) {
            return (null);
        }
        return (value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;"));
    }

    /**
     * Builds the asset path from the id alone, with no request.
     */
    @Override
    public final String getDisplayName2(EncodedText handle) {
        return ("/assets/" + handle.getText());
    }

    /**
     * Reads ingest job status for a LongValue owner, others giving null, and maps the status: 0, 1
     * and 3 to state 0; 2 to 1 and success; 4 to 2; anything else to 3 with a failure reason
     * searched in the job log. Playable needs success and a non-zero fourth pad byte.
     */
    @Override
    public ScheduleEntry findPlanning(Database database, BaseValue owner) throws CommandType, SocketException, UnknownHostException {
        if (!(owner instanceof LongValue)) {
            return (null);
        }
        LongValue value = (LongValue) owner;
        LogManager.logNamed(getLabel(), "INGEST_GET_JOB_STATUS", "" + value.getLong());
        ByteSource data = sendRequest(KeyConstants.CODE_71D, BinaryReader.bigIntegerToBytes(BigInteger.valueOf(value.getLong())));
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long assets = parser.readLong32();
        long assetsDone = parser.readLong32();
        long progress = parser.readLong32();
        long jobStatus = parser.readLong32();
        long iterations = parser.readLong32();
        long iterationsDone = parser.readLong32();
        byte[] pads = parser.readFourBytes(4);
        String intelligence = parser.readTrailingString();
        boolean result = jobStatus == 2;
        String playabilityFailedReason = "";
        int state;
        if (jobStatus == 0 || jobStatus == 1 || jobStatus == 3) {
            state = 0;
        } else if (result) {
            state = 1;
        } else if (jobStatus == 4) {
            state = 2;
        } else {
            state = 3;
            try {
                // The progress value is passed as the number of log events to scan.
                playabilityFailedReason = findIngestLogEvent(owner, progress);
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }
        boolean playable = ((result) ? (pads[3] != 0) : false);
        // The (byte) casts keep only the low 8 bits, so 300 iterations would be stored as 44.
        ScheduleEntry entry = new ScheduleEntry(owner, result, (byte) iterations, (byte) iterationsDone, intelligence, (int) assets, (int) assetsDone, playable, state, playabilityFailedReason);
        String p2 = getJobProperties(value.getLong());
        // For jobs whose properties start with CDM| and whose entry isn't enabled, pieces 1 to 4
        // of the '|' split fill description, caption, payload and expiry; a bad date in piece 4 is
        // only printed.
        if (p2 != null && p2.startsWith("CDM|") && !entry.isEnabled()) {
            String[] v = p2.split("\\|");
            entry.setPayloadText(v[3]);
            entry.setCaption(v[2]);
            entry.setDescription(v[1]);
            try {
                entry.setExpiry(HypervisorDao.parseIsoDateTime(v[4]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return (entry);
    }

    /**
     * Scans log events 0 to size-1, one request each, and returns the first text with severity 3
     * or 4; null when none matches or the entry isn't a LongValue, and a non-zero status aborts
     * with CommandType.
     */
    private String findIngestLogEvent(BaseValue entry, long size) throws CommandType, SocketException, UnknownHostException {
        if (!(entry instanceof LongValue)) {
            return (null);
        }
        LongValue scheduleId = (LongValue) entry;
        for (int i = 0; i < size; i++) {
            LogManager.logNamed(getLabel(), "INGEST_GET_LOG_EVENT", "" + scheduleId.getLong());
            ByteSource dataServer = sendRequest(KeyConstants.CODE_721, BinaryReader.bigIntegerToBytes(BigInteger.valueOf(scheduleId.getLong())), BinaryReader.bigIntegerToBytes(BigInteger.valueOf(i)));
            BinaryReader parser = new BinaryReader(dataServer);
            byte code = parser.readLastByte();
            if (code != 0) {
                System.out.println("response getInfosIngest : " + code);
                throw new CommandType(code);
            }
            parser.readLong32();
            parser.readLong();
            byte severity = parser.readByte();
            String log = parser.readTrailingString();
            if (severity == 4 || severity == 3) {
                return (log);
            }

        }
        return (null);
    }

    /**
     * Lists ingest jobs; a job present in entries (first owner match) is reused as is, and other
     * jobs are added only when their properties start with CDM| and their status entry isn't
     * enabled. Entries absent from the server list are dropped.
     */
    @Override
    public ArrayList<ScheduleEntry> filterPlanning(Database database, ArrayList<ScheduleEntry> entries) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "INGEST_GET_JOB_LIST");
        ByteSource data = sendRequest(KeyConstants.CODE_723);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long schedules = parser.readLong32();
        parser.readLong32();

        ArrayList<ScheduleEntry> currentSchedules = new ArrayList<>();
        for (int i = 1; i <= schedules; i++) {
            long id = parser.readLong();
            LongValue owner = new LongValue(id);
            boolean found = false;
            if (entries != null) {
                for (ScheduleEntry se : entries) {
                    if (owner.equals(se.getOwner())) {
                        currentSchedules.add(se);
                        found = true;
                        break;
                    }
                }
            }

            // These four bytes are consumed whether or not the job matched, keeping the parser
            // aligned on the next job id.
            parser.readShort();
            parser.readByte();
            parser.readByte();

            if (!found) {
                String p2 = getJobProperties(id);
                if (p2 != null) {
                    if (p2.startsWith("CDM|")) {
                        ScheduleEntry se = findPlanning(database, owner);
                        if (!se.isEnabled()) {
                            String[] v = p2.split("\\|");
                            se.setPayloadText(v[3]);
                            se.setCaption(v[2]);
                            se.setDescription(v[1]);
                            try {
                                se.setExpiry(HypervisorDao.parseIsoDateTime(v[4]));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            currentSchedules.add(se);
                        }
                    }
                }
            }
        }
        return (currentSchedules);
    }

    /**
     * Returns the parsed job info text, or null without sending anything for instances of the
     * subclass tested here.
     */
    private String getJobProperties(long id) throws CommandType, SocketException, UnknownHostException {
        if (this instanceof ImaxIngestServer == false) {
            LogManager.logNamed(getLabel(), "INGEST_GET_JOB_PROPERTIES", id + "");
            ByteSource data = sendRequest(KeyConstants.CODE_71B, BinaryReader.bigIntegerToBytes(BigInteger.valueOf(id)));
            BinaryReader parser = new BinaryReader(data);
            byte code = parser.readLastByte();
            if (code != 0) {
                throw new CommandType(code);
            }
            parser.readLong32();
            String info = parser.readTrailingString();
            return (HypervisorDao.parseJobInfo(info));
        } else {
            return (null);
        }
    }

    /**
     * Cancels then removes an ingest job; a non-zero status on cancel throws before removal is
     * tried, and the subclass tested here skips removal. Non-LongValue entries are ignored.
     */
    @Override
    public void addFeature(BaseValue entry) throws CommandType, SocketException, UnknownHostException {
        if (!(entry instanceof LongValue)) {
            return;
        }
        LongValue scheduleId = (LongValue) entry;
        LogManager.logNamed(getLabel(), "INGEST_CANCEL_JOB", "" + scheduleId.getLong());
        ByteSource data = sendRequest(KeyConstants.CODE_717, BinaryReader.bigIntegerToBytes(BigInteger.valueOf(scheduleId.getLong())));
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();

        if (this instanceof ImaxIngestServer == false) {
            LogManager.logNamed(getLabel(), "INGEST_REMOVE_JOB", "" + scheduleId.getLong());
            ByteSource data2 = sendRequest(KeyConstants.CODE_711, BinaryReader.bigIntegerToBytes(BigInteger.valueOf(scheduleId.getLong())));
            BinaryReader parser2 = new BinaryReader(data2);
            byte code2 = parser2.readLastByte();
            if (code2 != 0) {
                throw new CommandType(code2);
            }
            parser2.readLong32();
        }
    }

    /**
     * Returns only the key ids, without per-key details.
     */
    @Override
    public ArrayList<LabelValue> listChannels() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_KDM_LIST");
        ByteSource data = sendRequest(KeyConstants.CODE_210);
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long count = parser.readLong32();
        parser.readLong32();
        ArrayList<LabelValue> results = new ArrayList<LabelValue>();
        for (int i = 0; i < count; i++) {
            BytesValue kdm = new BytesValue(parser.readUuidBytes());
            results.add(kdm);
        }
        return (results);
    }

    /**
     * Lists key ids and fetches each key's details: the associated composition id and start and
     * end times in seconds, turned into Dates. One failing lookup aborts the whole list; the
     * comment stays null.
     */
    @Override
    public ArrayList<ScheduleRequest> listDevices() throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_KDM_LIST");
        ByteSource data = sendRequest(KeyConstants.CODE_210);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        long count = parser.readLong32();
        parser.readLong32();

        ArrayList<ScheduleRequest> kdms = new ArrayList<ScheduleRequest>();
        for (int i = 0; i < count; i++) {
            BytesValue id = new BytesValue(parser.readUuidBytes());
            String comment = null;
            LogManager.logNamed(getLabel(), "GET_KDM_INFO", id.toString());
            ByteSource data2 = sendRequest(KeyConstants.CODE_230, id.getBytes());

            BinaryReader parser2 = new BinaryReader(data2);
            byte code2 = parser2.readLastByte();
            if (code2 != 0) {
                throw new CommandType(code2);
            }
            parser2.readLong32();
            parser2.readUuidBytes();
            // This local device array shadows the device field inside the loop.
            byte[] device = parser2.readUuidBytes();
            EncodedText keyAssociated = new EncodedText(device);
            long startTime = parser2.readLong();
            long endTime = parser2.readLong();
            // startTime * 1000 is long arithmetic, so large second counts don't overflow int.
            Date start = new Date(startTime * 1000);
            Date end = new Date(endTime * 1000);

            ScheduleRequest key = new ScheduleRequest(id, keyAssociated, comment, start, end);
            kdms.add(key);
        }
        return (kdms);
    }

    /**
     * Stores a key over a separate socket. The identifier is loaded first; when it equals the
     * fixed string tested, the key is sent only if getVolumeLevel returns 1, otherwise the method
     * returns silently. getVolumeLevel can be called twice there, each call doing its own SNMP
     * reads.
     */
    @Override
    public void upload(byte[] data) throws CommandType, IOException {
        if (serialNumber == null) {
            serialNumber = getIdentifier();
        }
        if ("ShowVault".equals(serialNumber) == true) {
            if (getVolumeLevel() == null || getVolumeLevel().byteValue() == 0) {
                return;
            }
        }
        // The key text is logged decoded as UTF-8.
        LogManager.logNamed(getLabel(), "STORE_KDM", new String(data, "UTF-8"));
        ByteSource sds = sendRequestNewSocket(KeyConstants.CODE_290, new byte[][]{data});

        BinaryReader parser = new BinaryReader(sds);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
    }

    /**
     * Deletes a key given as BytesValue; other handle types are ignored.
     */
    @Override
    public void register(LabelValue handle) throws CommandType, SocketException, UnknownHostException {
        if (!(handle instanceof BytesValue)) {
            return;
        }
        BytesValue id = ((BytesValue) handle);
        LogManager.logNamed(getLabel(), "DELETE_KDM", id.toString());
        ByteSource sds = sendRequest(KeyConstants.CODE_250, id.getBytes());

        BinaryReader parser = new BinaryReader(sds);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
    }

    /**
     * Returns the stored key text for a BytesValue handle, null for other types; length minus 5
     * leaves out the skipped field and the status byte.
     */
    @Override
    public String describeHandle(LabelValue handle) throws CommandType, SocketException, UnknownHostException {
        if (!(handle instanceof BytesValue)) {
            return (null);
        }
        BytesValue com = ((BytesValue) handle);
        LogManager.logNamed(getLabel(), "RETR_KDM", com.toString());
        ByteSource data = sendRequest(KeyConstants.CODE_270, com.getBytes());

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        return (parser.readString(parser.length() - 5));
    }

    /**
     * Returns a new empty list on each call.
     */
    @Override
    public final ArrayList<Composition2> listDocuments() {
        return (new ArrayList<Composition2>());
    }

    @Override
    public String resolveValue(String fileName) {
        return (fileName);
    }

    /**
     * Returns the long from the GET_CPL_SIZE reply; nothing is cached.
     */
    @Override
    public long getDuration(EncodedText id) throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_CPL_SIZE");
        ByteSource data = sendRequest(KeyConstants.CODE_11D0, id.getBytes());

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        return (parser.readLong());
    }

    /**
     * Requests the playout log for the date range. paramMask adds 4 when a start is given and 8
     * when an end is given, so both give 12. On servers passing supportsCplInfoV2 the end is
     * pushed one second later. Missing bounds are sent as 8 zero bytes.
     */
    @Override
    public ArrayList<Playlist> listGroups(DateRange listDate) throws CommandType, SocketException, UnknownHostException {
        byte[] infoMask = {2};
        byte[] paramMask = new byte[]{0};
        paramMask[0] |= listDate.getStart() == null ? 0 : 4;
        paramMask[0] |= listDate.getEnd() == null ? 0 : 8;
        int add = supportsCplInfoV2() ? 0 : 1;
        int end = supportsCplInfoV2() ? 1 : 0;
        byte[] pack = new byte[4];
        byte[] cpl = new byte[4];

        byte[] timestamp = listDate.getStart() != null
                ? BinaryReader.bigIntegerToBytes(BigInteger.valueOf(listDate.getStart().getTime() / 1000))
                : new byte[8];

        byte[] timestamp2 = listDate.getEnd() != null
                ? BinaryReader.bigIntegerToBytes(BigInteger.valueOf((listDate.getEnd().getTime() / 1000) + end))
                : new byte[8];

        byte[] idPlaylist = new byte[16];
        byte[] itemId = new byte[16];

        LogManager.logNamed(getLabel(), "RETR_SMLOG", "" + false, "null", "null", "" + listDate.getStart(), "" + listDate.getEnd(), "null", "null");
        ByteSource data = sendRequest(KeyConstants.CODE_C01, infoMask, paramMask, pack, cpl, timestamp, timestamp2, idPlaylist, itemId);

        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        // The text leaves out six bytes: the four skipped ones, the status byte and one more.
        String playoutLog = parser.readString(parser.length() - 6);
        Playlist playlist = HypervisorDao.parsePlayoutLog(playoutLog, false);
        ArrayList<Playlist> playlists = new ArrayList<Playlist>();
        // The parsed log yields at most one Playlist, and none when parsing returns null.
        if (playlist != null) {
            playlists.add(playlist);
        }
        return (playlists);
    }

    /**
     * Sends SHUTDOWN with two one-byte items, 1 and 0; the reply isn't checked.
     */
    @Override
    public void close() throws SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "SHUTDOWN");
        sendRequest(KeyConstants.CODE_5B0, new byte[][]{{(byte) 1}, {(byte) 0}});
    }

    /**
     * Sends wake-on-LAN to the broadcast address derived from host and user, passing password; no
     * socket request is made.
     */
    @Override
    public final void reset() {
        HypervisorDao.sendWakeOnLan(NetUtils.getBroadcastAddress(host, user), password);
    }

    @Override
    public final int getTimeout() {
        return (0);
    }

    /**
     * Hands out the live action list, so callers adding to it change what findActionById searches.
     */
    @Override
    public final ArrayList<Item> getElements() {
        return (actions);
    }

    /**
     * Runs an action: an ItemEntry executes its macro through computeCode, the rank-1 name
     * triggers reset and the rank-2 name triggers close. Other items do nothing, and errors are
     * shown with no parent frame.
     */
    @Override
    public final void addElement(Item action) {
        try {
            if (action instanceof ItemEntry) {
                computeCode(((ItemEntry) action).getSource());
            } else if (action.getName().equals("LBL_ALLUMER_SERVEUR")) {
                reset();
            } else if (action.getName().equals("LBL_ETEINDRE_SERVEUR")) {
                close();
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }
    }

    /**
     * Only stores the value into state.
     */
    @Override
    public final void setRoomNumber(int id) {
        state = id;
    }

    @Override
    public final int getRoomNumber() {
        return (state);
    }

    /**
     * Later warnings use the new prefix; existing ones keep the old one.
     */
    public final void setProductName(String name) {
        productName = name;
    }

    @Override
    public final String getRoomName() {
        return (productName);
    }

    /**
     * Always throws; so do getPort, setDescription2 and getDescription below, so the port field
     * can't be read through the interface.
     */
    @Override
    public final void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setDescription2(String name) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final String getDescription() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String toString() {
        return (Messages.getCreationDcpMessage("LBL_SERVEUR") + " " + "Doremi");
    }

    /**
     * Returns the live warnings Vector rather than a copy.
     */
    @Override
    public final Vector<String> listNames() {
        return (warnings);
    }

    @SneakyThrows
    public final String getCertificateInfo(byte[] certificate) {
        LogManager.logNamed(getLabel(), "GET_CERTIFICATE_INFO");
        ByteSource data = sendRequest(KeyConstants.CODE_530, certificate);
        BinaryReader parser = new BinaryReader(data);
        byte code = parser.readLastByte();
        if (code != 0) {
            throw new CommandType(code);
        }
        parser.readLong32();
        return (parser.readTrailingString());
    }

    @Override
    public final int getMode() {
        return (0);
    }

    @Override
    public final int getType2() {
        return (1);
    }

    /**
     * Linear search by rank: 1 and 2 find the constructor's actions, other values give null unless
     * callers added more through getElements.
     */
    public final Item findActionById(int id) {
        for (Item action : actions) {
            if (action.getRank() == id) {
                return (action);
            }
        }
        return (null);
    }

    public final Database getAssetSourceDatabase() {
        return (assetSource);
    }

    public final Salle getDevice() {
        return (device);
    }
}
