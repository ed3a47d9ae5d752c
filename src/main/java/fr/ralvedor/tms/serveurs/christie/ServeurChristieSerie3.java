/*
 * Runs one room's media server over a socket with a binary tag-length-value protocol. Each
 * operation becomes a numbered request, and XML carried in reply fields is parsed into the TMS
 * model. Every call builds a block with newRequest, sets a revision and indexed fields, and sends
 * it through the inherited sendRequest. readReply resynchronises on a four-byte magic, reads a
 * variable-length header and body, and drops replies with another sequence or an ignorable status.
 * Most status getters share one parsed status document that fetchStatusDocument caches for a
 * second. Ingest reporting sets ingestInProgress, which applyProfile checks before its cleanup
 * request, and static composition, server and room lists are shared by all instances.
 */
package fr.ralvedor.tms.serveurs.christie;

import com.christiedigital.christieListContentS3.CPLType;
import com.christiedigital.christieListContentS3.ContentDocument;
import com.christiedigital.christieListContentS3.ContentType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.MessageKeys;
import fr.ralvedor.tms.serveurs.NamedOffset;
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

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.SneakyThrows;

import noNamespace.PlaylistValidateDocument;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Client protocole Christie Serie 3.
 */
public class ServeurChristieSerie3 extends ChristieServer {

    /**
     * Parsed status document read by the status getters; fetchStatusDocument replaces it when
     * statusDocumentTime is more than one second old.
     */
    private Document       statusDocument     = null;
    private long           statusDocumentTime = 0;
    /**
     * Static, so it is loaded once from the database and then shared by every instance; ingest
     * code uses it to map a source host to a label, and it is never reloaded once set.
     */
    private static ArrayList<ServerConfig> serverConfigs = null;
    private static ArrayList<Salle>        salles        = null;
    /**
     * Static composition inventory matched by name against ingest titles; filterPlanning reloads
     * it at most once an hour, while buildIngestItem only reads whatever is already loaded.
     */
    private static Vector<Composition2>    compositions  = null;
    private static long    compositionsTime  = 0;

    private Salle salle;
    /**
     * Set true by buildIngestItem when an ingest is in state 3 or 0, and reset false at the start
     * of filterPlanning's scan; applyProfile skips its cleanup request while it is true.
     */
    private boolean ingestInProgress = false;
    private long    contentCacheTime = 0;
    /**
     * Content list XML returned by getContentXml, reused for five minutes after contentCacheTime.
     */
    private String  contentCache     = null;
    /**
     * Both are filled lazily from the status document and kept for the life of the instance.
     */
    private String  versionText, smSerialNumber;

    public ServeurChristieSerie3(Salle s, String address, Database database) {
        super(address, database);
        // Default port of this protocol; reconnect2 opens its socket on it.
        this.port = 5001;
        salle = s;
    }

    @Override
    protected final TlvBlock newRequest(int start) {
        // The request code is stored as the block count after a cast to short; every code used
        // here, up to 3014, fits.
        ExtendedTlvBlock mb = new ExtendedTlvBlock();
        mb.setCount(( short ) start);
        return mb;
    }

    @Override
    protected final TlvBlock readReply(int seq) throws IOException {
        // Room for 22 bytes: the 19 fixed header bytes plus at most three extra length bytes when
        // byte 18 has its high bit set.
        byte[] header     = new byte[22];
        int    headerLen  = 19;
        int    pos        = 0;
        boolean dechetLu  = false;
        ByteArrayOutputStream dechets = new ByteArrayOutputStream();

        // Reads the 19 fixed bytes while resynchronising on the magic: once four bytes are in and
        // they do not match, the buffer shifts left by one and pos drops by one, so stray bytes
        // ahead of a frame are skipped one at a time until the magic lines up at offset 0.
        while (pos < headerLen) {
            int n = input.read(header, pos, headerLen - pos);

            if (n < 0) {
                throw new EOFException("CHRISTIE HEADER TRUNCATED : " + pos + "/" + headerLen);
            }

            pos += n;

            if (pos < 4 || header[0] == 0x7B && header[1] == 2 && header[2] == 0x34 && header[3] == 0x2B) {
                // magic OK, or not read in full yet
            } else {
                dechets.write(header, pos, headerLen - pos);
                System.arraycopy(header, 1, header, 0, header.length - 1);
                pos -= 1;
                dechetLu = true;
            }
        }

        // Skipped data is reported once, in hex, after the header is complete rather than per
        // byte.
        if (dechetLu) {
            LogManager.logNamed(getLabel(), "HEADER INVALID - DECHETS : " + toHex(dechets.toByteArray()));
        }

        if (header[0] == 0x7B && header[1] == 2 && header[2] == 0x34 && header[3] == 0x2B) {

            // Byte 18 starts the body length. When its high bit is set, its low two bits tell how
            // many more length bytes follow; for example 0x82 gives headerLen 19 + 2 = 21, so
            // bytes 19 and 20 are read next.
            int vl = header[18] & 0xFF;
            if (vl >= 128) {
                headerLen = (header[18] & 0xff & 3) + 19;

                pos = 19;
                while (pos < headerLen) {
                    pos += input.read(header, pos, headerLen - pos);
                }
            }

            // readVarint decodes the length starting at offset 18 over the header bytes now
            // present; its second value is the body length in bytes.
            ValuePair structureLength = TlvBlock.readVarint(header, 18);
            int l = structureLength.second;  // longueur !

            if (l < 0) {
                throw new IOException("INVALID CHRISTIE FRAME LENGTH : " + l);
            }

            // The body is read in chunks of at most 1024 bytes until exactly l bytes have arrived;
            // a read returning -1 ends with EOFException instead of looping.
            ByteArrayOutputStream contentStream = new ByteArrayOutputStream(Math.min(l, 1024));
            byte[] chunk = new byte[1024];
            pos = 0;
            while (pos < l) {

                int i = input.read(chunk, 0, l - pos < 1024 ? l - pos : 1024);

                if (i < 0) {
                    throw new EOFException("CHRISTIE FRAME TRUNCATED : " + pos + "/" + l);
                }

                contentStream.write(chunk, 0, i);
                pos += i;
            }
            byte[] content = contentStream.toByteArray();

            // Byte 6 is a kind byte and bytes 7 and 8 form a 16-bit code; the combinations tested
            // below are logged as ignored and yield null instead of a block.
            byte b1 = header[6],
                 b2 = header[7],
                 b3 = header[8];
            byte[] b = new byte[2];
            b[0] = b2;
            b[1] = b3;

            short errCode = ExtendedTlvBlock.bytesToShort(b);

            if (b1 == 0x06 || b1 == 0 || errCode == 0xB6 || (errCode == 1 && b1 == 1)) {
                logFrame(header, "REPONSE IGNOREE (6)");
                return null;
            }

            // Only the single byte at offset 16 is compared with the sequence passed in; on a
            // mismatch both values are logged and the reply is dropped.
            int sequence = header[16];
            if (sequence != seq) {
                logFrame(header, "REPONSE IGNOREE (SEQ)");
                LogManager.logNamed(getLabel(), " SEQUENCE DEMANDEE = " + seq + " != RECU : " + sequence);
                return null;
            }

            logFrame(header, "REPONSE ACCEPTEE");
            // Header and body are joined again so that parse2 receives the whole frame, header
            // included.
            byte[] data = new byte[headerLen + content.length];
            System.arraycopy(header, 0, data, 0, headerLen);
            System.arraycopy(content, 0, data, headerLen, content.length);
            return ExtendedTlvBlock.parse2(data);

        } else {
            System.out.println("ALERT : INVALID CHRISTIE FRAME : " + getLabel());
            LogManager.logNamed(getLabel(), "INVALID CHRISTIE FRAME");
            // After a bad magic, whatever is already buffered on the stream is drained into the
            // shared buffer so the next read starts on fresh data; errors while draining are only
            // reported.
            try {
                if (input != null) {
                    int cpt = 0;
                    while (cpt != -1 && input.available() > 0) {
                        cpt = input.read(buffer);
                    }
                }
            } catch (Exception e) {
                HypervisorDao.showError(e, null);
            }
            return null;
        }
    }

