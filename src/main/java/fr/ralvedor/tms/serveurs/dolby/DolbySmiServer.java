/*
 * Drives a Dolby server for the management system through its SMI HTTP service, serving both as a
 * Device (power and macro actions) and as a ServerLink (playback, playlists, compositions,
 * schedules, ingest, KDMs and logs). Most operations log the command, then call send, which
 * manages the session and turns any non-OK reply into a ServerException; send relies on post for
 * the HTTP exchange and the XML parsing. Host, port, credentials and the session token are shared
 * mutable state, and changing the user or password drops the session so the next command logs in
 * again. A warnings vector collects connection, low-disk and RAID messages. Scheduling also writes
 * to the database.
 */
package fr.ralvedor.tms.serveurs.dolby;

import com.Ostermiller.util.Base64;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ItemEntry;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.MessageKeys;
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
import fr.ralvedor.tms.serveurs.TextValue;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.dolbysoap.VersionString;
import fr.ralvedor.tms.serveurs.gdc.GdcTextEntry;
import fr.ralvedor.tms.serveurs.gdc.GdcTextKey;
import fr.ralvedor.tms.serveurs.gdc.GdcTextWrapper;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.SocketConnector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import lombok.SneakyThrows;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Dolby server (type 3) driven through its SMI service: XML commands posted over HTTP to
 * http://host:port/smi/v1, each answered by an XML document whose root carries status="OK" or the
 * error. A session opened with LOGIN (user and password given by setDirectory and setServerName)
 * is sent with every command and opened again when the server reports it expired. The server
 * reports the playlist element being played by its index, so status elements are identified by
 * GeneratedSerialValue. Playout logs are exported through the library set with setLibrary.
 */
public class DolbySmiServer implements Device, ServerLink {

    /**
     * The two power actions added by the constructor; getElements returns this same list, so
     * callers see and share it.
     */
    private final ArrayList<Item> actions = new ArrayList<Item>();
    /**
     * Entries are the product name, " - " and a message key; setEnabled, getProjector and
     * getBrightness add and remove them by that exact text, so the text must be built the same way
     * everywhere.
     */
    private final Vector<String> warnings = new Vector<String>();
    /**
     * Used as the warning prefix and also returned by getRoomName.
     */
    private final String productName = "Dolby";
    private final Salle room;
    private final Database database;
    /**
     * Also serves as the label, so setLabel changes the target of every later request.
     */
    private String host;
    private int port;
    private String user = "";
    private String password = "";
    /**
     * Token returned by LOGIN; null means the next send logs in first.
     */
    private String session = null;
    /**
     * Stays null until setLibrary is called, and listGroups throws while it is null.
     */
    private ServerConfig library = null;
    private int roomNumber;
    /**
     * Cached from GET_INFO on first use and kept for the life of the instance, as is model below.
     */
    private String serial = null;
    private String model = null;

    /**
     * The two power items get ids 1 and 2; addElement recognises them by these label keys, so the
     * keys must match the ones tested there.
     */
    public DolbySmiServer(Salle room, String host, Database database) {
        actions.add(new SessionItem(1, this, "LBL_ALLUMER_SERVEUR"));
        actions.add(new SessionItem(2, this, "LBL_ETEINDRE_SERVEUR"));
        this.room = room;
        this.host = host;
        this.database = database;
        String setting = ConfigSettings.getProperty("smiPort");
        // A missing or blank setting falls back to SmiConstants.DEFAULT_PORT; a non-numeric value
        // throws NumberFormatException from the constructor.
        this.port = (setting == null || setting.trim().isEmpty()) ? SmiConstants.DEFAULT_PORT : Integer.parseInt(setting.trim());
    }

    // ------------------------------------------------------------------ transport

    /**
     * Posts one command and returns the root of the reply. A reply with status NOT_AUTHENTICATED
     * opens a new session and sends the command once more; any other status than OK is thrown as
     * ServerException carrying the server's error text.
     */
    private synchronized Element send(String command, String... args) throws ServerException {
        // LOGIN is excluded because login itself goes through send; without the check, login would
        // call itself endlessly.
        if (session == null && !"LOGIN".equals(command)) {
            login();
        }
        Element reply = post(command, args);
        // Only one retry: a second NOT_AUTHENTICATED reply reaches the check below and is thrown
        // like any other failure.
        if ("NOT_AUTHENTICATED".equals(reply.getAttributeValue("status")) && !"LOGIN".equals(command)) {
            login();
            reply = post(command, args);
        }
        if (!"OK".equals(reply.getAttributeValue("status"))) {
            String error = reply.getAttributeValue("error");
            // The error attribute wins, else the status is used: a reply with status "FAILED" and
            // no error on PLAY is thrown as "PLAY: FAILED".
            throw new ServerException(command + ": " + (error == null ? reply.getAttributeValue("status") : error));
        }
        return reply;
    }

