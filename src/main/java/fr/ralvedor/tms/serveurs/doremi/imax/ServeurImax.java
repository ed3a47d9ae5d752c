/*
 * Speaks a binary request/reply protocol to a server of the Doremi family set up as Imax, and
 * turns its replies into the program's schedule, playlist and cue objects. Every request goes
 * through the inherited sendRequest with a three-byte prefix from ImaxCommands, or
 * KeyConstants.CODE_510, plus its arguments. Each reply is wrapped in a BinaryReader: its final
 * status byte is checked first and a leading 32-bit field is skipped before the payload is read.
 * listPeriod calls getScheduleInfo once per schedule id, getEntryLabel turns server playlist XML
 * into ShowPlaylist XML that findEntry parses, and resolveValue writes rows back out as
 * ShowPlaylist XML.
 */
package fr.ralvedor.tms.serveurs.doremi.imax;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.ShowPlaylistWriter;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.NamedOffset;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.SortableEntry;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.dolbysoap.VersionString;
import fr.ralvedor.tms.serveurs.doremi.BigIntegerValue;
import fr.ralvedor.tms.serveurs.doremi.CommandType;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.doremi.KeyConstants;
import fr.ralvedor.tms.serveurs.doremi.TextValue;
import fr.ralvedor.tms.util.LogManager;