    @Override
    @SneakyThrows
    protected final void reconnect2() {

        LogManager.logNamed(getLabel(), " +++++++++++++++++++++++++> Reconnexion!!! ");
        // A fresh socket with a two-minute read timeout replaces the old one, and the stored login
        // and password are sent at once in the same request 1002 block that authenticate builds.
        socket = socketFactory.createSocket(host, port);
        socket.setSoTimeout(2 * 60 * 1000);
        input  = socket.getInputStream();
        output = socket.getOutputStream();

        TlvBlock mb = newRequest(1002);
        mb.setRevision(( byte ) 1);
        mb.putWideString(0, login);
        mb.putWideString(1, password);
        sendLogin(mb);
    }

    @Override
    @SneakyThrows
    public final int authenticate(String l, String pw) {

        TlvBlock reply;

        // Login is request 1002 with the user in field 0 and the password in field 1; a reply
        // whose getSequence is nonzero is taken as failure and returns -1.
        TlvBlock mb = newRequest(1002);
        mb.setRevision(( byte ) 1);
        mb.putWideString(0, l);
        mb.putWideString(1, pw);
        reply = sendRequest(mb);

        TlvBlock request;
        int          rev = 1;

        if (reply.getSequence() != 0) {

            return - 1;
        }

        // Field 0 of a successful login reply is what the method returns.
        rev = reply.getInt32(0);

        // Request 20 with false in field 0 follows every successful login; its reply does not
        // change the result.
        request = newRequest(20);
        request.setRevision(( byte ) 1);
        request.putBool(0, false);
        reply = sendRequest(request);

        if (reply.getSequence() == 0) {

        }

        return rev;
    }

    @SneakyThrows
    private Document fetchStatusDocument() {
        // The server is queried at most once per second; inside that window every getter reads the
        // same parsed document, so two calls 300 ms apart share one reply.
        if (statusDocument == null || (System.currentTimeMillis() - statusDocumentTime) > 1000) {
            LogManager.logNamed(getLabel(), "LIST_STATUS_ITEMS");
            TlvBlock mb = newRequest(2010);
            mb.setRevision(( byte ) 2);
            TlvBlock reply;

            try {
                reply = sendRequest(mb);

                String xml = reply.getUtf8String(0);
                statusDocument = HypervisorDao.parseXml(xml.replaceAll("\u2122", ""));
                statusDocumentTime = System.currentTimeMillis();

            } catch (Exception ex1) {
                // Any send or parse failure becomes ServerException(-1); the old document and time
                // stay in place, so the next call asks the server again.
                HypervisorDao.showError(ex1, null);
                throw new ServerException(( byte ) - 1);
            }
        }

        return statusDocument;
    }

    @Override
    public final Segment getProjector() {

        Document doc;
        doc = fetchStatusDocument();
        // Status items 31 and 32 become the first and third Segment values, with their difference
        // as the second; for example 1000 and 300 give 700. A missing or non-numeric value makes
        // parseLong throw.
        String  msStr      = HypervisorDao.findChildText(doc, "id", "31", "value");
        long    ms         = Long.parseLong(msStr);
        String  miPubStr   = HypervisorDao.findChildText(doc, "id", "32", "value");
        long    miPub      = Long.parseLong(miPubStr);
        long    free       = ms - miPub;
        Segment seg    = new Segment(ms, free, miPub);

        // The low-disk key, prefixed with the room name, is added to the shared errors list at
        // most once while the segment reports nearly empty, and removed as soon as it no longer
        // does.
        if (seg.isNearlyEmpty()) {

            if (!errors.contains(getRoomName() + ": " + MessageKeys.LOW_DISK_SPACE_KEY)) {
                errors.add(getRoomName() + ": " + MessageKeys.LOW_DISK_SPACE_KEY);
            }

        } else {

            errors.remove(getRoomName() + ": " + MessageKeys.LOW_DISK_SPACE_KEY);
        }

        return seg;
    }

    @Override
    public final byte getPlayState() {

        Document doc;
        doc = fetchStatusDocument();
        if (doc == null) {
            return 0;
        }
        String        playerSpeedStr = HypervisorDao.findChildText(doc, "id", "760", "value");
        byte          playerSpeed    = Byte.parseByte(playerSpeedStr);
        // Maps player speed 2 to 3, 1 to 2, 0 to 1 and any other value to 0, so speed 1 gives
        // state 2; a null document also yields 0.
        byte          res        = (byte) (playerSpeed == 2 ? 3 : (playerSpeed == 1 ? 2 : (playerSpeed == 0 ? 1 : 0)));
        return res;
    }

    @Override
    public final ScheduleItem getStatus2() {

        byte          ps  = getPlayState();
        Document docStatus = fetchStatusDocument();

        // State 0 or no status document gives an item that carries only the state.
        if (ps == 0 || docStatus == null) {
            return new ScheduleItem(ps);
        }

        BinaryValue mib = null;
        String currentPlaylistUuid = null;
        String currentPlaylistName = null;

        currentPlaylistUuid = HypervisorDao.findChildText(docStatus, "id", "753", "value");

        // Only ids prefixed with playlist_ count as a loaded playlist; then state 1 becomes 5, and
        // the id without its prefix is used to look up the playlist name.
        if (currentPlaylistUuid != null && currentPlaylistUuid.startsWith("playlist_")) {

            if (ps == 1) {
                ps = 5;
            }

            String  contentId = currentPlaylistUuid.substring("playlist_".length());
            mib = new BinaryValue(contentId);
            currentPlaylistName = getPlaylistInfo(mib).getName();
        }

        if (currentPlaylistName == null) {
            currentPlaylistName = "";
        }

        // An empty id ends with a state-only item, while a null id goes on with an empty playlist
        // name.
        if ("".equals(currentPlaylistUuid)) {
            return new ScheduleItem(ps);
        }

        // Start, end and the optional item 751 are each passed twice, divided by 1000 and raw;
        // item 751 counts as 0 when empty.
        String  schedEndStr     = HypervisorDao.findChildText(docStatus, "id", "759", "value");
        long    schedEnd        = Long.parseLong(schedEndStr);
        String  schedStartStr   = HypervisorDao.findChildText(docStatus, "id", "758", "value");
        long    schedStart      = Long.parseLong(schedStartStr);
        long    recoverySeconds = 0;
        String  recoveryStr     = HypervisorDao.findChildText(docStatus, "id", "751", "value");
        if (!"".equals(recoveryStr)) {
            recoverySeconds = Long.parseLong(recoveryStr);
        }

        String  tmpCplUuid = HypervisorDao.findChildText(docStatus, "id", "762", "value");

        // Without a composition id the item carries only playlist timing, with no composition,
        // screen or duration.
        if ("".equals(tmpCplUuid)) {
            return new ScheduleItem(ps, mib, currentPlaylistName, schedStart / 1000, schedEnd / 1000, null, "", null, 0L, (recoverySeconds / 1000), ( byte ) 0, schedStart, schedEnd, 0L, recoverySeconds);
        }

        EncodedText cur = new EncodedText(tmpCplUuid);

        String   cplName  = "";
        byte type     = 0;
        long     duration = 0;

        // Title, kind and duration of the last composition are cached in inherited fields so
        // repeated polls of the same id skip the lookup; on a new id they are reset first, so an
        // unknown composition reports an empty title and zeros.
        if (lastCplId != null && lastCplId.equals(tmpCplUuid)) {
            cplName  = lastCplTitle;
            type     = lastCplType;
            duration = lastCplDuration;

        } else {
            lastCplId = tmpCplUuid;
            lastCplTitle    = "";
            lastCplType     = 0;
            lastCplDuration = 0;

            Composition2 c = contentStore.getComposition(cur);

            if (c != null) {
                cplName  = c.getName();
                type     = c.getFlags();
                // Duration in milliseconds is frames times 1000 over the frame rate; 2400 frames
                // at 24 give 100000 ms, later reported as 100 s.
                duration = (long) ((c.getTimecode() * 1000d) / c.getRatio());

                lastCplTitle    = cplName;
                lastCplType     = type;
                lastCplDuration = duration;

            } else {
                // When the store has no composition, a stored profile supplies title, kind and
                // duration in the same way.
                ProgramLine profil = loadProfile(cur);
                if (profil != null) {
                    cplName  = profil.getTitle();
                    type     = profil.getKind();
                    duration = (long) ((profil.getDuration() * 1000d) / profil.getFrameRate());

                    lastCplTitle    = cplName;
                    lastCplType     = type;
                    lastCplDuration = duration;
                }
            }
        }

        String screenUuid = HypervisorDao.findChildText(docStatus, "id", "752", "value");
        // The urn:uuid: prefix is removed before the screen key is built.
        screenUuid = screenUuid.replaceFirst("urn:uuid:", "");

        return new ScheduleItem(ps, mib, currentPlaylistName, schedStart / 1000, schedEnd / 1000, cur, cplName, new ScreenKey(screenUuid), duration / 1000, (recoverySeconds / 1000), type, schedStart, schedEnd,
                                duration, recoverySeconds);
    }

