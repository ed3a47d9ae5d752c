/*
 * Stand-in for a GDC cinema server as ServeurGDC reaches it: XML commands over TCP on 127.0.0.1
 * (16-byte key, 4-byte BER length, then <command cmd="..."> XML), port of the gdcPort setting
 * (49153 by default); each reply carries a <response status="OK|ERROR"> XML document. It keeps its
 * state (compositions, shows, KDMs, schedules, ingests, automation labels, playback) and answers
 * from the request. Not the maker's software: a test and development double.
 */
package fr.ralvedor.tms.serveurs.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GdcServerStandIn implements AutoCloseable {

    private static final Pattern CMD = Pattern.compile("cmd=\"([A-Z_]+)\"");
    private static final Pattern SHOW_ID = Pattern.compile("<Id>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern SHOW_TITLE = Pattern.compile("<ShowTitleText>([^<]*)<");
    /** An SMPTE show playlist names itself in its first AnnotationText. */
    private static final Pattern SPL_TITLE = Pattern.compile("<AnnotationText>([^<]*)<");
    private static final Pattern SHOW_CPL = Pattern.compile("<CompositionPlaylistId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern KDM_ID = Pattern.compile("<(?:\\w+:)?MessageId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");

    /** A composition: duration in seconds, 2D/3D, encrypted. */
    public static final class Cpl {
        public final String id;
        public final String name;
        public String kind = "feature";
        public long seconds = 6000;
        public boolean encrypted;
        public String presentation = "2D";

        Cpl(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public final Map<String, Cpl> cpls = new LinkedHashMap<String, Cpl>();
    public final Map<String, String> shows = new LinkedHashMap<String, String>();
    public final Map<String, String> kdms = new LinkedHashMap<String, String>();
    /** schedule id: show id, ISO date time. */
    public final Map<String, String[]> schedules = new LinkedHashMap<String, String[]>();
    /** ingest id: CPL id, source, schedule name, schedule date, path. */
    public final Map<String, String[]> ingests = new LinkedHashMap<String, String[]>();
    public final List<String> labels = new ArrayList<String>();
    /** Playout events (a CPLStart per play), answered as the day's event log. */
    public final List<standin.SmpteLogReport.Event> events = new ArrayList<standin.SmpteLogReport.Event>();
    public String lastTrigger;
    public String state = "STOPPED";
    public String loadedShow;
    /**
     * Only LOAD_SHOW, STOP_PLAYBACK and MOVE_PLAYBACK change this value, so it does not advance
     * while the state is PLAYING, whereas a real cinema server's playback position moves on with
     * time.
     */
    public long position;
    public boolean schedulerEnabled = true;
    public String certificate = "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----";

    private final ServerSocket server;
    private volatile boolean running = true;

    public GdcServerStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        final Socket socket = server.accept();
                        Thread t = new Thread(new Runnable() {
                            public void run() {
                                serve(socket);
                            }
                        }, "gdc-standin-client");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "gdc-standin-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized Cpl addCpl(String id, String name) {
        Cpl cpl = new Cpl(id, name);
        cpls.put(id, cpl);
        return cpl;
    }

    @Override
    public void close() throws IOException {
        running = false;
        server.close();
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] key = new byte[16];
                try {
                    in.readFully(key);
                } catch (IOException eof) {
                    break;
                }
                int length = readBerLength(in);
                byte[] body = new byte[length];
                in.readFully(body);
                String reply;
                synchronized (this) {
                    reply = answer(new String(body, StandardCharsets.UTF_8));
                }
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(key, 0, 16);
                frame.write(0x83);
                frame.write((bytes.length >> 16) & 0xFF);
                frame.write((bytes.length >> 8) & 0xFF);
                frame.write(bytes.length & 0xFF);
                frame.write(bytes);
                out.write(frame.toByteArray());
                out.flush();
            }
        } catch (IOException e) {
            // client gone
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // closing
            }
        }
    }

    private static int readBerLength(InputStream in) throws IOException {
        int first = in.read();
        if (first < 0x80) {
            return first;
        }
        int value = 0;
        for (int i = 0; i < (first & 0x7F); i++) {
            value = (value << 8) | in.read();
        }
        return value;
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("urn:uuid:", "").trim() : null;
    }

    private static String attr(String xml, String element, String name) {
        Matcher m = Pattern.compile("<" + element + "\\b[^>]*\\s" + name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String ok(String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response status=\"OK\">" + content + "</response>";
    }

    private static String error(String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response status=\"ERROR\"><error>" + esc(message) + "</error></response>";
    }

    private static String hms(long seconds) {
        return String.format("%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    private List<String> cplsOf(String showXml) {
        List<String> ids = new ArrayList<String>();
        Matcher m = SHOW_CPL.matcher(showXml);
        while (m.find()) {
            ids.add(m.group(1).toLowerCase());
        }
        return ids;
    }

    private long showSeconds(String showXml) {
        long total = 0;
        for (String id : cplsOf(showXml)) {
            total += cpls.containsKey(id) ? cpls.get(id).seconds : 0;
        }
        return total;
    }

    private String answer(String request) {
        Matcher cm = CMD.matcher(request);
        if (!cm.find()) {
            return error("No command");
        }
        switch (cm.group(1)) {
            case "GET_STORAGE_INFO": {
                long used = 0;
                for (Cpl cpl : cpls.values()) {
                    used += cpl.seconds * 250000;
                }
                // Total space is a fixed 4000000000000 bytes and each composition counts 250000
                // bytes per second, so a default 6000 s CPL uses 1500000000 bytes, where a real
                // server reports its actual disks.
                return ok("<storage total_space=\"4000000000000\" free_space=\"" + (4000000000000L - used) + "\"/>");
            }
            case "GET_ASSET_SIZE": {
                Cpl cpl = cpls.get(tag(request, "asset_uuid"));
                return cpl == null ? error("Asset not found") : ok("<asset_size>" + cpl.seconds * 250000 + "</asset_size>");
            }
            case "GET_PLAYBACK_STATUS": {
                StringBuilder s = new StringBuilder("<status state=\"").append(state).append("\">");
                if (loadedShow != null) {
                    String xml = shows.get(loadedShow);
                    long total = showSeconds(xml);
                    long start = 0;
                    int index = 0;
                    String cpl = null;
                    long cplSeconds = 0;
                    for (String id : cplsOf(xml)) {
                        long seconds = cpls.containsKey(id) ? cpls.get(id).seconds : 0;
                        cpl = id;
                        cplSeconds = seconds;
                        if (position < start + seconds) {
                            break;
                        }
                        start += seconds;
                        index++;
                    }
                    Matcher title = SHOW_TITLE.matcher(xml);
                    s.append("<show_name>").append(esc(title.find() ? title.group(1) : "")).append("</show_name>")
                            .append("<show_uuid>urn:uuid:").append(loadedShow).append("</show_uuid>")
                            .append("<cpl_uuid>urn:uuid:").append(cpl == null ? new UUID(0, 0).toString() : cpl).append("</cpl_uuid>")
                            .append("<show_position played_duration=\"").append(position).append("\" total_duration=\"").append(total).append("\"/>")
                            .append("<cpl_position cpl_index=\"").append(index).append("\" played_duration=\"").append(position - start)
                            .append("\" total_duration=\"").append(cplSeconds).append("\"/>");
                }
                return ok(s.append("</status>").toString());
            }
            case "PLAY_SHOW":
                if (loadedShow == null) {
                    return error("No show loaded");
                }
                if (!"PLAYING".equals(state)) {
                    long start = 0;
                    for (String id : cplsOf(shows.get(loadedShow))) {
                        long seconds = cpls.containsKey(id) ? cpls.get(id).seconds : 0;
                        if (position < start + seconds) {
                            // PLAY_SHOW is the only code here that logs events, and only CPLStart
                            // ones, while a real server's SMPTE log also records many other event
                            // types.
                            events.add(new standin.SmpteLogReport.Event(new Date(), "CPLStart", id, cpls.get(id).name, loadedShow));
                            break;
                        }
                        start += seconds;
                    }
                }
                state = "PLAYING";
                return ok("");
            case "PAUSE_PLAYBACK":
                state = "PAUSED";
                return ok("");
            case "STOP_PLAYBACK":
                state = "STOPPED";
                loadedShow = null;
                position = 0;
                return ok("");
            case "SKIP_FORWARD":
            case "SKIP_BACKWARD":
                return ok("");
            case "MOVE_PLAYBACK":
                position = Math.max(0, position + Long.parseLong(tag(request, "offset")));
                return ok("");
            case "GET_SHOW_LIST": {
                StringBuilder s = new StringBuilder();
                for (String id : shows.keySet()) {
                    s.append("<show_uuid>urn:uuid:").append(id).append("</show_uuid>");
                }
                return ok(s.toString());
            }
            case "LOAD_SHOW": {
                String id = tag(request, "show_uuid");
                if (!shows.containsKey(id)) {
                    return error("Show not found");
                }
                loadedShow = id;
                state = "PAUSED";
                position = 0;
                return ok("");
            }
            case "GET_ASSET_URI":
                return ok("<asset_uri>/content/" + tag(request, "asset_uuid") + "</asset_uri>");
            case "GET_SHOW": {
                String xml = shows.get(tag(request, "show_uuid"));
                return xml == null ? error("Show not found") : ok("<response_text>" + esc(xml) + "</response_text>");
            }
            case "PUT_SHOW": {
                String xml = unesc(tag(request, "command_text") == null ? "" : request.replaceAll("(?s).*<command_text>(.*)</command_text>.*", "$1"));
                Matcher id = SHOW_ID.matcher(xml);
                if (!id.find()) {
                    return error("Invalid show");
                }
                shows.put(id.group(1).toLowerCase(), xml);
                return ok("");
            }
            case "GET_PROJECTOR_STATUS":
                // The answer is a fixed OK whatever the projector's state, where a real server
                // reports the state of the projector it drives.
                return ok("<projector_status>OK</projector_status>");
            case "GET_SCHEDULER_STATUS":
                return ok("<status enabled=\"" + schedulerEnabled + "\"/>");
            case "DISABLE_SCHEDULER":
                schedulerEnabled = false;
                return ok("");
            case "ENABLE_SCHEDULER":
                schedulerEnabled = true;
                return ok("");
            case "GET_SCHEDULE": {
                String[] s = schedules.get(tag(request, "schedule_uuid"));
                return s == null ? error("Schedule not found")
                        : ok("<schedule show_uuid=\"urn:uuid:" + s[0] + "\" iso_date_time=\"" + s[1] + "\"/>");
            }
            case "PUT_SCHEDULE": {
                String show = attr(request, "schedule", "show_uuid").replace("urn:uuid:", "");
                if (!shows.containsKey(show)) {
                    return error("Show not found");
                }
                String date = attr(request, "schedule", "iso_date_time");
                String id = tag(request, "schedule") != null ? tag(request, "schedule") : UUID.randomUUID().toString();
                schedules.put(id, new String[] {show, date.length() > 19 ? date.substring(0, 19) : date});
                return ok("<schedule_uuid>urn:uuid:" + id + "</schedule_uuid>");
            }
            // Schedules are only stored and compared with the clock here and none is ever run,
            // whereas a real server with its scheduler enabled plays the show when its time comes.
            case "GET_NEXT_SCHEDULE": {
                String next = null;
                String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
                for (Map.Entry<String, String[]> e : schedules.entrySet()) {
                    if (e.getValue()[1].compareTo(now) > 0 && (next == null || e.getValue()[1].compareTo(schedules.get(next)[1]) < 0)) {
                        next = e.getKey();
                    }
                }
                return next == null ? error("No schedules waiting to be executed") : ok("<schedule>urn:uuid:" + next + "</schedule>");
            }
            case "GET_SCHEDULES": {
                StringBuilder s = new StringBuilder();
                for (Map.Entry<String, String[]> e : schedules.entrySet()) {
                    s.append("<schedule iso_date_time=\"").append(e.getValue()[1]).append("\">urn:uuid:").append(e.getKey()).append("</schedule>");
                }
                return ok(s.toString());
            }
            case "CANCEL_SCHEDULE":
                return schedules.remove(tag(request, "schedule_uuid")) == null ? error("Schedule not found") : ok("");
            case "GET_DATE_TIME":
                return ok("<iso_date_time>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date()) + "</iso_date_time>");
            case "GET_AUTOMATION_LABELS": {
                StringBuilder s = new StringBuilder();
                for (String label : labels) {
                    s.append("<automation_label>").append(esc(label)).append("</automation_label>");
                }
                return ok(s.toString());
            }
            case "TRIGGER_AUTOMATION": {
                String label = tag(request, "event_label");
                if (label == null || !labels.contains(label)) {
                    return error("Unknown label");
                }
                // Only the label is recorded here, where a real server fires the automation cue
                // tied to it.
                lastTrigger = label;
                return ok("");
            }
            case "GET_CPL_LIST": {
                StringBuilder s = new StringBuilder();
                for (String id : cpls.keySet()) {
                    s.append("<cpl_uuid>urn:uuid:").append(id).append("</cpl_uuid>");
                }
                return ok(s.toString());
            }
            case "GET_SERVER_INFO":
                // Every instance gives the same fixed identity, where a real server reports its
                // own serial number, model and software version.
                return ok("<serial>GDC-SA2100-0042</serial><model>SX-3000</model><version software=\"8.1b\"/>");
            case "INGEST_CONTENT": {
                String id = UUID.randomUUID().toString();
                // Only the request is recorded: no content is fetched and no composition joins
                // cpls, unlike a real ingest, which copies the assets to the server's storage.
                ingests.put(id, new String[] {tag(request, "asset_uuid"), tag(request, "source"), tag(request, "schedule_name"), tag(request, "schedule_datetime"), tag(request, "path")});
                return ok("<ingest_uuid>urn:uuid:" + id + "</ingest_uuid>");
            }
            case "GET_INGEST_STATUS": {
                String[] i = ingests.get(tag(request, "ingest_uuid"));
                if (i == null) {
                    return error("Ingest not found");
                }
                // Every ingest stays Queued with 0 of 100 transferred, where a real server's
                // ingest progresses and finishes.
                return ok("<ingest_status><status>Queued</status><description>" + esc(i[2]) + "</description><asset_type>CPL</asset_type><asset_uuid>urn:uuid:"
                        + i[0] + "</asset_uuid><asset_uri>" + esc(i[4] == null ? i[1] : i[1] + "/" + i[4].replaceFirst("^/", "")) + "</asset_uri><schedule_name>" + esc(i[2]) + "</schedule_name><schedule_datetime>"
                        + i[3] + "</schedule_datetime><error_list/><warning_list/></ingest_status><size transferred=\"0\" total=\"100\"/>");
            }
            case "GET_INGEST_LIST": {
                StringBuilder s = new StringBuilder();
                for (String id : ingests.keySet()) {
                    s.append("<ingest_uuid>urn:uuid:").append(id).append("</ingest_uuid>");
                }
                return ok(s.toString());
            }
            case "CANCEL_INGEST":
                return ingests.remove(tag(request, "ingest_uuid")) == null ? error("Ingest not found") : ok("");
            case "GET_KDM_LIST": {
                StringBuilder s = new StringBuilder();
                for (String id : kdms.keySet()) {
                    s.append("<asset_uuid>urn:uuid:").append(id).append("</asset_uuid>");
                }
                return ok(s.toString());
            }
            case "GET_KDM": {
                String xml = kdms.get(tag(request, "asset_uuid"));
                return xml == null ? error("KDM not found") : ok("<response_text>" + esc(xml) + "</response_text>");
            }
            case "INGEST_FILE": {
                String xml = new String(Base64.getMimeDecoder().decode(tag(request, "file_content")), StandardCharsets.UTF_8);
                Matcher id = KDM_ID.matcher(xml);
                if (!id.find()) {
                    return error("Invalid KDM");
                }
                kdms.put(id.group(1).toLowerCase(), xml);
                return ok("");
            }
            case "DELETE_FILE":
                return kdms.remove(tag(request, "asset_uuid")) == null ? error("KDM not found") : ok("");
            case "GET_ASSET_INFO": {
                String id = tag(request, "asset_uuid");
                if ("SPL".equals(tag(request, "asset_type"))) {
                    String xml = shows.get(id);
                    if (xml == null) {
                        return error("Asset not found");
                    }
                    Matcher title = SHOW_TITLE.matcher(xml);
                    Matcher annotation = SPL_TITLE.matcher(xml);
                    String name = title.find() ? title.group(1) : annotation.find() ? annotation.group(1) : "";
                    return ok("<asset uuid=\"urn:uuid:" + id + "\" title=\"" + esc(name) + "\"><duration>"
                            + hms(showSeconds(xml)) + "</duration></asset>");
                }
                Cpl cpl = cpls.get(id);
                // The encoding and the 1998x1080 size are the same for every composition here,
                // where a real server reports each CPL's own picture properties.
                return cpl == null ? error("Asset not found") : ok("<cpl name=\"" + esc(cpl.name) + "\" kind=\"" + cpl.kind + "\" duration=\"" + hms(cpl.seconds)
                        + "\" presentation=\"" + cpl.presentation + "\" encoding=\"JPEG2000\" width=\"1998\" height=\"1080\" encrypted=\""
                        + (cpl.encrypted ? "yes" : "no") + "\"/>");
            }
            case "GET_CPL": {
                Cpl cpl = cpls.get(tag(request, "cpl_uuid"));
                // This builds a minimal document with only the Id and a 24 fps edit rate, not the
                // stored composition playlist a real server returns.
                return cpl == null ? error("CPL not found") : ok("<response_text>" + esc("<CompositionPlaylist><Id>urn:uuid:" + cpl.id
                        + "</Id><ReelList><Reel><AssetList><MainPicture><EditRate>24 1</EditRate></MainPicture></AssetList></Reel></ReelList></CompositionPlaylist>")
                        + "</response_text>");
            }
            case "VALIDATE_CPL": {
                Cpl cpl = cpls.get(tag(request, "cpl_uuid"));
                if (cpl == null) {
                    return "<response status=\"ERROR\"><error_list><error asset_type=\"CPL\" code=\"0x001\"/></error_list></response>";
                }
                // Any stored KDM whose text contains the CPL id counts, and validity dates and the
                // recipient certificate are not checked, as a real server would.
                boolean kdm = !cpl.encrypted;
                for (String xml : kdms.values()) {
                    kdm |= xml.contains(cpl.id);
                }
                return kdm ? ok("") : "<response status=\"ERROR\"><error_list><error asset_type=\"CPL\" code=\"0x003\"/></error_list></response>";
            }
            case "VALIDATE_SHOW": {
                String xml = shows.get(tag(request, "show_uuid"));
                if (xml == null) {
                    return "<response status=\"ERROR\"><error_list><error asset_type=\"SPL\" code=\"0x001\" description=\"Show not found\"/></error_list></response>";
                }
                for (String id : cplsOf(xml)) {
                    if (!cpls.containsKey(id)) {
                        return "<response status=\"ERROR\"><error_list><error asset_type=\"CPL\" code=\"0x001\" asset_uuid=\"urn:uuid:" + id
                                + "\" description=\"CPL not found\"/></error_list></response>";
                    }
                }
                return ok("");
            }
            case "DELETE_SHOW": {
                String id = tag(request, "show_uuid");
                for (String[] s : schedules.values()) {
                    if (s[0].equals(id)) {
                        return error("Unable to delete show as it is being used in a schedule");
                    }
                }
                return shows.remove(id) == null ? error("Show not found") : ok("");
            }
            case "DELETE_CONTENT":
                return cpls.remove(tag(request, "asset_uuid")) == null ? error("Asset not found") : ok("");
            case "GET_EVENT_LOGS_SMPTE": {
                // The day's playout: the plays it received that day; a record's event id is the
                // same each time that day's log is asked.
                StringBuilder records = new StringBuilder();
                for (standin.SmpteLogReport.Event e : events) {
                    if (!new SimpleDateFormat("yyyy-MM-dd").format(e.time).equals(attr(request, "log", "date"))) {
                        continue;
                    }
                    records.append("<LogRecord><EventID>urn:uuid:")
                            .append(UUID.nameUUIDFromBytes((e.time.getTime() + e.cplId).getBytes(StandardCharsets.UTF_8)))
                            .append("</EventID><EventType>").append(e.type).append("</EventType><TimeStamp>")
                            .append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(e.time))
                            .append("</TimeStamp><IDName>CompositionID</IDName><IDValue>urn:uuid:").append(e.cplId)
                            .append("</IDValue><Parameter><Name>ContentTitleText</Name><Value>").append(esc(e.title)).append("</Value></Parameter></LogRecord>");
                }
                return ok("<response_text>" + esc("<LogReport>" + records + "</LogReport>")
                        + "</response_text><last_record_date_time>" + attr(request, "log", "date") + "T23:59:59</last_record_date_time>");
            }
            case "GET_CERTIFICATES":
                return ok("<certificate>" + esc(certificate) + "</certificate>");
            default:
                return error("Unknown command " + cm.group(1));
        }
    }

    /**
     * Runs the stand-in alone: java ... GdcServerStandIn [port].
     */
    public static void main(String[] args) throws Exception {
        GdcServerStandIn standIn = new GdcServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 49153);
        System.out.println("GDC stand-in on 127.0.0.1:" + standIn.getPort());
        Thread.sleep(Long.MAX_VALUE);
    }
}