import java.io.StringReader;
import java.math.BigInteger;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.SneakyThrows;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class ServeurImax extends DoremiServer {

    /**
     * Cached reply of getIdentifier; it stays null until the first successful call, after which no
     * further product-info request is sent.
     */
    private String identifier = null;

    /**
     * Passes the setting key imaxPort with the default 11738 to portSetting before any request is
     * made, so every later sendRequest uses that port.
     */
    public ServeurImax(String ip, Salle s, Database m) {
        super(ip, s, m);
        setPort(portSetting("imaxPort", 11738));
        setProductName("Imax");
    }

    /**
     * Sends a status request with a zero 32-bit argument and decodes the playback state. Only
     * states 2 and 3 carry a payload, read in this fixed order: current show UUID, played and
     * remaining counts, next show UUID, a number turned into a CPL id, then two more 32-bit
     * values. Any other state yields a ScheduleItem that holds only the state.
     */
    @Override
    public final ScheduleItem getStatus2()
            throws CommandType, SocketException, UnknownHostException {
        // key stays null and CPLId stays empty unless a current show is reported.
        byte[] key = null, CPLId = new byte[0];
        NamedOffset splInfo;
        byte state = 0, lastByte, kind = 0;
        BinaryReader rb;
        String title = "";
        long splPlayed = 0,
                splRemaining = 0,
                nextshowgdt = 0, nextshowdt = 0;
        ProgramLine pl;
        EncodedText nextShowId = null;

        LogManager.logNamed(getLabel(), "GET_STATUS_SPL2", "0");

        rb = new BinaryReader(sendRequest(ImaxCommands.statusCommand,
                BinaryReader.longToBytes(0)));

        // The reply's final byte is a status code; any value other than zero becomes a CommandType
        // carrying that byte before the payload is touched.
        if ((lastByte = rb.readLastByte()) != 0) {
            throw new CommandType(lastByte);
        }
        // Skips the leading 32-bit field so that the next read lands on the state byte.
        rb.readLong32();

        state = rb.readByte();
        if (state == 0) {
            state = 0;
        } else if (state == 3) {
            state = 3;
        } else if (state == 2) {
            state = 2;
        } else if (state == 1) {
            state = 1;
        }

        if (state == 3 || state == 2) {// il y a un show courant
            key = rb.readUuidBytes();
            // getSplInfo sends its own request to get the current show's name; this reader keeps
            // its position.
            splInfo = getSplInfo(new BinaryValue(key));

            splPlayed = rb.readLong32();
            splRemaining = rb.readLong32();

            byte[] nextShow = rb.readUuidBytes();
            // A nil UUID means there is no next show. nextShowId stays null and title and kind
            // keep their defaults, so loadProfile is called only for a real id.
            if (!BinaryReader.isNilUuid(nextShow)) {
                nextShowId = new EncodedText(nextShow);
                pl = loadProfile(nextShowId);
                title = pl.getTitle();
                kind = pl.getKind();
            }

            try {
                // Builds a UUID-shaped id by replacing the tail of a fixed template with the
                // decimal digits of the value: for 42, the first 34 characters are kept and 42 is
                // appended. If this throws, CPLId stays an empty array and reading continues.
                long tmp = rb.readLong32();
                String tmpf = ("10000000-0000-0000-0000-000000000000").substring(0, ("10000000-0000-0000-0000-000000000000").length() - ("" + tmp).length());
                tmpf += ("" + tmp);
                CPLId = BinaryReader.uuidStringToBytes(tmpf);
            } catch (Exception f) {
            }

            // nextshowgdt is read before nextshowdt but is passed to ScheduleItem after it.
            nextshowgdt = rb.readLong32();
            nextshowdt = rb.readLong32();

            // Reports state 1 instead when played equals remaining, loop mode is 0 and
            // readStatusByte returns 1. Because of short-circuit evaluation, getLoopMode is called
            // only when the counts match, and readStatusByte only when loop mode is also 0.
            if (splPlayed == splRemaining && getLoopMode() == 0 && readStatusByte() == 1) {
                state = 1;
            }
            return new ScheduleItem(state, new BinaryValue(key), splInfo.getName(),
                    splRemaining, splPlayed, nextShowId, title, new TextValue(BinaryReader.bytesToUuid(CPLId)), nextshowdt, nextshowgdt, kind);
        } else {
            return new ScheduleItem(state);
        }
    }

    /**
     * Callers always get a new empty vector; the server is not asked.
     */
    @Override
    public final Vector<fr.ralvedor.tms.serveurs.Assignment> listOperators() {
        return new Vector<>();
    }

    @Override
    public final void close() {
        // Only logs; no request is sent.
        LogManager.logNamed(getLabel(), "SHUTDOWN NOT AVAILABLE");
    }

    @Override
    public final ProgramLine loadProfile(EncodedText formatId)
            throws CommandType, SocketException, UnknownHostException {
        LogManager.logNamed(getLabel(), "GET_CPL_INFO", formatId.toString()); //$NON-NLS-1$

        // Delegates to the inherited CPL-info request with KeyConstants.CODE_130; getStatus2 uses
        // it to read the next show's title and kind.
        return getCplInfoWithCommand(formatId, KeyConstants.CODE_130);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean scheduleShow(MainTMS mainFrame, BinaryValue splID, Date fromDate, boolean immediate, String formatId, long dontknow,
            ArrayList<DisplayProperty> displays, ServerLink playerLink)
            throws CommandType, SocketException, UnknownHostException {

        // Logging needs both values, but the schedule request is sent even when either one is
        // null.
        if ((splID != null) && (fromDate != null)) {
            LogManager.logNamed(getLabel(), "ADD_SCHEDULE_2", "" + splID.toString(), formatDate(fromDate), "0", "0", "");
        }

        return addScheduleWithCommand(mainFrame, splID, fromDate, formatId, dontknow, displays, playerLink, ImaxCommands.scheduleCommand);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void sendTo(ScheduleEntry2 entry, MainTMS mainFrame)
            throws SocketException, UnknownHostException {
        // Only a session held as a BigIntegerValue triggers a delete request; any other session
        // type makes this call do nothing.
        if (entry.getSession() instanceof BigIntegerValue) {
            BigIntegerValue tmp = (BigIntegerValue) entry.getSession();
            LogManager.logNamed(getLabel(), "DELETE_SCHEDULE2", "" + tmp.getBigInteger());
            deleteScheduleWithCommand(entry, mainFrame, ImaxCommands.deleteScheduleCommand);
        }
    }

    @Override
    public final SortableEntry getStateInfo() {
        // Fixed version value; the server is not queried.
        return new VersionString("1");
    }

    @Override
    public final long getDuration(EncodedText ncplid) {
        // Returns 0 without any request.
        return 0;
    }

    /**
     * Fixed answers: these capabilities are reported as absent without asking the server.
     */
    @Override
    public final boolean supportsCplInfoV2() {
        return false;
    }

    @Override
    public final boolean supportsValidationFlag() {
        return false;
    }

    @Override
    public final boolean supportsSmartBlack() {
        return false;
    }

    /**
     * Fetches one schedule by id and builds a ScheduleEntry2 from its show UUID and its start and
     * stop times. Returns null for any holder that is not a ScheduleKey and when an unexpected
     * exception is caught. A CommandType from the follow-up lookups still yields an entry, but
     * without a name.
     */
    @Override
    public final ScheduleEntry2 getScheduleInfo(TextHolder f, boolean probegdt, ServerLink playerLink)
            throws CommandType, SocketException, UnknownHostException {
        if (f instanceof fr.ralvedor.tms.serveurs.doremi.imax.ScheduleKey) {
            ScheduleEntry2 entry = null;
            Date date = new Date(0);
            Long grossduration = null;
            ScheduleKey sk = (ScheduleKey) f;

            LogManager.logNamed(getLabel(), "GET_SCHEDULE_INFO_2", "" + sk.getScheduleId()); //$NON-NLS-1$

            BinaryReader rb = new BinaryReader(sendRequest(ImaxCommands.scheduleInfoCommand, BinaryReader.uuidStringToBytes(sk.getScheduleId())));

            byte lastByte;

            if ((lastByte = rb.readLastByte()) != 0x00) {
                throw new CommandType(lastByte);
            }
            // Skips the 32-bit header field and the first UUID, which this method does not use,
            // leaving the show UUID next.
            rb.readLong32();
            rb.readUuidBytes();

            byte[] showId = rb.readUuidBytes();

            try {
                // Times are 64-bit second counts. For example, start 1000 and stop 1600 give a
                // date of 1000000 ms and a gross duration of 600 seconds.
                BigInteger startTimeInSeconds = rb.readBigInteger64();
                date = new Date(startTimeInSeconds.longValue() * 1000);

                BigInteger stopTimeInSeconds = rb.readBigInteger64();
                grossduration = stopTimeInSeconds.longValue() - startTimeInSeconds.longValue();

                BinaryValue spl = new BinaryValue(showId);

                NamedOffset vals = getSplInfo(spl);

                ValidationIssue record = null;
                // With probegdt false, createRecord and its requests are skipped and a blank
                // ValidationIssue with code 0 is used instead.
                if (probegdt) {
                    record = createRecord(spl, date, playerLink);
                } else {
                    record = new ValidationIssue((short) 0, null, null, null);
                }
                entry = new ScheduleEntry2(new BinaryValue(showId), date,
                        vals.getName(), grossduration, record);

                entry.setCode(getLabel());

                return entry;
            } catch (CommandType ct) {
                BinaryValue spl = new BinaryValue(showId);
                entry = new ScheduleEntry2(spl, date, null, grossduration, createRecord(spl, date, playerLink));
                entry.setCode(getLabel());
                return entry;
            } catch (Exception e) {
                // Any other failure goes to handleException and the caller receives null, which
                // listPeriod skips.
                HypervisorDao.handleException(e, null, false, null);
                return null;
            }
        } else {
            return null;
        }

    }

    @Override
    public final ShowInfo2 findEntry(BinaryValue entryId) {
        // Gets the playlist already rewritten as ShowPlaylist XML by getEntryLabel and parses it
        // into a ShowInfo2 against the asset database.
        String xmlBuf = getEntryLabel(entryId);

        return HypervisorDao.parseCompositionPlaylist(xmlBuf, getAssetSourceDatabase(), null, false);
    }

    /**
     * Retrieves a show's playlist XML from the server, rebuilds it as ShowInfo2 rows and returns
     * it rendered by ShowPlaylistWriter. Returns null when the Id element is missing or the title
     * text is empty. Checked exceptions escape unchecked through SneakyThrows.
     */
    @Override
    @SneakyThrows
    public final String getEntryLabel(BinaryValue entryId) {
        ShowInfo2 entry = null;

        LogManager.logNamed(getLabel(), "RETR_SPL", entryId.toString()); //$NON-NLS-1$

        BinaryReader rb = new BinaryReader(sendRequest(ImaxCommands.splRetrieveCommand, entryId.getBytes()));

        byte lastByte;

        if ((lastByte = rb.readLastByte()) != 0) {
            throw new CommandType(lastByte);
        }

        rb.readLong32();

        // The XML fills the rest of the reply: the total length minus the 4 header bytes and the
        // trailing status byte.
        String xmlBuf = rb.readString(rb.length() - 5);

        Element rtmp;
        // the playlist comes from the server: no external entities or DTDs are loaded
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = builder.build(new StringReader(xmlBuf));

        String id = "", buf = "";

        // A missing Id is reported through handleException instead of being thrown; entry stays
        // null, so the method returns null.
        if ((rtmp = doc.getRootElement().getChild("Id")) == null) {
            HypervisorDao.handleException(new Exception("Balise Id non trouvée"), null, false, null);
        } else {
            id = rtmp.getTextNormalize();

            if ((rtmp = doc.getRootElement().getChild("ContentTitleText")) != null) {
                buf = rtmp.getTextNormalize();
            }

            // Strips the urn:uuid: prefix so that the id is the bare UUID.
            id = id.replaceFirst("urn:uuid:", ""); //$NON-NLS-1$ //$NON-NLS-2$

            // Rows are built only when ContentTitleText is present and not empty after
            // normalizing.
            if (!buf.isEmpty()) {
                List<Element> clips = doc.getRootElement().getChild("ClipList").getChildren();

                int idx = 0;
                Vector<ScheduleRow> entries = new Vector<>();
                long trackStart = 0, clipTrackLength = 0;
                Element cueList;

                Iterator<Element> i = clips.iterator();

                while (i.hasNext()) {
                    Element elt = i.next();
                    Element el;
                    String cplId;
                    // Each clip gets a synthetic UUID from its position: the template's tail is
                    // replaced by the index digits, so clip 0 ends in 0 and clip 12 ends in 12.
                    // The index advances for every clip, including types that produce no row.
                    String clipId = "10000000-0000-0000-0000-000000000000".substring(0, "10000000-0000-0000-0000-000000000000".length() - ("" + idx).length()); //$NON-NLS-1$ //$NON-NLS-2$
                    clipId = clipId + idx;
                    TextValue clipUuid = new TextValue(clipId);
                    idx++;
                    String dont = "";
                    // Milliseconds are truncated to whole seconds, so 90500 becomes 90. Every
                    // clip's length counts toward trackStart, whatever its type.
                    clipTrackLength = Long.parseLong(elt.getChildText("DurationInMilliseconds")) / 1000;
                    trackStart += clipTrackLength;
                    // CPL clips become kind-2 rows carrying the CPL id and black clips become
                    // kind-0 rows. Other types add no clip row, but their cues are still read.
                    if ("CPL".equals(elt.getChildText("Type"))) {
                        cplId = elt.getChildText("Id");
                        dont = elt.getChildText("ContentTitleText");
                        ScheduleRow sr = new ScheduleRow(clipUuid, dont, (byte) 2, new EncodedText(cplId), null, clipTrackLength, 24, false, 0, true);

                        // Ticks are set back in milliseconds from the truncated seconds, so 90500
                        // ms is stored as 90000.
                        sr.setTicks(clipTrackLength * 1000);

                        entries.add(sr);
                    } else if ("black".equals(elt.getChildText("Type"))) {
                        ScheduleRow sr = new ScheduleRow(clipUuid, "Black", (byte) 0, null, null, clipTrackLength, 24, false, 0, true);

                        sr.setTicks(clipTrackLength * 1000);

                        entries.add(sr);
                    }

                    if ((cueList = elt.getChild("CueList")) != null) {
                        List<Element> cues = cueList.getChildren();

                        Iterator<Element> j = cues.iterator();

                        while (j.hasNext()) {
                            el = j.next();
                            if (el != null) {
                                // Cues become kind-1 rows placed after their clip's row, with
                                // offsets truncated to seconds; resolveValue relies on this order
                                // to nest cues under the clip before them.
                                long stamp = Long.parseLong(el.getChildText("OffsetInMilliseconds")) / 1000;
                                String cueName = el.getChildText("Name");
                                entries.add(new ScheduleRow(null, cueName, (byte) 1, null, null, 0, 0, true, stamp, true));
                            }
                        }
                    }
                }
                // The summed trackStart becomes the total length, and the show title is kept as
                // the note.
                entry = new ShowInfo2(entries, id, "2D", trackStart);
                entry.setNote(buf);
            }
        }
        if (entry == null) {
            return null;
        }
        return ShowPlaylistWriter.buildShowXml(entry, entry.getNote(), null, false, true, getDevice());
    }

    /**
     * Parses a composition playlist and writes it out as ShowPlaylist XML by string concatenation.
     * Rows are walked in order: a kind-2 or kind-0 row opens a new Clip, kind-1 rows add Cues to
     * the current one, and other kinds are ignored.
     */
    @Override
    public final String resolveValue(String buf) {
        ShowInfo2 s = HypervisorDao.parseCompositionPlaylist(buf, getAssetSourceDatabase(), null, false);
        String playlistXml = "<?xml version=\"1.0\"?>\n";

        playlistXml += "<ShowPlaylist xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" version=\"1.1\">\n";
        playlistXml += "<Id>" + s.getTitle() + "</Id>\n";
        playlistXml += "<ContentTitleText>" + escapeXml(s.getNote()) + "</ContentTitleText>\n";
        playlistXml += "<AnnotationText />\n";
        playlistXml += "<Issuer>CDS</Issuer>";
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        playlistXml += "<IssueDate>" + dtf.format(Calendar.getInstance().getTime()) + "</IssueDate>\n";
        playlistXml += "<Creator />\n";
        playlistXml += "<ClipList>\n";

        // incue marks an open CueList element and opened marks an open Clip. Before a new Clip
        // starts, the previous one is closed with either its CueList end tag or an empty CueList,
        // so a clip without cues still gets an empty CueList.
        boolean incue = false,
                opened = false;
        Vector<ScheduleRow> rows = s.getEntries();
        for (ScheduleRow row : rows) {
            if (row.getKind() == 2) {
                if (incue) {
                    playlistXml += "</CueList>\n";
                    incue = false;
                } else if (opened) {
                    playlistXml += "<CueList />\n";
                }

                if (opened) {
                    playlistXml += "</Clip>\n";
                }
                opened = true;

                playlistXml += "<Clip>\n";
                playlistXml += "<Type>CPL</Type>\n";
                playlistXml += "<Id>" + row.getPayload().getText() + "</Id>\n";
                playlistXml += "<ContentTitleText>" + escapeXml(row.getTitle()) + "</ContentTitleText>\n";
                playlistXml += "<AnnotationText>" + escapeXml(row.getTitle()) + "</AnnotationText>\n";
                // Durations are stored in seconds and written back in milliseconds, so 90 becomes
                // 90000.
                playlistXml += "<DurationInMilliseconds>" + row.getDuration() * 1000L + "</DurationInMilliseconds>\n";
                // Maps the row's sub-kind byte to a ContentKind name: for example, 1 gives Feature
                // and any value not listed gives Unknown.
                byte kind = row.getSubKind();
                String strData;
                switch (kind) {
                    case 1:
                        strData = "Feature";
                        break;
                    case 6:
                        strData = "Advertisement";
                        break;
                    case 10:
                        strData = "Policy";
                        break;
                    case 9:
                        strData = "Psa";
                        break;
                    case 5:
                        strData = "Rating";
                        break;
                    case 7:
                        strData = "Short";
                        break;
                    case -128:
                        strData = "Live";
                        break;
                    case 4:
                        strData = "Teaser";
                        break;
                    case 3:
                        strData = "Test";
                        break;
                    case 2:
                        strData = "Trailer";
                        break;
                    case 8:
                        strData = "Transitional";
                        break;
                    default:
                        strData = "Unknown";
                        break;
                }

                playlistXml += "<ContentKind>" + strData + "</ContentKind>\n";
                playlistXml += "<StereoscopicOutputMode />\n";
            } else if (row.getKind() == 0) {
                if (incue) {
                    playlistXml += "</CueList>\n";
                    incue = false;
                } else if (opened) {
                    playlistXml += "<CueList />\n";
                }

                if (opened) {
                    playlistXml += "</Clip>\n";
                }
                opened = true;

                playlistXml += "<Clip>\n";
                playlistXml += "<Type>black</Type>\n";
                playlistXml += "<ContentTitleText>BLACK</ContentTitleText>\n";
                playlistXml += "<DurationInMilliseconds>" + (row.getDuration() * 1000L) + "</DurationInMilliseconds>\n";
                playlistXml += "<StereoscopicOutputMode>Auto</StereoscopicOutputMode>\n";
            } else if (row.getKind() == 1) {
                // A cue opens a CueList only if none is already open, so consecutive cues share
                // one list.
                if (!incue) {
                    playlistXml += "<CueList>\n";
                    incue = true;
                }
                playlistXml += "<Cue>\n";
                playlistXml += "<Name>" + escapeXml(row.getTitle()) + "</Name>\n";
                playlistXml += "<OffsetInMilliseconds>" + (row.getStamp() * 1000L) + "</OffsetInMilliseconds>\n";
                playlistXml += "<Icon />\n";
                playlistXml += "</Cue>\n";
            }
        }

        // Closes whatever the last row left open, using the same CueList rule as between clips.
        if (incue) {
            playlistXml += "</CueList>\n";
        } else if (opened) {
            playlistXml += "<CueList />\n";
        }

        if (opened) {
            playlistXml += "</Clip>\n";
        }
        playlistXml += "</ClipList>\n";
        playlistXml += "</ShowPlaylist>\n";
        return playlistXml;
    }

    // escapes text placed inside an element; null stays null
    private static String escapeXml(String text) {
        return text == null ? null : new XMLOutputter().escapeElementEntities(text);
    }

    @Override
    public final MacroEntry getMacroCueInfo(ValueHolder tracktnpfid) {
        // Returns null without any request.
        return null;
    }

    /**
     * Requests the macro cue list with no arguments and reads a 32-bit count followed by that many
     * length-prefixed strings. Each string becomes both the key and the name of a MacroBinding
     * with value 0. The result is sorted by MacroBinding's natural order, and a count of 0 gives
     * an empty vector.
     */
    @Override
    public final Vector<MacroBinding> listTracks() throws CommandType, SocketException, UnknownHostException {
        Vector<MacroBinding> cues = new Vector<>();

        LogManager.logNamed(getLabel(), "GET_MACRO_CUE_LIST2"); //$NON-NLS-1$

        BinaryReader rb = new BinaryReader(sendRequest(ImaxCommands.macroCueListCommand,
                new byte[0][]));

        byte lastByte;

        if ((lastByte = rb.readLastByte()) != 0) {
            throw new CommandType(lastByte);
        }
        rb.readLong32();

        long cuecount = rb.readLong32();

        for (int n = 0; n < cuecount; n++) {
            // Each length is read as 32 bits and narrowed to int, then that many bytes are read as
            // the cue id.
            String cueId = rb.readString((int) (rb.readLong32()));
            MacroCueKey id = new MacroCueKey(cueId);
            cues.add(new MacroBinding(id, new MacroEntry(cueId, 0L)));
        }

        Collections.sort(cues);

        return cues;
    }

    /**
     * Fixed values are returned without asking the server.
     */
    @Override
    public final Byte getContrast() {
        return 1;
    }

    @Override
    public final Byte getVolumeLevel() {
        return 1;
    }

    @Override
    public final Byte getBrightness() {
        return 0;
    }

    /**
     * Always empty; no request is sent.
     */
    @Override
    public final ArrayList<Playlist> listGroups(DateRange r) {
        ArrayList<Playlist> playlists = new ArrayList<>();

        return playlists;
    }

    /**
     * Sends the product-info request KeyConstants.CODE_510 only on the first call and caches the
     * result. If the request fails, identifier stays null and the next call tries again; errors
     * escape unchecked through SneakyThrows.
     */
    @Override
    @SneakyThrows
    public final String getIdentifier() {
        if (identifier == null) {
            byte lastByte;

            LogManager.logNamed(getLabel(), "GET_PRODUCT_INFO");

            BinaryReader rb = new BinaryReader(sendRequest(KeyConstants.CODE_510, new byte[0][]));

            if ((lastByte = rb.readLastByte()) != 0) {
                throw new CommandType(lastByte);
            }
            rb.readLong32();

            // The identifier is read as a 16-byte string right after the header field.
            identifier = rb.readString(16);
        }
        return identifier;
    }

    @Override
    public final String getDescription(EncodedText cplId) {
        // Builds the name from the CPL id text alone without any request, so id abc gives abc.xml.
        return cplId.getText() + ".xml";
    }

    /**
     * Lists schedules in a time window. It sends the bounds as second counts, reads the returned
     * schedule UUIDs, then calls getScheduleInfo once per id and keeps entries that start strictly
     * after ds. A failure on one id is logged through handleException and the remaining ids are
     * still processed.
     */
    @Override
    public final Vector<ScheduleEntry2> listPeriod(Calendar ds, Calendar df, ServerLink playerLink)
            throws CommandType, SocketException, UnknownHostException {
        byte lastByte;

        Vector<ScheduleEntry2> entries = new Vector<>();

        // Millisecond times are truncated to seconds, so 5999 ms gives 5.
        BigInteger startTimeInSeconds = BigInteger.valueOf(ds.getTimeInMillis() / 1000), stopTimeInSeconds = BigInteger.valueOf(df.getTimeInMillis() / 1000);

        LogManager.logNamed(getLabel(), "GET_SCHEDULE_LIST2", startTimeInSeconds.toString(), stopTimeInSeconds.toString());

        BinaryReader rb = new BinaryReader(sendRequest(ImaxCommands.scheduleListCommand,
                BinaryReader.bigIntegerToBytes(startTimeInSeconds),
                BinaryReader.bigIntegerToBytes(stopTimeInSeconds)));

        if ((lastByte = rb.readLastByte()) != 0) {
            throw new CommandType(lastByte);
        }
        rb.readLong32();

        // Each entry is a 16-byte schedule UUID. For example, a 37-byte reply leaves 32 bytes,
        // giving 2 entries.
        int remaining = rb.length() - 5,
                entrycount = remaining / 16;

        for (int n = 0; n < entrycount; n++) {
            try {
                ScheduleEntry2 entry;
                String scheduleId = BinaryReader.bytesToUuid(rb.readUuidBytes());
                ScheduleKey scheduleKey = new ScheduleKey(scheduleId);

                // Each lookup sends its own requests with probegdt true, so createRecord runs for
                // every entry.
                if ((entry = getScheduleInfo(scheduleKey, true, playerLink)) != null) {
                    entry.setSession(scheduleKey);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(entry.getDate());

                    // Calendar.after is strict, so an entry starting exactly at ds is dropped. df
                    // is used only in the request and is not checked again here.
                    if (cal.after(ds)) {
                        entries.add(entry);
                    }
                }
            } catch (Exception e) {
                HypervisorDao.handleException(e, null, false, null);
            }
        }

        return entries;

    }

    /**
     * Manual check: sends a macro cue list request to the local machine with no room or database,
     * then prints a blank line. Errors are logged at SEVERE.
     */
    public static void main(String[] args) {
        try {
            ServeurImax kdm = new ServeurImax("127.0.0.1", null, null);
            kdm.listTracks();
            System.out.println("");
        } catch (Exception ex) {
            Logger.getLogger(DoremiServer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