    @Override
    public final ShowInfo2 fetchPlaylist(BinaryValue mib) {
        // Playlists are addressed by their id with a playlist_ prefix in field 0 of request 43;
        // the XML in reply field 0 goes to parsePlaylist.
        LogManager.logNamed(getLabel(), "GET_PLAYLIST", "playlist_" + mib.toString());

        TlvBlock mb = newRequest(43);
        mb.setRevision(( byte ) 2);

        mb.putWideString(0, "playlist_" + mib.toString());

        TlvBlock reply = sendRequest(mb);
        String   xml   = reply.getUtf8String(0);

        return parsePlaylist(xml);
    }

    @Override
    public final double getCplRate(EncodedText cpl) {
        // Returns -1 when login has failed, when getSequence is nonzero or on any exception;
        // otherwise it returns the edit rate that getEditRate reads from the XML in field 5.
        double msPerFrame = -1;

        try {

            if (loginFailed) {
                LogManager.logNamed(getLabel(), "GET_CPL IGNORED (LOGIN FAILED)", "urn:uuid:" + cpl.toString());
                return -1;
            }

            LogManager.logNamed(getLabel(), "GET_CPL", "urn:uuid:" + cpl.toString());

            // The composition id goes into field 1 with a urn:uuid: prefix.
            TlvBlock mb = newRequest(58);
            mb.setRevision(( byte ) 2);
            mb.putWideString(1, "urn:uuid:" + cpl.toString());
            TlvBlock reply = sendRequest(mb);

            if (reply.getSequence() == 0) {
                String  xml            = reply.getUtf8String(5);
                msPerFrame = HypervisorDao.getEditRate(xml);
            }

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }

        return msPerFrame;
    }

    @Override
    @SneakyThrows
    public final Vector<ChannelItem> listEntries() {
        LogManager.logNamed(getLabel(), "GET_ALL_PLAYLIST");

        Vector<ChannelItem> contents;

        // Request 148 uses revision 1 and returns an XML list; an empty answer gives an empty
        // vector.
        int          type = 1;
        TlvBlock request   = newRequest(148);

        request.setRevision(( byte ) type);
        TlvBlock response = sendRequest(request);

        String xml = response.getUtf8String(0);

        if (xml.isEmpty()) {
            return new Vector<ChannelItem>();
        }

        SAXBuilder sx  = new SAXBuilder();
        Document   doc = sx.build(new StringReader(xml));

        List list = doc.getRootElement().getChildren();
        contents = new Vector<ChannelItem>();

        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Element el = ( (Element) it.next());
            String  s  = el.getChildText("Id");
            // substring removes the first nine characters, the length of playlist_, and the rest
            // becomes the playlist key paired with AnnotationText.
            s  = s.substring("playlist_".length());

            BinaryValue mib = new BinaryValue(s);
            String      n   = el.getChildText("AnnotationText");

            contents.add(new ChannelItem(mib, n));
        }