    /**
     * One HTTP round trip. The status is not checked here; send does that. Returns the root
     * element of the reply.
     */
    private Element post(String command, String... args) throws ServerException {
        Element request = new Element("smi");
        request.setAttribute("cmd", command);
        // The attribute is absent during LOGIN, because login clears the session before sending.
        if (session != null) {
            request.setAttribute("session", session);
        }
        // Arguments come as name/value pairs; an odd trailing name is ignored and a pair with a
        // null value is dropped. This is how optional arguments work: post("INGEST", "cplId",
        // null, ...) sends no cplId element at all.
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i + 1] != null) {
                Element arg = new Element("arg");
                arg.setAttribute("name", args[i]);
                arg.setText(args[i + 1]);
                request.addContent(arg);
            }
        }
        byte[] body;
        try {
            // The body is encoded as UTF-8 to match the charset declared in the Content-Type
            // header below.
            body = new XMLOutputter().outputString(new Document(request)).getBytes("UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + host + ":" + port + SmiConstants.PATH).openConnection();
            // The same configured timeout bounds both connecting and reading, so a server that
            // never answers ends up as a ServerException here.
            connection.setConnectTimeout(ConfigSettings.getHttpTimeout());
            connection.setReadTimeout(ConfigSettings.getHttpTimeout());
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // On HTTP 400 or above the error body is read so that an XML error reply from the
            // server can still be parsed. If no error stream is available the buffer stays empty,
            // parsing fails and that failure is thrown as a ServerException.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            try {
                // Reads to end of stream in 4096-byte chunks; the null test covers a missing error
                // stream.
                for (int read; in != null && (read = in.read(chunk)) != -1;) {
                    buffer.write(chunk, 0, read);
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            SAXBuilder builder = new SAXBuilder();
            // the reply comes from the server: no external entities or DTDs are loaded
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element root = builder.build(new ByteArrayInputStream(buffer.toByteArray())).getRootElement();
            // Reaching this point clears the connection warning. Any exception on the way,
            // including a parse error, sets it in the catch block below.
            setEnabled(false);
            return root;
        } catch (Exception e) {
            setEnabled(true);
            // Only the exception's message is kept; the original exception is not attached as a
            // cause.
            throw new ServerException(command + ": " + e.getMessage());
        }
    }

    /**
     * Opens a session with the user and password of this server.
     */
    private void login() throws ServerException {
        // Only the user name is logged, never the password.
        LogManager.logNamed(host, "LOGIN", user);
        // Cleared so that post sends LOGIN without the old token. If LOGIN fails, the session
        // stays null and the next command tries to log in again.
        session = null;
        Element reply = send("LOGIN", "user", user, "password", password);
        // If the reply has no session child this becomes null, and the following send logs in
        // again.
        session = reply.getChildText("session");
    }

    private static String formatDate(Date date) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. The
        // Z pattern writes the zone as a numeric offset such as +0100.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date);
    }

    /**
     * Returns null for a missing or empty value, so callers must expect null; text that does not
     * match the format throws ServerException.
     */
    private static Date parseDate(String value) throws ServerException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(value);
        } catch (Exception e) {
            throw new ServerException("Invalid date " + value);
        }
    }

    private static long longValue(Element element, String attribute) {
        String value = element.getAttributeValue(attribute);
        // A missing or empty attribute reads as 0. A non-numeric one throws an unchecked
        // NumberFormatException, which send does not convert.
        return (value == null || value.isEmpty()) ? 0L : Long.parseLong(value);
    }

    @SuppressWarnings("unchecked")
    private static List<Element> children(Element element, String name) {
        // JDOM returns a raw List; the unchecked cast is confined to this helper.
        return element.getChildren(name);
    }

    // ------------------------------------------------------------------ connection

    @Override
    public final String getLabel() {
        return host;
    }

    @Override
    public final void setLabel(String label) {
        host = label;
    }

    /**
     * The user of the SMI session.
     */
    @Override
    public final void setDirectory(String user) {
        this.user = user;
        // Dropping the session forces a new LOGIN with the new user at the next send;
        // setServerName does the same for the password.
        session = null;
    }

    /**
     * The password of the SMI session.
     */
    @Override
    public final void setServerName(String password) {
        this.password = password;
        session = null;
    }

    /**
     * The library that receives the exported playout logs.
     */
    public final void setLibrary(ServerConfig library) {
        this.library = library;
    }

    @Override
    public final synchronized boolean isReady() {
        // A plain connection to the SMI port, as the other servers test theirs.
        try {
            // A plain Socket with no explicit connect timeout, unlike hasSlot. Because the method
            // is synchronized it also waits for any send that is in progress.
            new java.net.Socket(host, port).close();
            setEnabled(false);
            return true;
        } catch (Exception e) {
            setEnabled(true);
            return false;
        }
    }

    @Override
    public final boolean hasSlot(int timeout) {
        try {
            // Same reachability test as isReady, but bounded by the caller's timeout through
            // SocketConnector.
            Socket socket = SocketConnector.connect(host, port, timeout);
            socket.close();
            setEnabled(false);
            return true;
        } catch (Exception e) {
            setEnabled(true);
            return false;
        }
    }

    @Override
    public final void setEnabled(boolean disabled) {
        // The parameter is true on failure. On failure every warning is cleared, including the
        // low-disk and RAID ones, before the connection alert is added, so the alert is never
        // listed twice. On success only the connection alert is removed, and the other warnings
        // return only when getProjector or getBrightness run again.
        if (disabled) {
            if (warnings.size() > 0) {
                warnings.clear();
            }
            warnings.add(productName + " - " + AbstractConnection.alertMessage);
        } else {
            warnings.remove(productName + " - " + AbstractConnection.alertMessage);
        }
    }

    @Override
    public final Vector<String> listNames() {
        // The live vector is returned, not a copy, so callers see every later change to it.
        return warnings;
    }

    // ------------------------------------------------------------------ status and playback

    /**
     * Storage of the server: total, used and free bytes.
     */
    @Override
    @SneakyThrows
    public final Segment getProjector() {
        LogManager.logNamed(host, "GET_STORAGE");
        Element storage = send("GET_STORAGE").getChild("storage");
        // Attributes missing from the storage element read as 0; the low-disk threshold is decided
        // by Segment.isNearlyEmpty.
        Segment segment = new Segment(longValue(storage, "total"), longValue(storage, "used"), longValue(storage, "free"));
        String warning = productName + " - " + MessageKeys.LOW_DISK_SPACE_KEY;
        if (segment.isNearlyEmpty()) {
            // The warning is added only once and removed as soon as the server no longer reports
            // low space.
            if (!warnings.contains(warning)) {
                warnings.add(warning);
            }
        } else {
            warnings.remove(warning);
        }
        return segment;
    }

    /**
     * State 0 unknown, 1 stopped, 2 playing, 3 paused; a loaded playlist comes with its position
     * and the composition being played.
     */
    @SneakyThrows
    @Override
    public final ScheduleItem getStatus2() {
        LogManager.logNamed(host, "GET_STATUS");
        Element status = send("GET_STATUS").getChild("status");
        // The state is narrowed to a byte; a missing attribute gives 0 (unknown).
        byte state = (byte) longValue(status, "state");
        String splId = status.getAttributeValue("splId");
        // With no playlist loaded, only the state is returned.
        if (splId == null || splId.isEmpty()) {
            return new ScheduleItem(state);
        }
        String cplId = status.getAttributeValue("cplId");
        // The element index becomes a GeneratedSerialValue so the element can be matched against
        // playlist entries. A missing cplId becomes null rather than an empty EncodedText.
        return new ScheduleItem(state, new BinaryValue(splId), status.getAttributeValue("splTitle"),
                longValue(status, "splDuration"), longValue(status, "splPosition"),
                (cplId == null || cplId.isEmpty()) ? null : new EncodedText(cplId), status.getAttributeValue("cplTitle"),
                GeneratedSerialValue.forIndex(longValue(status, "element")), longValue(status, "cplDuration"),
                longValue(status, "cplPosition"), (byte) longValue(status, "cplKind"));
    }

    /**
     * Plays the loaded playlist; refused while already playing.
     */
    @Override
    public final void refresh() throws ServerException {
        // Costs an extra GET_STATUS round trip before PLAY. Playing (2) is refused with code 0,
        // and the state can still change between the two requests.
        if (getStatus2().getType() == 2) {
            throw new ServerException((byte) 0);
        }
        LogManager.logNamed(host, "PLAY");
        send("PLAY");
    }

    /**
     * Pauses playback; refused while stopped.
     */
    @Override
    public final void reconnect() throws ServerException {
        // Stopped (1) is refused with code 0; any other state sends PAUSE.
        if (getStatus2().getType() == 1) {
            throw new ServerException((byte) 0);
        }
        LogManager.logNamed(host, "PAUSE");
        send("PAUSE");
    }

    /**
     * Stops playback and unloads the playlist.
     */
    @SneakyThrows
    @Override
    public final void disconnect() {
        LogManager.logNamed(host, "EJECT");
        // Lombok's SneakyThrows lets a ServerException from send escape unchecked, even though the
        // method declares no throws clause; callers must catch Exception to handle it.
        send("EJECT");
    }

    @SneakyThrows
    @Override
    public final void unlock() {
        LogManager.logNamed(host, "SKIP_FORWARD");
        send("SKIP_FORWARD");
    }

    @SneakyThrows
    @Override
    public final void lock() {
        LogManager.logNamed(host, "SKIP_BACKWARD");
        send("SKIP_BACKWARD");
    }

    /**
     * Jumps forward by the given seconds, at most to the end of the playlist.
     */
    @Override
    public final void stopPlayback(int seconds) throws ServerException {
        ScheduleItem state = getStatus2();
        // Only playing (2) or paused (3) may jump; any other state is refused with code 1.
        if (state.getType() != 2 && state.getType() != 3) {
            throw new ServerException((byte) 1);
        }
        // The request is capped by the difference between the status item's start and end times.
        // If those are 5400 and 5000, a 600-second request sends an offset of 400.
        long offset = Math.min(seconds, state.getStartTime() - state.getEndTime());
        LogManager.logNamed(host, "JUMP", "" + offset);
        send("JUMP", "offset", "" + offset);
    }

    /**
     * Jumps backward by the given seconds, at most to the start of the playlist.
     */
    @Override
    public final void startPlayback(int seconds) throws ServerException {
        ScheduleItem state = getStatus2();
        if (state.getType() != 2 && state.getType() != 3) {
            throw new ServerException((byte) 1);
        }
        // The cap is the status item's end time, and the offset is sent negated to move backward.
        // An end time of 90 and a request of 120 send an offset of -90.
        long offset = Math.min(seconds, state.getEndTime());
        LogManager.logNamed(host, "JUMP", "" + (-offset));
        send("JUMP", "offset", "" + (-offset));
    }

    /**
     * Scheduler mode: 1 when the server plays its schedule on its own.
     */
    @Override
    public final byte readStatusByte() throws ServerException {
        LogManager.logNamed(host, "GET_SCHEDULER_MODE");
        // Any mode text other than "1", including a missing mode, reads as 0.
        return "1".equals(send("GET_SCHEDULER_MODE").getChildText("mode")) ? (byte) 1 : (byte) 0;
    }

    @SneakyThrows
    @Override
    public final void writeStatusByte(byte mode) {
        LogManager.logNamed(host, "SET_SCHEDULER_MODE", "" + mode);
        // Any nonzero byte is sent as "1".
        send("SET_SCHEDULER_MODE", "mode", mode == 0 ? "0" : "1");
    }

    /**
     * Time of the server.
     */
    @SneakyThrows
    @Override
    public final Date getLastUpdate() {
        LogManager.logNamed(host, "GET_TIME");
        Date time = parseDate(send("GET_TIME").getChildText("time"));
        // A reply without a time falls back to the local clock; a malformed time throws through
        // SneakyThrows.
        return time == null ? Calendar.getInstance().getTime() : time;
    }

    @Override
    @SneakyThrows
    public final Byte getVolumeLevel() {
        // Reads the projector attribute from its own GET_STATUS request, which is not logged; a
        // missing attribute gives 0.
        return (byte) longValue(send("GET_STATUS").getChild("status"), "projector");
    }

    @Override
    @SneakyThrows
    public final Byte getBrightness() {
        String degraded = productName + " - " + MessageKeys.DEGRADED_KEY;
        // A raidDegraded of 0 clears the warning and returns 0. Any other value adds the warning
        // once and returns 1.
        if (longValue(send("GET_STATUS").getChild("status"), "raidDegraded") == 0) {
            warnings.remove(degraded);
            return (byte) 0;
        }
        if (!warnings.contains(degraded)) {
            warnings.add(degraded);
        }
        return (byte) 1;
    }

    @Override
    @SneakyThrows
    public final Byte getContrast() {
        // Returns the raidActive attribute of a fresh GET_STATUS, or 0 when it is missing.
        return (byte) longValue(send("GET_STATUS").getChild("status"), "raidActive");
    }

    // ------------------------------------------------------------------ playlists

    /**
     * Playlists stored on the server, sorted by name.
     */
    @SneakyThrows
    @Override
    public final Vector<ChannelItem> listEntries() {
        LogManager.logNamed(host, "LIST_SPLS");
        Vector<ChannelItem> result = new Vector<ChannelItem>();
        for (Element spl : children(send("LIST_SPLS"), "spl")) {
            // Each playlist becomes a ChannelItem keyed by its id; the sort uses ChannelItem's own
            // ordering.
            result.add(new ChannelItem(new BinaryValue(spl.getAttributeValue("id")), spl.getAttributeValue("title")));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Deletes a playlist.
     */
    @Override
    public final void addEntry(BinaryValue splId) throws ServerException {
        LogManager.logNamed(host, "DELETE_SPL", splId.toString());
        send("DELETE_SPL", "id", splId.toString());
    }

    /**
     * Loads a playlist for playback.
     */
    @Override
    public final void removeEntry(BinaryValue splId) throws ServerException {
        LogManager.logNamed(host, "LOAD_SPL", splId.toString());
        send("LOAD_SPL", "id", splId.toString());
    }

    /**
     * The playlist document.
     */
    @SneakyThrows
    @Override
    public final String getEntryLabel(BinaryValue splId) {
        LogManager.logNamed(host, "GET_SPL", splId.toString());
        // Returns null when the reply has no spl child.
        return send("GET_SPL", "id", splId.toString()).getChildText("spl");
    }

    @SneakyThrows
    @Override
    public final ShowInfo2 findEntry(BinaryValue splId) {
        // The fetched playlist document is parsed by HypervisorDao against the database, with null
        // and false as its last two arguments.
        return HypervisorDao.parseCompositionPlaylist(getEntryLabel(splId), database, null, false);
    }

    /**
     * Stores a playlist document on the server.
     */
    @SneakyThrows
    @Override
    public final void sendCommand(String playlist, boolean overwrite) {
        LogManager.logNamed(host, "STORE_SPL", playlist);
        // The whole document goes as the text of one argument, so XMLOutputter escapes its markup
        // inside the request. Overwrite is sent as "1" or "0".
        send("STORE_SPL", "overwrite", overwrite ? "1" : "0", "spl", playlist);
    }

    @Override
    public final String resolveValue(String playlist) {
        // Returns the playlist unchanged.
        return playlist;
    }

    /**
     * Validates a playlist at the given time, then on the linked server when this one finds it
     * playable. Codes follow ValidationIssue: 0 playable, 2 missing playlist, 4 missing content,
     * 5 missing KDM, 6 invalid KDM, 1 other error.
     */
    @SneakyThrows
    @Override
    public final ValidationIssue createRecord(BinaryValue splId, Date date, ServerLink linked) {
        LogManager.logNamed(host, "VALIDATE_SPL", splId.toString(), formatDate(date));
        // The server's code, composition and reason are copied into the issue; a missing code
        // reads as 0 (playable).
        Element validation = send("VALIDATE_SPL", "id", splId.toString(), "date", formatDate(date)).getChild("validation");
        short code = (short) longValue(validation, "code");
        String cplId = validation.getAttributeValue("cplId");
        ValidationIssue issue = new ValidationIssue(code, (cplId == null || cplId.isEmpty()) ? null : new EncodedText(cplId),
                validation.getAttributeValue("cplTitle"), validation.getAttributeValue("reason"));
        // The linked server is asked only when this one reports code 0, and it is passed null as
        // its own link, so the chain stops after one level. Its issue replaces this one and is
        // marked as slave, so the caller sees the linked server's verdict.
        if (code == 0 && linked != null) {
            ValidationIssue slave = linked.createRecord(splId, date, null);
            slave.setSlave(true);
            return slave;
        }
        return issue;
    }

    // ------------------------------------------------------------------ compositions

    /**
     * Identifiers of the compositions on the server; with content set, only the playable ones.
     */
    @SneakyThrows
    @Override
    public final ArrayList<EncodedText> listServers(boolean content) {
        LogManager.logNamed(host, "LIST_CPLS");
        ArrayList<EncodedText> result = new ArrayList<EncodedText>();
        // One timestamp serves every check, so all compositions are tested at the same instant.
        Date now = Calendar.getInstance().getTime();
        for (Element cpl : children(send("LIST_CPLS"), "cpl")) {
            EncodedText id = new EncodedText(cpl.getAttributeValue("id"));
            // With content set, each composition costs one more VALIDATE_CPL request.
            if (content && !isAvailable(id, now)) {
                continue;
            }
            result.add(id);
        }
        return result;
    }

    @SneakyThrows
    @Override
    public final Vector<Composition2> listSubtitles() {
        // The same list as listSchedules without validation.
        return listSchedules(false);
    }

    /**
     * The compositions with their details; with check set, each one is validated now.
     */
    @SneakyThrows
    @Override
    public final Vector<Composition2> listSchedules(boolean check) {
        LogManager.logNamed(host, "LIST_CPLS");
        Vector<Composition2> result = new Vector<Composition2>();
        Date now = Calendar.getInstance().getTime();
        for (Element cpl : children(send("LIST_CPLS"), "cpl")) {
            ProgramLine info = toProgramLine(cpl);
            Composition2 composition = new Composition2(info.getData(), info);
            // The title combines the storage path and the composition title, for example
            // "/content/abc/Trailer" for id abc and title Trailer.
            composition.setTitle(getDisplayName2(info.getData()) + "/" + info.getTitle());
            if (check) {
                // Without check, the selected flag keeps Composition2's default.
                composition.setSelected(isAvailable(info.getData(), now));
            }
            result.add(composition);
        }
        return result;
    }

    private static ProgramLine toProgramLine(Element cpl) {
        // Missing numeric attributes read as 0, but editRate goes through Double.parseDouble,
        // which throws on a missing value. The composition is built with an empty text list.
        ProgramLine line = new ProgramLine(new EncodedText(cpl.getAttributeValue("id")), cpl.getAttributeValue("title"),
                longValue(cpl, "duration"), (byte) longValue(cpl, "kind"), Double.parseDouble(cpl.getAttributeValue("editRate")),
                (byte) longValue(cpl, "format"), (int) longValue(cpl, "width"), (int) longValue(cpl, "height"), null,
                (byte) longValue(cpl, "encrypted"), (byte) 0, (byte) 0, new ArrayList<TextValue>(), true);
        // Any nonzero watched value counts as watched.
        line.setWatched(longValue(cpl, "watched") != 0);
        return line;
    }

    /**
     * Details of one composition.
     */
    @SneakyThrows
    @Override
    public final ProgramLine loadProfile(EncodedText cplId) {
        LogManager.logNamed(host, "GET_CPL", cplId.getText());
        return toProgramLine(send("GET_CPL", "id", cplId.getText()).getChild("cpl"));
    }

    /**
     * Size in bytes of a composition.
     */
    @SneakyThrows
    @Override
    public final long getDuration(EncodedText cplId) {
        LogManager.logNamed(host, "GET_CPL", cplId.getText());
        // Returns the size attribute of the composition, or 0 when it is missing.
        return longValue(send("GET_CPL", "id", cplId.getText()).getChild("cpl"), "size");
    }

    /**
     * Deletes a composition.
     */
    @Override
    public final void applyProfile(EncodedText cplId) throws ServerException {
        LogManager.logNamed(host, "DELETE_CPL", cplId.getText());
        send("DELETE_CPL", "id", cplId.getText());
    }

    private Element validateCpl(EncodedText cplId, Date date) throws ServerException {
        LogManager.logNamed(host, "VALIDATE_CPL", cplId.getText(), formatDate(date));
        return send("VALIDATE_CPL", "id", cplId.getText(), "date", formatDate(date)).getChild("validation");
    }

    /**
     * True when the content of the composition is complete, whatever its KDM.
     */
    @Override
    @SneakyThrows
    public final boolean isAvailable(EncodedText cplId, Date date) {
        // Only the content verdict is checked; the kdm attribute is ignored.
        return "OK".equals(validateCpl(cplId, date).getAttributeValue("content"));
    }

    /**
     * True when the composition is complete and, if encrypted, has a valid KDM at the date.
     */
    @Override
    @SneakyThrows
    public final boolean isBlocked(EncodedText cplId, Date date) {
        Element validation = validateCpl(cplId, date);
        // Both verdicts must be "OK". A missing attribute counts as failure.
        return "OK".equals(validation.getAttributeValue("content")) && "OK".equals(validation.getAttributeValue("kdm"));
    }

    /**
     * The feature of a playlist: the first composition of kind 1 (feature) that lasts about an
     * hour or more.
     */
    @SneakyThrows
    @Override
    public final EncodedText findMatch(Vector<ScheduleRow> rows) {
        for (ScheduleRow row : rows) {
            // Rows are tried in order. Only a row of kind 2 with a payload and a duration of at
            // least 3509 costs a GET_CPL request, and the first one whose composition has kind 1
            // wins. Returns null when no row matches.
            if (row.getKind() == 2 && row.getPayload() != null && row.getDuration() >= 3509L
                    && loadProfile(row.getPayload()).getKind() == 1) {
                return row.getPayload();
            }
        }
        return null;
    }

    /**
     * Location of the composition on the server storage.
     */
    @Override
    public final String getDisplayName2(EncodedText cplId) {
        // Built locally without any request; listSchedules uses it as the title prefix.
        return "/content/" + cplId.getText();
    }

    @SneakyThrows
    @Override
    public final String getDescription(EncodedText cplId) {
        // Returns the volume attribute from a GET_CPL request that is not logged.
        return send("GET_CPL", "id", cplId.getText()).getChild("cpl").getAttributeValue("volume");
    }

    @Override
    public final ArrayList<Composition2> listDocuments() {
        // Always an empty list; no request is made.
        return new ArrayList<Composition2>();
    }

    // ------------------------------------------------------------------ schedules

    private ScheduleEntry2 toScheduleEntry(Element schedule, boolean validate, ServerLink linked) throws ServerException {
        // A missing splId attribute gives a BinaryValue built from null. With validate off, a
        // code-0 issue with no details stands in for the server's check.
        BinaryValue splId = new BinaryValue(schedule.getAttributeValue("splId"));
        Date start = parseDate(schedule.getAttributeValue("start"));
        ValidationIssue issue = validate ? createRecord(splId, start, linked) : new ValidationIssue((short) 0, null, null, null);
        ScheduleEntry2 entry = new ScheduleEntry2(splId, start, schedule.getAttributeValue("title"), longValue(schedule, "duration"), issue);
        // The server's schedule id is kept as an SmiScheduleId so that sendTo can delete the
        // schedule later.
        entry.setSession(new SmiScheduleId(schedule.getAttributeValue("id")));
        // Entries read back carry the host as code, while scheduleShow stores the room name.
        entry.setCode(host);
        return entry;
    }

    /**
     * Schedules starting after begin and before end.
     */
    @SneakyThrows
    @Override
    public final Vector<ScheduleEntry2> listPeriod(Calendar begin, Calendar end, ServerLink linked) {
        LogManager.logNamed(host, "LIST_SCHEDULES", formatDate(begin.getTime()), formatDate(end.getTime()));
        Vector<ScheduleEntry2> result = new Vector<ScheduleEntry2>();
        // Each schedule is validated at its own start, which can mean one more request on the
        // linked server as well.
        for (Element schedule : children(send("LIST_SCHEDULES", "from", formatDate(begin.getTime()), "to", formatDate(end.getTime())), "schedule")) {
            ScheduleEntry2 entry = toScheduleEntry(schedule, true, linked);
            // The comparison is strictly after, so a schedule starting exactly at begin is dropped
            // even when the server returned it.
            if (entry.getDate().after(begin.getTime())) {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * The next schedule to be played, or null.
     */
    @SneakyThrows
    @Override
    public final ScheduleEntry2 createSession(boolean validate, ServerLink linked) {
        LogManager.logNamed(host, "NEXT_SCHEDULE");
        Element schedule = send("NEXT_SCHEDULE").getChild("schedule");
        // Returns null when the server reports no next schedule.
        return schedule == null ? null : toScheduleEntry(schedule, validate, linked);
    }

    /**
     * Schedules a playlist; the schedule is recorded in the database with its display
     * properties, as for the other servers.
     */
    @Override
    @SneakyThrows
    public final boolean scheduleShow(MainTMS tms, BinaryValue splId, Date start, boolean now, String title, long duration,
            ArrayList<DisplayProperty> properties, ServerLink linked) {
        // Without a playlist or a start time nothing is sent, and true is still returned.
        if (splId == null || start == null) {
            return true;
        }
        LogManager.logNamed(host, "ADD_SCHEDULE", splId.toString(), formatDate(start));
        // The id the server assigns keys both the database row and the display properties.
        String id = send("ADD_SCHEDULE", "splId", splId.toString(), "start", formatDate(start), "title", title).getChild("schedule").getAttributeValue("id");
        // Database failures are shown through showError and not thrown. The schedule stays on the
        // server and the method still returns true.
        try {
            ScheduleEntry2 entry = new ScheduleEntry2(splId, start, title, duration, createRecord(splId, start, linked));
            entry.setReady(false);
            entry.setCode(room.getName2());
            entry.setSession(new SmiScheduleId(id));
            ScheduleDao.insertSchedule(tms.getDatabase(), entry, room);
            // For a start within five days of now, the room's last-sent playlist date is cleared
            // through RoomDao.
            Calendar limit = Calendar.getInstance();
            limit.add(Calendar.DAY_OF_YEAR, 5);
            if (start.before(limit.getTime())) {
                RoomDao.setLastDatePlaylistWeischerSent(tms.getDatabase(), room.getName2(), null);
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, tms);
        }
        // Display properties are saved even if the insert above failed.
        if (properties != null) {
            tms.getDatabase().saveDisplayProperties(id, properties);
        }
        return true;
    }

    /**
     * Deletes a schedule, and its records in the database once the server has deleted it.
     */
    @SneakyThrows
    @Override
    public final void sendTo(ScheduleEntry2 entry, MainTMS tms) {
        // Entries that carry no SmiScheduleId are ignored without any request.
        if (!(entry.getSession() instanceof SmiScheduleId)) {
            return;
        }
        String id = ((SmiScheduleId) entry.getSession()).getText();
        LogManager.logNamed(host, "DELETE_SCHEDULE", id);
        // The database records are removed only after the server confirms the deletion; a server
        // failure throws first and leaves them in place.
        send("DELETE_SCHEDULE", "id", id);
        ScheduleDao.deleteSchedule(tms.getDatabase(), room, id);
        HypervisorDao.deleteDisplayPropertiesForSchedule(tms.getDatabase(), id);
    }

    // ------------------------------------------------------------------ macros

    @SneakyThrows
    @Override
    public final Vector<MacroBinding> listTracks() {
        LogManager.logNamed(host, "LIST_MACROS");
        Vector<MacroBinding> result = new Vector<MacroBinding>();
        for (Element macro : children(send("LIST_MACROS"), "macro")) {
            String name = macro.getAttributeValue("name");
            // The macro name serves both as key and as entry, with 0 as the entry's number; the
            // sort follows MacroBinding's ordering.
            result.add(new MacroBinding(new GdcTextKey(name), new MacroEntry(name, 0L)));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Runs a macro: 0 done, other values as reported by the server.
     */
    @SneakyThrows
    @Override
    public final byte computeCode(MacroEntry macro) {
        LogManager.logNamed(host, "RUN_MACRO", macro.getKey());
        // A missing code attribute on the result reads as 0.
        return (byte) longValue(send("RUN_MACRO", "name", macro.getKey()).getChild("result"), "code");
    }

    /**
     * The automation triggers of the server.
     */
    @SneakyThrows
    @Override
    public final Vector<Assignment> listOperators() {
        LogManager.logNamed(host, "LIST_TRIGGERS");
        Vector<Assignment> result = new Vector<Assignment>();
        for (Element trigger : children(send("LIST_TRIGGERS"), "trigger")) {
            // Each trigger keeps the server's id and name.
            result.add(new Assignment(new GdcTextEntry(trigger.getAttributeValue("id")), new Caption(trigger.getAttributeValue("name"))));
        }
        return result;
    }

    // ------------------------------------------------------------------ ingest

    /**
     * Ingests a composition from the FTP server of target (its mount path and base path are the
     * FTP user and password); returns the ingest job.
     */
    @Override
    @SneakyThrows
    public final BaseValue createFeature(ServerTarget target, int mode, String path, String hash, String address, EncodedText cplId,
            Calendar start, String destination) {
        String uri = "ftp://" + target.getMountPath() + ":" + target.getBasePath() + "@" + target.getAltHost() + path;
        // The logged copy replaces the password with asterisks so it is not written to the log.
        LogManager.logNamed(host, "INGEST", "ftp://" + target.getMountPath() + ":****@" + target.getAltHost() + path);
        // A null cplId drops that argument. start must not be null. The description packs the hash
        // and address as "CDM|hash|address".
        Element ingest = send("INGEST", "uri", uri, "cplId", cplId == null ? null : cplId.getText(),
                "start", formatDate(start.getTime()), "description", "CDM|" + hash + "|" + address).getChild("ingest");
        return new GdcTextWrapper(ingest.getAttributeValue("id"));
    }

    private ScheduleEntry toIngestEntry(Element ingest) throws ServerException {
        String state = ingest.getAttributeValue("state");
        boolean running = "RUNNING".equals(state);
        // PENDING maps to 0, RUNNING to 1 and DONE to 2; any other state, including a missing one,
        // maps to 3.
        int status = "PENDING".equals(state) ? 0 : running ? 1 : "DONE".equals(state) ? 2 : 3;
        // The progress attribute fills two fields, and the done flag is true only for status 2.
        ScheduleEntry entry = new ScheduleEntry(new GdcTextWrapper(ingest.getAttributeValue("id")), running,
                (byte) longValue(ingest, "progress"), (byte) longValue(ingest, "progress"), ingest.getAttributeValue("description"),
                (int) longValue(ingest, "errors"), (int) longValue(ingest, "warnings"), status == 2, status,
                ingest.getAttributeValue("message"));
        String cplId = ingest.getAttributeValue("cplId");
        // Without a cplId the payload is left unset.
        if (cplId != null) {
            entry.setPayloadText(cplId);
        }
        entry.setExpiry(parseDate(ingest.getAttributeValue("start")));
        return entry;
    }

    /**
     * State of one ingest job.
     */
    @SneakyThrows
    @Override
    public final ScheduleEntry findPlanning(Database db, BaseValue job) {
        // Handles other than GdcTextWrapper return null without a request.
        if (!(job instanceof GdcTextWrapper)) {
            return null;
        }
        String id = ((GdcTextWrapper) job).asString();
        LogManager.logNamed(host, "INGEST_STATUS", id);
        return toIngestEntry(send("INGEST_STATUS", "id", id).getChild("ingest"));
    }

    /**
     * The ingest jobs of the server.
     */
    @SneakyThrows
    @Override
    public final ArrayList<ScheduleEntry> filterPlanning(Database db, ArrayList<ScheduleEntry> previous) {
        LogManager.logNamed(host, "LIST_INGESTS");
        // db and previous are not used; the list is rebuilt from LIST_INGESTS on every call.
        ArrayList<ScheduleEntry> result = new ArrayList<ScheduleEntry>();
        for (Element ingest : children(send("LIST_INGESTS"), "ingest")) {
            result.add(toIngestEntry(ingest));
        }
        return result;
    }

    /**
     * Cancels an ingest job.
     */
    @SneakyThrows
    @Override
    public final void addFeature(BaseValue job) {
        // Handles other than GdcTextWrapper are ignored.
        if (!(job instanceof GdcTextWrapper)) {
            return;
        }
        String id = ((GdcTextWrapper) job).asString();
        LogManager.logNamed(host, "CANCEL_INGEST", id);
        send("CANCEL_INGEST", "id", id);
    }

    // ------------------------------------------------------------------ KDMs

    @SneakyThrows
    @Override
    public final ArrayList<LabelValue> listChannels() {
        LogManager.logNamed(host, "LIST_KDMS");
        ArrayList<LabelValue> result = new ArrayList<LabelValue>();
        for (Element kdm : children(send("LIST_KDMS"), "kdm")) {
            // Only the KDM ids are read; listDevices adds the details.
            result.add(new SmiKdmId(kdm.getAttributeValue("id")));
        }
        return result;
    }

    /**
     * The KDMs with their composition and validity period.
     */
    @SneakyThrows
    @Override
    public final ArrayList<ScheduleRequest> listDevices() {
        LogManager.logNamed(host, "LIST_KDMS");
        ArrayList<ScheduleRequest> result = new ArrayList<ScheduleRequest>();
        for (Element kdm : children(send("LIST_KDMS"), "kdm")) {
            // Missing validity bounds become null dates.
            result.add(new ScheduleRequest(new SmiKdmId(kdm.getAttributeValue("id")), new EncodedText(kdm.getAttributeValue("cplId")),
                    kdm.getAttributeValue("cplTitle"), parseDate(kdm.getAttributeValue("notBefore")), parseDate(kdm.getAttributeValue("notAfter"))));
        }
        return result;
    }

    /**
     * Stores a KDM (its XML document) on the server.
     */
    @Override
    @SneakyThrows
    public final void upload(byte[] kdm) {
        // The KDM is logged as UTF-8 text and sent Base64-encoded, so its bytes travel as plain
        // ASCII inside the XML argument.
        LogManager.logNamed(host, "STORE_KDM", new String(kdm, "UTF-8"));
        send("STORE_KDM", "kdm", new String(Base64.encode(kdm), "US-ASCII"));
    }

    /**
     * Deletes a KDM.
     */
    @Override
    public final void register(LabelValue kdm) throws ServerException {
        // Handles other than SmiKdmId are ignored without a request.
        if (!(kdm instanceof SmiKdmId)) {
            return;
        }
        LogManager.logNamed(host, "DELETE_KDM", kdm.toString());
        send("DELETE_KDM", "id", kdm.toString());
    }

    /**
     * The KDM document.
     */
    @Override
    @SneakyThrows
    public final String describeHandle(LabelValue kdm) {
        if (!(kdm instanceof SmiKdmId)) {
            return null;
        }
        LogManager.logNamed(host, "GET_KDM", kdm.toString());
        // The reverse of upload: the Base64 text is decoded and read back as UTF-8.
        return new String(Base64.decode(send("GET_KDM", "id", kdm.toString()).getChildText("kdm").getBytes("US-ASCII")), "UTF-8");
    }

    // ------------------------------------------------------------------ logs and identity

    /**
     * Playout logs of the period. The server exports them to the library given by setLibrary
     * (FTP, with the library's user and password) and returns them.
     */
    @SneakyThrows
    @Override
    public final ArrayList<Playlist> listGroups(DateRange period) {
        if (library == null) {
            throw new ServerException(Messages.getVersionLiteMessage("MSG_AUCUNE_LIBRAIRIE_LOGS_DOLBY"));
        }
        // An open end of the period leaves its value null, so that argument is dropped and the log
        // shows "null".
        String from = period.getStart() == null ? null : formatDate(period.getStart());
        String to = period.getEnd() == null ? null : formatDate(period.getEnd());
        LogManager.logNamed(host, "EXPORT_LOGS", "" + from, "" + to, library.getHost());
        Element reply = send("EXPORT_LOGS", "from", from, "to", to,
                "library", "ftp://" + library.getUsername() + ":" + library.getPassword() + "@" + library.getHost() + "/");
        ArrayList<Playlist> result = new ArrayList<Playlist>();
        for (Element log : children(reply, "log")) {
            // Each log element's text is parsed separately, and entries the parser returns as null
            // are skipped.
            Playlist playlist = HypervisorDao.parsePlayoutLog(log.getText(), false);
            if (playlist != null) {
                result.add(playlist);
            }
        }
        return result;
    }

    private Element getInfo() throws ServerException {
        LogManager.logNamed(host, "GET_INFO");
        return send("GET_INFO").getChild("info");
    }

    /**
     * Serial number of the server.
     */
    @Override
    @SneakyThrows
    public final String getIdentifier() {
        if (serial == null) {
            // getIdentifier and getVersion each make their own GET_INFO request on first use and
            // answer from the cache afterwards.
            serial = getInfo().getAttributeValue("serial");
        }
        return serial;
    }

    /**
     * Model of the server.
     */
    @Override
    @SneakyThrows
    public final String getVersion() {
        if (model == null) {
            model = getInfo().getAttributeValue("model");
        }
        return model;
    }

    /**
     * Software version, dotted (4.0.8.10) or, on older servers, a MMddyyyy date.
     */
    @Override
    @SneakyThrows
    public final SortableEntry getStateInfo() {
        // Not cached: every call asks the server for GET_INFO again.
        return new VersionString(getInfo().getAttributeValue("version"));
    }

    /**
     * The certificate of the server (PEM).
     */
    public final String getCertificate() throws ServerException {
        LogManager.logNamed(host, "GET_CERTIFICATE");
        return send("GET_CERTIFICATE").getChildText("certificate");
    }

    /**
     * Thumbprint of the public key of the server certificate: Base64 of the SHA-1 of its
     * SubjectPublicKeyInfo.
     */
    public final String getPublicKeyHash() throws Exception {
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(getCertificate().trim().getBytes("US-ASCII")));
        // The encoded public key is the DER SubjectPublicKeyInfo. SHA-1 gives 20 bytes, which
        // Base64 turns into 28 characters.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate.getPublicKey().getEncoded());
        return new String(Base64.encode(digest), "US-ASCII");
    }

    /**
     * Switches the server off.
     */
    @SneakyThrows
    @Override
    public final void close() {
        LogManager.logNamed(host, "SHUTDOWN");
        // After shutdown, isReady and hasSlot fail until reset wakes the server.
        send("SHUTDOWN");
    }

    /**
     * Switches the server on (wake-on-LAN to the broadcast address of its network).
     */
    @Override
    public final void reset() {
        // No SMI request is made, so this works while the server is off. The broadcast address
        // comes from the host and the room's subnet mask.
        HypervisorDao.sendWakeOnLan(NetUtils.getBroadcastAddress(host, room.getSubnetMask()), room.getMacAddress());
    }

    // ------------------------------------------------------------------ Device

    @Override
    public final int getMode() {
        return 0;
    }

    @Override
    public final int getTimeout() {
        return 0;
    }

    @Override
    public final ArrayList<Item> getElements() {
        // The live action list built in the constructor.
        return actions;
    }

    /**
     * Runs an action: a macro item runs its macro, the two power items switch the server on or
     * off.
     */
    @Override
    public final void addElement(Item action) {
        try {
            // A macro item runs its macro and the two power items are matched by label; any other
            // item does nothing. Errors are shown through showError, not thrown.
            if (action instanceof ItemEntry) {
                computeCode(((ItemEntry) action).getSource());
            } else if ("LBL_ALLUMER_SERVEUR".equals(action.getName())) {
                reset();
            } else if ("LBL_ETEINDRE_SERVEUR".equals(action.getName())) {
                close();
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }
    }

    @Override
    public final void setRoomNumber(int roomNumber) {
        this.roomNumber = roomNumber;
    }

    @Override
    public final int getRoomNumber() {
        return roomNumber;
    }

    @Override
    public final String getRoomName() {
        // Returns the product name, not a room name.
        return productName;
    }

    @Override
    public final void setPriority(int priority) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final int getPort() {
        return port;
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
    public final int getType2() {
        // Always 1 for this server.
        return 1;
    }

    @Override
    public String toString() {
        // The localized server label followed by " Dolby".
        return Messages.getCreationDcpMessage("LBL_SERVEUR") + " Dolby";
    }
}