        // Entries are ordered by ChannelItem's natural ordering before being returned.
        Collections.sort(contents);
        return contents;
    }

    @Override
    public final Date getLastUpdate() {
        LogManager.logNamed(getLabel(), "GET_TIME");

        TlvBlock mb = newRequest(1112);
        mb.setRevision(( byte ) 2);

        TlvBlock reply = sendRequest(mb);

        try {

            // Field 2 is parsed to millisecond precision; an empty string or any parse error gives
            // the current time instead.
            String           ts        = reply.getAsciiString(2);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date             date      = (! ts.isEmpty() ? formatter.parse(ts) : Calendar.getInstance().getTime());

            return date;

        } catch (Exception ex) {
            Calendar cal = Calendar.getInstance();
            return cal.getTime();
        }
    }

    @Override
    public final SortableEntry getStateInfo() {

        Document doc = fetchStatusDocument();
        // Item 6 of the status document is returned wrapped as sortable text.
        String   val = HypervisorDao.findChildText(doc, "id", "6", "value");
        SortableEntry d;

            d = new SortableText(val);
        return d;
    }

    @Override
    public final String getIdentifier() {

        // Every child is scanned and the last one named SM Serial Number wins; if none matches,
        // the field stays null and the next call scans again.
        if (smSerialNumber == null) {
            Document doc = fetchStatusDocument();

            List list = doc.getRootElement().getChildren();

            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Element e    = ( (Element) it.next());
                String  name = e.getChildText("name");

                if ("SM Serial Number".equals(name)) {
                    smSerialNumber = e.getChildText("value");
                }
            }
        }

        return smSerialNumber;
    }

    @Override
    public final String getVersion() {

        if (versionText == null) {
            Document doc = fetchStatusDocument();
            // Item 11 is cached on the first call; a null result is fetched again next time.
            versionText = HypervisorDao.findChildText(doc, "id", "11", "value");
        }

        return versionText;
    }

    @Override
    @SneakyThrows
    public final Vector<MacroBinding> listTracks() {
        LogManager.logNamed(getLabel(), "LIST_AUTOMATION_SCRIPTS");

        // Request 300 returns XML whose AutomationScript names serve both as profile key and macro
        // entry, each entry with 0 as its number.
        TlvBlock request = newRequest(300);
        request.setRevision(( byte ) 2);

        TlvBlock response  = sendRequest(request);
        String   xml = response.getUtf8String(0);

        SAXBuilder sx  = new SAXBuilder();
        Document   doc = sx.build(new StringReader(xml));

        List list = doc.getRootElement().getChildren("AutomationScript");

        Vector<MacroBinding> miList = new Vector<MacroBinding>();

        if (list != null) {

            for (Iterator it = list.iterator(); it.hasNext(); ) {
                Element el = ( (Element) it.next());
                String  si = el.getChildText("Name");
                ProfileKey       ui = new ProfileKey(si);
                MacroEntry   mi = new MacroEntry(si, 0L);

                miList.add(new MacroBinding(ui, mi));
            }
        }

        Collections.sort(miList);
        return miList;
    }

    @Override
    @SneakyThrows
    public final String getContentXml() {

        // Cached XML is returned for up to five minutes; after that request 41 with 1 in field 1
        // is sent, and field 5 of the reply is cached with the current time.
        if (contentCache != null && (System.currentTimeMillis() - contentCacheTime) < 5 * 60 * 1000) {
            return contentCache;
        }

        LogManager.logNamed(getLabel(), "LIST_CONTENT 1");

        TlvBlock mb = newRequest(41);
        mb.setRevision(( byte ) 2);
        mb.putInt32(1, 1);
        TlvBlock reply = sendRequest(mb);

        if (reply == null) {
            throw new ServerException("Christie No Reply");
        }

        contentCache = reply.getUtf8String(5);
        contentCacheTime = System.currentTimeMillis();

        return contentCache;
    }

    @Override
    public final String getKdmList() {
        LogManager.logNamed(getLabel(), "LIST_CONTENT 2");

        // Same request as getContentXml, but with 2 in field 1, and the result is never cached.
        TlvBlock mb = newRequest(41);
        mb.setRevision(( byte ) 2);
        mb.putInt32(1, 2);
        TlvBlock reply = sendRequest(mb);
        String   s     = reply.getUtf8String(5);

        return s;
    }

    @Override
    public final byte readStatusByte() {
        // Item 500 equal to 0 gives 0; any other value, including a missing one, gives 1.
        byte status = 1;

        Document docStatus = fetchStatusDocument();
        String   res       = HypervisorDao.findChildText(docStatus, "id", "500", "value");

        if ("0".equals(res)) {
            status = 0;
        }

        return status;
    }

    @Override
    public final void writeStatusByte(byte state) {
        LogManager.logNamed(getLabel(), "ENABLE_SCHEDULER " + state);

        TlvBlock mb = newRequest(208);
        mb.setRevision(( byte ) 1);
        // Any nonzero state is sent as true in field 0 of request 208; the reply is not checked.
        mb.putBool(0, (state != 0));
        TlvBlock reply = sendRequest(mb);
    }

    @Override
    @SneakyThrows
    public BaseValue createFeature(ServerTarget ing, int kind, String title, String caption, String folder, EncodedText contentId, Calendar release, String group) {
        LogManager.logNamed(getLabel(), "INGEST_REMOTE_CONTENT", ing.getAltHost(), kind + "", ing.getMountPath(), ing.getBasePath(), title, caption, folder, contentId.getText(), HypervisorDao.formatIsoWithColon(release.getTime()));

        // Request 168 carries the target host, mount path and base path, a fixed 5 in field 4,
        // then title, folder and kind. A nonzero getSequence is thrown as an Exception, which
        // SneakyThrows lets pass the signature; success returns null.
        TlvBlock mb = newRequest(168);

        mb.setRevision(( byte ) 1);
        mb.putWideString(1, ing.getAltHost());
        mb.putWideString(2, ing.getMountPath());
        mb.putWideString(3, ing.getBasePath());
        mb.putInt32(4, 5);
        mb.putWideString(6, title);
        mb.putWideString(7, folder);
        mb.putInt32(8, kind);

        TlvBlock reply = sendRequest(mb);

        if (reply.getSequence() != 0) {

            throw new Exception("INGEST_REMOTE_CONTENT : " + reply.getSequence());
        }

        return null;
    }

    @Override
    public void addFeature(BaseValue sif) {

        // Only a PlayerKey is acted on; its text goes into field 1 of request 55, logged as
        // CANCEL_INGEST, and the reply is not checked.
        if (! (sif instanceof PlayerKey)) {
            return;
        }

        PlayerKey         ci    = ( (PlayerKey) sif);

        LogManager.logNamed(getLabel(), "CANCEL_INGEST", ci.getText() + "");

        TlvBlock          mb    = newRequest(55);
        mb.setRevision(( byte ) 1);
        mb.putAsciiString(1, ci.getText());
        TlvBlock          reply = sendRequest(mb);
    }

    @Override
    public final boolean scheduleShow(MainTMS tms, BinaryValue pl, Date date, boolean unused, String annotation, long duration, ArrayList<DisplayProperty> properties, ServerLink link) {

        // A missing playlist or date returns true without sending anything.
        if (pl == null || date == null) {
            return true;
        }

        LogManager.logNamed(getLabel(), "ADD_SCHEDULE_ITEM", pl.toString() + "", HypervisorDao.formatIsoWithColon(date));

        // Request 204 carries date and time, date alone, an empty string, three zero 64-bit
        // fields, the fixed text Playlists, the annotation, the prefixed playlist id, a duration
        // note and true.
        TlvBlock request = newRequest(204);
        request.setRevision(( byte ) 1);
        // This random id is not sent to the server; it becomes the session key of the locally
        // stored entry and the key of its display properties.
        String uuid = UUID.randomUUID().toString();
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

        request.putAsciiString(0, formatter1.format(date));
        request.putAsciiString(1, formatter2.format(date));
        request.putAsciiString(2, "");
        request.putInt64Zero(3, 0L);
        request.putInt64Zero(4, 0L);
        request.putInt64Zero(5, 0L);
        request.putAsciiString(6, "Playlists");
        request.putUtf8String(7, annotation);
        request.putAsciiString(8, "playlist_" + pl.toString());
        request.putUtf8String(9, "Duration: " + duration);
        request.putBool(10, true);

        TlvBlock response = sendRequest(request);

        // A nonzero getSequence returns false, and nothing is stored locally.
        if (response.getSequence() != 0) {
            return false;
        }

        try {
            // Local bookkeeping validates the playlist for that date, then stores the entry as not
            // ready with this host as code. For dates less than five days ahead it also clears the
            // room's last-sent date. Failures are reported, but the method still returns true.
            ValidationIssue check = createRecord(pl, date, link);
            ScheduleEntry2      si = new ScheduleEntry2(pl, date, annotation, duration, check);
            si.setReady(false);
            si.setSession(new ResourceKey(uuid));
            si.setCode(host);
            Salle sal = tms.findRoomByNumber(getRoomNumber());
            ScheduleDao.insertSchedule(tms.getDatabase(), si, sal);

            try {
                Calendar limit = Calendar.getInstance();
                limit.add(Calendar.DAY_OF_YEAR, 5);

                if (date.before(limit.getTime())) {
                    RoomDao.setLastDatePlaylistWeischerSent(tms.getDatabase(), sal.getName2(), null);
                }
            } catch (Exception e2) {
            }

        } catch (Exception ex) {
            HypervisorDao.showError(ex, tms);
        }

        // Display properties are saved even when the local storage above failed.
        if (properties != null && uuid != null) {
            tms.getDatabase().saveDisplayProperties(uuid, properties);
        }

        return true;
    }

    @Override
    public final void refresh() {

        // State 3 (player speed 2) sends request 64, logged PAUSE_RESUME; any other state sends
        // request 63, logged PLAY, with 0 in field 1. Neither reply is checked.
        byte ps = getPlayState();

        if (ps == 3) {
            LogManager.logNamed(getLabel(), "PAUSE_RESUME");

            TlvBlock request = newRequest(64);
            request.setRevision(( byte ) 1);
            TlvBlock response = sendRequest(request);
        } else {
            LogManager.logNamed(getLabel(), "PLAY");

            TlvBlock mb = newRequest(63);
            mb.setRevision(( byte ) 1);
            mb.putUInt64(1, 0L);
            TlvBlock reply = sendRequest(mb);
        }
    }

    @Override
    public final void disconnect() {
        LogManager.logNamed(getLabel(), "UNLOAD");

        // Request 69, logged UNLOAD, has no fields; removeEntry calls this before it loads a
        // playlist.
        TlvBlock mb = newRequest(69);
        mb.setRevision(( byte ) 1);
        TlvBlock mb2 = sendRequest(mb);
    }

    @Override
    @SneakyThrows
    public final ProgramLine buildContent(EncodedText cpl, String xml) {

        // The stored composition, when there is one, supplies the frame rate; the XML is a content
        // list, and only the CPL whose id equals cpl is converted.
        Composition2       c = null;

        if (contentStore != null) {
            c = contentStore.getComposition(cpl);
        }

        org.apache.xmlbeans.XmlOptions options = new org.apache.xmlbeans.XmlOptions();
        java.util.Map                  map     = new java.util.HashMap();
        // Maps the empty namespace to the schema namespace so that unqualified XML parses with the
        // generated types.
        map.put("", "http://www.christiedigital.com/christie_list_contentS3");

        ContentDocument contentDoc = ContentDocument.Factory.parse(xml, options.setLoadSubstituteNamespaces(map));
        ContentType     j          = contentDoc.getContent();

        for (CPLType cr : j.getCPLArray()) {

            if (cpl.equals(new EncodedText(cr.getId()))) {
                String   name     = cr.getName();
                String   tmpType  = cr.getContentType();
                byte tmpType2 = toContentType(tmpType);
                double   rate     = 24;
                boolean  stereo   = false;
                boolean  hasTitle = false;

                stereo = (cr.getIs3D() == 1);

                // The stored rate is truncated to an integer. A 3D composition at 48 asks the
                // server instead, as does a missing or zero stored rate, and -1 or 0 from the
                // server falls back to 24.
                if (c != null && c.getRatio() != 0) {

                    rate = ( int ) c.getRatio();

                    if (stereo && rate == 48) {
                        rate = getCplRate(cpl);
                    }

                } else {
                    rate = getCplRate(cpl);
                }

                if (rate == - 1 || rate == 0) {
                    rate = 24;
                }

                // The listed duration becomes frames as value times rate over 1000; 100000 at 24
                // gives 2400.
                long duration = (long) ((cr.getDuration() * rate) / 1000.0);

                // Encrypted flag 1 sets hasTitle, and the 3D flag is stored through setWatched.
                hasTitle = (cr.getIsEncrypted() == 1);

                ProgramLine rm = new ProgramLine(cpl, name, duration, tmpType2, rate, ( byte ) 0, 0, 0, null, ( byte ) 0, ( byte ) 0, ( byte ) 0, null, hasTitle);
                rm.setWatched(stereo);

                return rm;
            }
        }

        // No CPL with a matching id gives null.
        return null;
    }

    @Override
    @SneakyThrows
    public final ScheduleEntry2 createSession(boolean validate, ServerLink sc) {
        Document         doc = fetchStatusDocument();
        // Item 501 names the current schedule entry; N/A or a missing value returns null.
        String           curSchedUUID = HypervisorDao.findChildText(doc, "id", "501", "value");

        curSchedUUID = ("N/A".equals(curSchedUUID)) ? null :  curSchedUUID;

        if (curSchedUUID == null) {
            return null;
        }

        ResourceKey currUUID       = new ResourceKey(curSchedUUID);

        // la validation n'est pas faite pour le programme en cours
        ServerLink   link           = null;
        boolean      withCheck      = false;

        BinaryValue     contentId      = null;
        Date         currentDate    = null;

        LogManager.logNamed(getLabel(), "GET_SCHEDULE_BY_ID", currUUID.getText() + "");

        // Request 201 carries the id in field 0; a nonzero getSequence returns null.
        TlvBlock request       = newRequest(201);
        request.setRevision(( byte ) 2);
        request.putWideString(0, currUUID.getText() + "");

        TlvBlock     response       = sendRequest(request);

        if (response.getSequence() != 0) {
            return null;
        }

        String xml   = response.getUtf8String(0);
        SAXBuilder sx;
        Document   jdomDoc;
        sx      = new SAXBuilder();
        jdomDoc = sx.build(new StringReader(xml));

        Element          schedItem      = jdomDoc.getRootElement().getChild("ScheduleItem");

        // An answer lacking ScheduleItem, ActionId or DurationMS returns null, as does an action
        // that is not a playlist.
        if (schedItem == null || schedItem.getChildText("ActionId") == null || schedItem.getChildText("DurationMS") == null) {
            return null;
        }

        String actionId = schedItem.getChildText("ActionId");
        long   duration = Long.parseLong(schedItem.getChildText("DurationMS"));
        // DurationMS is taken as milliseconds since the epoch and becomes the entry's date.
        Date   checkDate       = new Date(duration);

        if (actionId.startsWith("playlist_")) {
            contentId      = new BinaryValue(actionId.substring("playlist_".length()));
            currentDate    = checkDate;

            NamedOffset    nameOffset = getPlaylistInfo(contentId);
            ValidationIssue issue      = null;

            if (withCheck) {
                issue = createRecord(contentId, currentDate, link);

            } else {
                issue = new ValidationIssue(( short ) 0, null, null, null);
            }

            return new ScheduleEntry2(contentId, currentDate, nameOffset.getName(), nameOffset.getOffset(), issue);

        } else {
            return null;
        }
    }

    @Override
    public final ValidationIssue createRecord(BinaryValue mibId, Date expires, ServerLink sc) {
        // The result may be null; see toValidationIssue for when.
        return toValidationIssue(mibId, expires, null, null);
    }

    @Override
    public final ValidationIssue toValidationIssue(BinaryValue mibId, Date expires, PlaylistValidateDocument doc, String contents) {

        // Finds the playlist by name, then the schedule list and KDM group whose name or title
        // equals the room's name2; if any of the three is missing, the result is null rather than
        // an issue.
        ShowInfo2       playlist = contentStore.loadPlaylist(PlaylistDao.findPlaylistName(contentStore, mibId));
        ArrayList       cpls      = contentStore.loadSchedules();
        ContentList2     cpl      = null;

        for (Object obj : cpls) {
            ContentList2 candidate = (ContentList2) obj;

            if (candidate.getName() != null && candidate.getName().equals(salle.getName2())) {
                cpl = candidate;
                break;
            }
        }

        if (cpl == null) {
            return null;
        }

        ArrayList kdms      = contentStore.loadKdms((ServerTarget) salle);
        ItemGroup kdm = null;

        for (Object obj : kdms) {
            ItemGroup candidate = (ItemGroup) obj;

            if (candidate.getTitle() != null && candidate.getTitle().equals(salle.getName2())) {
                kdm = candidate;
                break;
            }
        }

        if (kdm == null) {
            return null;
        }

        ArrayList<Composition2> scheduleCpls = cpl.getCompositions();

        boolean found        = false;

        if (playlist == null) {
            return null;
        }

        // Each row of kind 2 must match a room composition by owner. An unselected match gives
        // code 4, content invalid; a ready match without a covering active KDM gives code 5; no
        // match gives code 4, content missing. The first problem is returned, otherwise code 0
        // with empty texts.
        for (ScheduleRow item : playlist.getEntries()) {

            found = false;

            if (item.getKind() == 2) {

                for (Composition2 composition : scheduleCpls) {

                    if (composition.getOwner().equals(item.getPayload())) {

                        found = true;

                        if (! composition.isSelected()) {
                            return new ValidationIssue(( short ) 4, item.getPayload(), item.getTitle(), item.getTitle() + " content invalid");
                        }

                        // Readiness comes from the full composition in the store; only ready
                        // compositions get the KDM check.
                        Composition2 completeCpl = contentStore.getComposition(composition.getOwner());

                        if (completeCpl.isReady()) {

                            // check KDM : une KDM active doit couvrir la date du programme
                            boolean kdmFound = false;

                            for (ScheduleRequest kdmItem : kdm.getItems()) {

                                // Both bounds are strict, so a KDM that starts or ends exactly at
                                // the date does not cover it.
                                if (kdmItem.getData().equals(composition.getOwner()) && kdmItem.getStart().before(expires) && kdmItem.getEnd().after(expires) && kdmItem.isActive()) {
                                    kdmFound = true;
                                }
                            }

                            if (! kdmFound) {
                                return new ValidationIssue(( short ) 5, item.getPayload(), item.getTitle(), item.getTitle() + " : KDM NOT FOUND");
                            }
                        }
                    }
                }

                if (! found) {
                    return new ValidationIssue(( short ) 4, item.getPayload(), item.getTitle(), item.getTitle() + " content missing");
                }
            }
        }

        return new ValidationIssue(( short ) 0, null, "", "");
    }

    @Override
    public final byte computeCode(MacroEntry mi) {
        LogManager.logNamed(getLabel(), "EXECUTE_MACRO", mi.getKey());

        TlvBlock reply;
        // Request 312 sends the fixed text User Request and the macro key twice; it returns 4 on a
        // nonzero getSequence, else 0.
        TlvBlock request = newRequest(312);
        request.setRevision(( byte ) 1);
        request.putAsciiString(0, "User Request");
        request.putAsciiString(1, mi.getKey());
        request.putAsciiString(2, mi.getKey());

        reply = sendRequest(request);

        if (reply.getSequence() != 0) {
            return 4;

        } else {
            return 0;
        }
    }

    @Override
    @SneakyThrows
    public final Vector<ScheduleEntry2> listScheduled(Calendar calendar, Calendar calendar2, boolean isSecondCheck, ServerLink sc) {

        Vector<ScheduleEntry2> schedule = new Vector<ScheduleEntry2>();
        TlvBlock               reply;

        // Both bounds are formatted to the second in local time and sent as fields 0 and 1 of
        // request 200.
        SimpleDateFormat CLdf    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String           limite1 = CLdf.format(calendar.getTime());
        String           limite2 = CLdf.format(calendar2.getTime());

        LogManager.logNamed(getLabel(), "GET_SCHEDULE", limite1, limite2);

        TlvBlock request = newRequest(200);
        request.setRevision(( byte ) 1);
        request.putAsciiString(0, limite1);
        request.putAsciiString(1, limite2);

        reply = sendRequest(request);

        String xml        = reply.getUtf8String(0);
        // The KDM list XML is fetched once per call and handed to each validation.
        String validation = getKdmList();

        SAXBuilder                        sx  = new SAXBuilder();
        Document                          doc = sx.build(new StringReader(xml));

        List                              list    = doc.getRootElement().getChildren("ScheduleItem");
        Element                           el;
        SimpleDateFormat                  sdf     = CLdf;
        HashMap<String, PlaylistValidateDocument> docs    = new HashMap<String, PlaylistValidateDocument>();

        for (Iterator it = list.iterator(); it.hasNext(); ) {
            ScheduleEntry2 si;
            el = ( (Element) it.next());

            String  id  = el.getChildText("UUID");
            ResourceKey      sit = new ResourceKey(id);
            String  idp = el.getChildText("ActionId");

            // Items without LocalStartTime, items not strictly after the first bound and actions
            // that are not playlists are skipped.
            if (el.getChildText("LocalStartTime") != null) {
                Date currentDate   = sdf.parse(el.getChildText("LocalStartTime"));
                String  contentId   = null;

                Calendar     cal       = Calendar.getInstance();
                cal.setTime(currentDate);

                if (cal.after(calendar) && idp.startsWith("playlist_")) {
                    contentId = idp.substring("playlist_".length());
                    BinaryValue      mib    = new BinaryValue(contentId);
                    ValidationIssue check;

                    // If the name lookup or validation throws, an entry named PLAYLIST MISSING
                    // with 1800 and issue code 2 is added instead, so the slot still appears.
                    try {
                        NamedOffset nameOffset = getPlaylistInfo(mib);
                        check = toValidationIssue(mib, currentDate, docs.get(mib.toString()), validation);
                        si    = new ScheduleEntry2(mib, currentDate, nameOffset.getName(), nameOffset.getOffset(), check);
                        si.setSession(sit);
                        schedule.add(si);

                    } catch (Exception otherEx) {
                        otherEx.printStackTrace();
                        si    = new ScheduleEntry2(mib, currentDate, "PLAYLIST MISSING", 1800L, new ValidationIssue(( short ) 2, null, null, mib.toString() + " MISSING"));

                        si.setSession(sit);
                        schedule.add(si);
                    }
                }
            }
        }

        return schedule;
    }

    @Override
    public final String describeHandle(LabelValue ui) {

        // Only a CplKey is handled, and other handles give null. Request 59 carries its text in
        // field 1, and field 5 of the reply is returned without a status check.
        if (! (ui instanceof CplKey)) {
            return null;
        }

        CplKey      cpl = (CplKey) ui;

        LogManager.logNamed(getLabel(), "GET_KDM", cpl.toString());

        TlvBlock          request = newRequest(59);
        String            result;
        request.setRevision(( byte ) 1);
        request.putAsciiString(1, cpl.toString());

        TlvBlock          reply = sendRequest(request);

        result = reply.getUtf8String(5);
        return result;
    }

    @Override
    public final void addEntry(BinaryValue mib) throws Exception {
        LogManager.logNamed(getLabel(), "DELETE_CONTENT", "playlist_" + mib.toString());

        // Request 42 carries the prefixed playlist id in field 1. Codes 141, 350 and 9 become
        // exceptions with their messages, and any other nonzero code passes silently.
        String  m = "playlist_" + mib.toString();
        TlvBlock reply;

        TlvBlock request = newRequest(42);
        request.setRevision(( byte ) 2);
        request.putAsciiString(1, "playlist_" + mib.toString());

        reply = sendRequest(request);

        if (reply.getSequence() != 0) {

            if (reply.getSequence() == 141) {
                throw new Exception("UUID not found");

            } else if (reply.getSequence() == 350) {
                throw new Exception("Operation not permitted. Content is currently loaded.");

            } else if (reply.getSequence() == 9) {
                throw new Exception("The users permission level is not high enough to perform the action. ");
            }
        }
    }

    @Override
    public final void applyProfile(EncodedText cpl) throws Exception {

        LogManager.logNamed(getLabel(), "DELETE_CONTENT", "urn:uuid:" + cpl.toString());

        // Same request 42 as addEntry, but with a urn:uuid: composition id and the same three
        // error codes.
        String  m = "urn:uuid:" + cpl.toString();
        TlvBlock reply;

        TlvBlock request = newRequest(42);
        request.setRevision(( byte ) 2);
        request.putAsciiString(1, "urn:uuid:" + cpl.toString());

        reply = sendRequest(request);

        if (reply.getSequence() != 0) {

            if (reply.getSequence() == 141) {
                throw new Exception("UUID not found");

            } else if (reply.getSequence() == 350) {
                throw new Exception("Operation not permitted. Content is currently loaded.");

            } else if (reply.getSequence() == 9) {
                throw new Exception("The users permission level is not high enough to perform the action. ");
            }
        }

        // nettoyage des contenus, sauf si une ingestion est en cours
        {

            LogManager.logNamed(getLabel(), "CLEAN_CONTENT");

            try {

                // The flag reflects the last ingest status scan by filterPlanning or findPlanning;
                // while it is true the method returns without cleanup.
                if (ingestInProgress) {
                    LogManager.logNamed(getLabel(), "CLEAN_CONTENT CANCEL INGEST IN PROGRESS");
                    return;
                }

                request = newRequest(144);
                request.setRevision(( byte ) 1);

                reply = sendRequest(request);

                // Cleanup failures with codes 141, 350 or 9 are only logged, unlike the deletion
                // above.
                if (reply.getSequence() != 0) {

                    if (reply.getSequence() == 141) {
                        LogManager.logNamed(getLabel(), "CLEAN_CONTENT UUID not found");

                    } else if (reply.getSequence() == 350) {
                        LogManager.logNamed(getLabel(), "CLEAN_CONTENT Operation not permitted. Content is currently loaded.");

                    } else if (reply.getSequence() == 9) {
                        LogManager.logNamed(getLabel(), "CLEAN_CONTENT The users permission level is not high enough to perform the action. ");
                    }
                }

                LogManager.logNamed(getLabel(), "CLEAN_CONTENT DONE");

            } catch (Exception ex) {
                HypervisorDao.showError(ex, null);
            }
        }
    }

    @Override
    public final void sendTo(ScheduleEntry2 entry, MainTMS tms) {

        // Only entries whose session is a ResourceKey are deleted through request 203; the local
        // schedule row and its display properties are removed only when the server answers 0 and
        // tms is given.
        if (! (entry.getSession() instanceof ResourceKey)) {
            return;
        }

        ResourceKey  ui = (ResourceKey) entry.getSession();
        String       id = ui.getText().toString();

        LogManager.logNamed(getLabel(), "DELETE_SCHEDULE_ITEM", id);

        TlvBlock reply;

        TlvBlock request = newRequest(203);
        request.setRevision(( byte ) 1);
        request.putWideString(0, id);

        reply = sendRequest(request);

        if (reply.getSequence() == 0 && tms != null) {
            Salle house = tms.findRoomByNumber(getRoomNumber());
            ScheduleDao.deleteSchedule(tms.getDatabase(), house, ui.getText());
            HypervisorDao.deleteDisplayPropertiesForSchedule(tms.getDatabase(), ui.getText());
        }
    }

    @Override
    public final String getCplDetails(EncodedText cpl) {

        // Returns an empty string without contacting the server when login has failed; otherwise
        // request 60 with the id in field 1 returns the XML from field 5.
        if (loginFailed) {
            LogManager.logNamed(getLabel(), "GET_CPL_DETAILS IGNORED (LOGIN FAILED)", cpl.getText());
            return "";
        }

        LogManager.logNamed(getLabel(), "GET_CPL_DETAILS", cpl.getText());

        TlvBlock request = newRequest(60);
        request.setRevision(( byte ) 2);
        request.putWideString(1, cpl.getText());

        TlvBlock response  = sendRequest(request);
        String   xml = response.getUtf8String(5);

        return xml;
    }

    @Override
    @SneakyThrows
    public final boolean hasCompleteCpl(EncodedText cpl, String xml) {

        // Parses with the same namespace substitution as buildContent. The first CPL with a
        // matching id decides: true only when its complete flag is 1. An unlisted id gives false.
        Vector<CPLType> fields = new Vector<CPLType>();

        org.apache.xmlbeans.XmlOptions options = new org.apache.xmlbeans.XmlOptions();
        java.util.Map                  map     = new java.util.HashMap();
        map.put("", "http://www.christiedigital.com/christie_list_contentS3");

        ContentDocument contentDoc = ContentDocument.Factory.parse(xml, options.setLoadSubstituteNamespaces(map));
        ContentType     j          = contentDoc.getContent();


        CPLType[] array6;
        array6 = j.getCPLArray();

        for (CPLType fieldValue : array6) {
            EncodedText      id    = new EncodedText(fieldValue.getId());

            if (cpl.equals(id)) {

                if (fieldValue.getIsComplete() == 1) {
                    return true;

                } else {
                    return false;
                }
            }
        }

        return false;
    }

    @Override
    @SneakyThrows
    public final ArrayList<ScheduleEntry> filterPlanning(Database database, ArrayList<ScheduleEntry> items) {
        ArrayList<ScheduleEntry> ingests = new ArrayList<ScheduleEntry>();

        TlvBlock reply;
        LogManager.logNamed(getLabel(), "GET_INGEST_HISTORY");

        // History is asked for a window from one day before to one day after now, as epoch
        // milliseconds in fields 0 and 1 of request 3014; a nonzero getSequence returns null.
        TlvBlock request = newRequest(3014);
        request.setRevision(( byte ) 2);
        Calendar p = Calendar.getInstance();
        Calendar f = Calendar.getInstance();
        p.add(Calendar.DAY_OF_YEAR, -1);
        f.add(Calendar.DAY_OF_YEAR, 1);

        request.putUInt64(0, p.getTimeInMillis());
        request.putUInt64(1, f.getTimeInMillis());

        reply = sendRequest(request);

        if (reply.getSequence() != 0) {
            return null;
        }

        String xml = reply.getUtf8String(0);

        SAXBuilder sx  = new SAXBuilder();
        Document   doc = sx.build(new StringReader(xml));

        // Reset here so that only items seen in the status scan below can set it again.
        ingestInProgress = false;

        List list = doc.getRootElement().getChildren("IngestHistory");
        ScheduleEntry  sis  = null;

        long currentTime = System.currentTimeMillis();

        // inventaire rafraichi au plus une fois par heure
        if (database != null && (compositions == null || compositionsTime == 0 || (currentTime - compositionsTime) > 1000 * 60 * 60)) {
            // Without a database the inventory is left as it is, which may be null.
            compositions     = database.loadAllCompositions();
            compositionsTime = currentTime;
        }

        if (list != null) {

            for (Iterator it = list.iterator(); it.hasNext(); ) {
                // lecture liste d'historique des ingestions

                Element el = ( (Element) it.next());

                List list2 = el.getChildren("AssetRecord");
                if (list2 != null) {

                    for (Iterator it2 = list2.iterator(); it2.hasNext(); ) {
                        Element el2 = ( (Element) it2.next());

                        // Every AssetRecord must carry a numeric Size, or parseLong throws and,
                        // through SneakyThrows, ends the whole call.
                        long   size  = Long.parseLong(el2.getChildText("Size"));
                    }
                }

                // Start and end dates use English day and month names, a four-digit year and a
                // time-zone suffix; unparsable text throws out of the method.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy z", Locale.ENGLISH);
                Date             checkDate = sdf.parse(el.getChildText("StartDate"));
                String           localTimestamp;

                // The history id is start milliseconds, then end milliseconds when an end date
                // exists, then a slash and the name; start 1000, end 2000 and name A give
                // 10002000/A.
                if (el.getChildText("EndDate") == null || el.getChildText("EndDate").isEmpty()) {
                    localTimestamp = checkDate.getTime() + "";

                } else {
                    localTimestamp = checkDate.getTime() + "" + sdf.parse(el.getChildText("EndDate")).getTime() + "";
                }

                PlayerKey ingestId = new PlayerKey(localTimestamp + "/" + el.getChildText("Name"));
                // History entries are built as finished: 100 percent on both bars and state 2.
                sis = new ScheduleEntry(ingestId, false, ( byte ) 100, ( byte ) 100, el.getChildText("Name"), 0, 0, false, 2, "");

                String name = el.getChildText("Name");

                // The first inventory composition with the same name supplies the payload id.
                if (compositions != null && name != null) {

                    for (Composition2 composition : compositions) {

                        if (name.equals(composition.getName())) {
                            sis.setPayloadText(composition.getOwner().toString());
                            break;
                        }
                    }
                }

                if (name != null && ! name.isEmpty()) {
                    sis.setCaption(name);
                } else {
                    sis.setCaption(el.getChildText("Id"));
                }

                String srcName = el.getChildText("Description");
                // Description is expected to start with Remote Ingest from; that prefix is
                // removed, leaving the source host to resolve.
                srcName = srcName.replace("Remote Ingest from ", "").trim();
                String ownerName = null;

                // Server configs are tried first, then rooms, each cached statically after the
                // first load; the last match wins, and an unmatched host is shown as is.
                if (serverConfigs == null && database != null) {
                    serverConfigs = database.loadCplList();
                }

                for (ServerConfig item : serverConfigs) {
                    if (item.getAltHost().equals(srcName)) {
                        ownerName = item.getLabel();
                    }
                }

                if (ownerName == null) {

                    if (salles == null && database != null) {
                        salles = RoomDao.loadRooms(database, null, false, false);
                    }

                    for (Salle item : salles) {
                        if (item.getAltHost().equals(srcName)) {
                            ownerName = item.getLabel();
                        }
                    }

                    if (ownerName == null) {
                        ownerName = srcName;
                    }
                }

                sis.setDescription(ownerName);
                sis.setExpiry(checkDate);

                ingests.add(sis);
            }
        }

        {
            LogManager.logNamed(getLabel(), "GET_INGEST_STATUS");

            // Current ingests from request 54 are appended after the history, skipping aborted
            // ones and any already listed with an equal payload.
            TlvBlock statusRequest = newRequest(54);
            statusRequest.setRevision(( byte ) 2);

            TlvBlock reply2 = sendRequest(statusRequest);

            // A nonzero reply here returns null even though history was already collected.
            if (reply2.getSequence() != 0) {
                return null;
            }

            String xml2 = reply2.getUtf8String(5);

            SAXBuilder sx2  = new SAXBuilder();
            Document   doc2 = sx2.build(new StringReader(xml2));

            List list2 = doc2.getRootElement().getChildren("IngestStatusItem");
            ScheduleEntry          ia    = null;

            if (list2 != null) {

                for (Iterator it = list2.iterator(); it.hasNext(); ) {
                    Element itemEl = ( (Element) it.next());

                    ia = buildIngestItem(itemEl, database);

                    if (ia.getDetails() != null && "ABORTED".equals(ia.getDetails().getName())) {
                        continue;
                    }

                    boolean found = false;

                    for (ScheduleEntry ie : ingests) {

                        if (ie.getPayload() != null && ie.getExpiry() != null && ie.getPayload().equals(ia.getPayload()) && ie.getExpiry().compareTo(ie.getExpiry()) == 0) {
                            found = true;
                            break;
                        }
                    }

                    if (! found) {
                        ingests.add(ia);
                    }
                }
            }
        }

        return ingests;
    }

    @Override
    @SneakyThrows
    public final ScheduleEntry findPlanning(Database database, BaseValue sif) {
        TlvBlock reply;

        LogManager.logNamed(getLabel(), "GET_INGEST_STATUS");

        TlvBlock request = newRequest(54);
        request.setRevision(( byte ) 2);

        reply = sendRequest(request);

        if (reply.getSequence() != 0) {
            return null;
        }

        String xml2 = reply.getUtf8String(5);

        SAXBuilder sx2  = new SAXBuilder();
        Document   doc2 = sx2.build(new StringReader(xml2));

        List list2 = doc2.getRootElement().getChildren("IngestStatusItem");
        ScheduleEntry          ia    = null;

        if (list2 != null) {

            for (Iterator it = list2.iterator(); it.hasNext(); ) {
                Element itemEl = ( (Element) it.next());
                String  id     = itemEl.getChildText("ingestID");

                // Returns the status item whose ingestID equals the value of sif, built by
                // buildIngestItem, or null when none matches.
                if (sif.getValue().equals(id)) {
                    ia = buildIngestItem(itemEl, database);
                    return ia;
                }
            }
        }

        return null;
    }

    /**
     * Turns one IngestStatusItem element into a ScheduleEntry with progress, state, message,
     * payload id and a source label, and sets ingestInProgress for active states.
     */
    private ScheduleEntry buildIngestItem(Element itemEl, Database database) {

        ScheduleEntry ia  = null;
        String id  = itemEl.getChildText("ingestID");
        PlayerKey     ms  = new PlayerKey(id);
        // ingestState 3 gives state 0 and 0 gives state 1 (ready), both marking an ingest in
        // progress; 1 gives state 2, 2 gives state 3 with ABORTED, and any other value gives state
        // 3 with a failure text.
        int           ist = Integer.parseInt(itemEl.getChildText("ingestState"));
        long          ne  = 0;

        // ne is 1 for states 4 and 2, otherwise 0.
        if (ist == 4) {
            ne = 1;
        }

        long   t    = Long.parseLong(itemEl.getChildText("totalbytes"));
        long   b    = (long) Long.parseLong(itemEl.getChildText("ingestedbytes"));
        // Progress is ingested over total bytes as a percent, 0 when the total is 0; 50 of 200
        // gives 25, and finished states then force 100.
        long   p0   = (t == 0 ? 0 : ((b * 100) / t));
        long   p1   = p0;
        boolean rdy  = ist == 0;
        String  msg  = "";
        int     state;

        if (ist == 3) {
            state = 0;
            ingestInProgress = true;

        } else if (rdy) {
            state = 1;
            ingestInProgress = true;

        } else if (ist == 1) {
            state = 2;
            p0 = 100;
            p1 = 100;

        } else if (ist == 2) {
            // interrompu
            state = 3;
            p0 = 100;
            p1 = 100;
            msg = "ABORTED";
            ne = 1;

        } else {
            state = 3;  // failed
            p0 = 100;
            p1 = 100;
            String str = itemEl.getChildText("Description");
            msg = "Failure " + (str != null ? str : "");
        }

        String ingestTitle = itemEl.getChildText("ingestTitle");
        ia = new ScheduleEntry(ms, rdy, ( byte ) p0, ( byte ) p1, ingestTitle, ( int ) ne, 0, false, state, msg);

        String name = ingestTitle;

        // Labelled block, so the break leaves both the loop and the if once the first same-named
        // composition sets the payload.
        search:
        if (compositions != null && name != null) {

            for (Composition2 composition : compositions) {

                if (name.equals(composition.getName())) {
                    ia.setPayloadText(composition.getOwner().toString());
                    break search;
                }
            }
        }

        ia.setCaption(ingestTitle);
        String srcName = itemEl.getChildText("ingestType");
        // ingestType without its Remote : prefix is the source host, resolved as in
        // filterPlanning: server configs, then rooms, then the raw host.
        srcName = srcName.replace("Remote :", "").trim();

        String ownerName = null;

        if (serverConfigs == null && database != null) {
            serverConfigs = database.loadCplList();
        }

        for (ServerConfig item : serverConfigs) {
            if (item.getAltHost().equals(srcName)) {
                ownerName = item.getLabel();
            }
        }

        if (ownerName == null) {

            if (salles == null && database != null) {
                salles = RoomDao.loadRooms(database, null, false, false);
            }

            for (Salle item : salles) {
                if (item.getAltHost().equals(srcName)) {
                    ownerName = item.getLabel();
                }
            }

            if (ownerName == null) {
                ownerName = srcName;
            }
        }

        ia.setDescription(ownerName);
        // Live items are stamped with the current time as expiry.
        ia.setExpiry(Calendar.getInstance().getTime());

        return ia;
    }

    @Override
    public final void removeEntry(BinaryValue mib) throws InterruptedException {

        // Unloads first and waits one second, then sends request 61, logged LOAD_CONTENT, with the
        // prefixed playlist id and 0. It then polls status item 754 through request 2012 once a
        // second, blocks until the value is 4, and finally calls jogTo(0).
        disconnect();

        LogManager.logNamed(getLabel(), "LOAD_CONTENT", "playlist_" + mib.toString());
        Thread.sleep(1000);

        TlvBlock      reply;

        TlvBlock request = newRequest(61);
        request.setRevision(( byte ) 1);
        request.putAsciiString(1, "playlist_" + mib.toString());
        request.putInt32(2, 0);
        reply = sendRequest(request);
        int val     = 1;

        while (val != 4) {
            Thread.sleep(1000);
            LogManager.logNamed(getLabel(), "GET_STATUS 754");

            request = newRequest(2012);
            request.setRevision(( byte ) 2);
            request.putInt32(0, 754);
            reply = sendRequest(request);

            GdcXmlReader lecteur = new GdcXmlReader(reply.getUtf8String(0));
            // A missing or non-numeric value makes parseInt throw out of the loop.
            val = Integer.parseInt(lecteur.findChildText("StatusItem", "value", null));
        }

        jogTo(0L);
    }

    @Override
    public final void sendCommand(String s, boolean hasGroups) {

        LogManager.logNamed(getLabel(), "SET_PLAYLIST", s);

        // Request 44, logged SET_PLAYLIST, sends s as UTF-16 text in field 0 and false in field 1;
        // the reply is not checked.
        TlvBlock request = newRequest(44);
        request.setRevision(( byte ) 1);
        request.putUtf16Text(0, s);
        request.putBool(1, false);
        TlvBlock response = sendRequest(request);
    }

    @Override
    public final void upload(byte[] kdm) throws UnsupportedEncodingException {
        // The bytes are decoded as UTF-8 and sent again as UTF-16 text in field 1 of request 57;
        // the whole document is also written to the log.
        String content = new String(kdm, "UTF-8");

        LogManager.logNamed(getLabel(), "INGEST_KDM", content);

        TlvBlock          request  = newRequest(57);
        request.setRevision(( byte ) 2);
        request.putUtf16Text(1, content);
        TlvBlock          response  = sendRequest(request);
    }

    @Override
    public final Byte getContrast() {

        try {
            // Item 30 equal to 0 gives 0 and anything else gives 1; a failure while fetching the
            // document gives null.
            Document doc = fetchStatusDocument();
            String   res       = HypervisorDao.findChildText(doc, "id", "30", "value");

            if ("0".equals(res)) {
                return 0;
            }

            return 1;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    public String getLogs(Date dateBegin, Date dateEnd) {
        // No logs are fetched, so the result is always null.
        return null;
    }

    /**
     * Standalone run: it initializes the database and exits if that fails, then logs in, reads
     * status, and calls listGroups for one whole day five days back.
     */
    public static void main(String[] args) {

        Database database = new Database(null);
        boolean dbStatus  = database.initialize("");

        if (! dbStatus) {
            System.exit(0);
        }

        ServeurChristieSerie3 s  = new ServeurChristieSerie3(null, "10.99.52.41", database);
        ArrayList       list = new ArrayList();

        s.login  = "service";
        s.password  = "CHANGE_ME";
        list.add(new Salle(null, "1", 1, "10.99.52.41", null, 7, null, null, null, null, null, null, true, true));
        LogManager.initLoggers(list);

        try {
            s.authenticate("service", "CHANGE_ME");
            ScheduleItem itm = s.getStatus2();
            DateRange  content = new DateRange();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar         t = Calendar.getInstance();
            t.add(Calendar.DAY_OF_YEAR, -5);
            // Formatting and reparsing with a date-only pattern truncates to local midnight, and
            // the end is 24 hours later.
            Date result = f.parse(f.format(t.getTime()));
            Date result2 = new Date(result.getTime() + (24 * 60 * 60 * 1000));
            content.setStart(result);
            content.setEnd(result2);

            s.listGroups(content);

        } catch (Exception ex) {
            Logger.getLogger(ChristieServer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
