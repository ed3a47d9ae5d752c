/*
 * Stand-in for a Sony SMS media block (the server that ServeurSony drives): its HTTPS REST
 * interface with basic authentication (port 443 on the device), on 127.0.0.1. It keeps the
 * server's state in memory (CPLs, show playlists, schedule and playback mode, KDMs, DCP import
 * jobs, playback, GPIO controls and projector functions, playout events) and answers each path
 * with an SMSMessage document (namespace http://xmlns.sony.net/d-cinema/sms/2007b) built from
 * that state; show playlist details come back as the ShowPlaylist document that was stored and
 * the audit log report as a zip of an SMPTE log report.
 */
package net.sony.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import standin.LocalTls;
import standin.SmpteLogReport;

public final class SonySmsStandIn implements AutoCloseable {

    public static final int PORT = 443;
    static final String NS = "http://xmlns.sony.net/d-cinema/sms/2007b";

    /** A CPL held by the media block. */
    public static final class Cpl {
        public String id;
        public String title;
        public String type = "Feature";
        public long runningTimeMs;
        public int rate = 24;
        public boolean encrypted;
        public boolean threeD;
        public String path;
    }

    /** A stored show playlist (SPL). */
    public static final class Spl {
        public String id;
        public String title;
        public long durationMs;
        public String xml;
        final List<String[]> events = new ArrayList<>();
    }

    /** One schedule entry. */
    public static final class Scheduled {
        public String scheduleId;
        public String splId;
        public Calendar start;
    }

    /** A KDM held by the media block. */
    public static final class Kdm {
        public String id;
        public String cplId;
        public long validStart;
        public long validEnd;
    }

    public final Map<String, Cpl> cpls = new LinkedHashMap<>();
    public final Map<String, Spl> spls = new LinkedHashMap<>();
    public final List<Scheduled> schedule = new ArrayList<>();
    public final Map<String, Kdm> kdms = new LinkedHashMap<>();
    /** DCP import jobs: id to {cplId, title, polls}. */
    public final Map<String, String[]> importJobs = new LinkedHashMap<>();
    public final List<String> gpioControls = new ArrayList<>();
    public final Map<String, String> projectorFunctions = new LinkedHashMap<>();
    /** Automation commands run, in order. */
    public final List<String> commands = new ArrayList<>();
    public final List<SmpteLogReport.Event> events = new ArrayList<>();

    public String playbackMode = "MANUAL";
    public String playState = "Stopped";
    public String currentSpl;
    private long elapsedMs;
    private long playingSince;

    private final String user;
    private final String password;
    private final String serial;
    private final HttpsServer server;

    public SonySmsStandIn(String user, String password, String serial) throws Exception {
        this(PORT, user, password, serial);
    }

    public SonySmsStandIn(int port, String user, String password, String serial) throws Exception {
        this.user = user;
        this.password = password;
        this.serial = serial;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(LocalTls.serverContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    public Cpl addCpl(String id, String title, String type, long runningTimeMs, int rate, boolean encrypted) {
        Cpl c = new Cpl();
        c.id = id;
        c.title = title;
        c.type = type;
        c.runningTimeMs = runningTimeMs;
        c.rate = rate;
        c.encrypted = encrypted;
        c.path = "/data/dcp/" + id + "/" + id + ".xml";
        synchronized (this) {
            cpls.put(id, c);
        }
        return c;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] answer;
        int status = 200;
        String type = "text/xml; charset=utf-8";
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String expected = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (!expected.equals(auth)) {
                status = 401;
                ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"SMS\"");
                answer = new byte[0];
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                String path = ex.getRequestURI().getPath();
                Object reply;
                synchronized (this) {
                    reply = answer(path, q, new String(body, StandardCharsets.UTF_8));
                }
                if (reply instanceof byte[]) {
                    answer = (byte[]) reply;
                    type = "application/zip";
                } else {
                    answer = ((String) reply).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            answer = message("ErrorResponse", "<ErrorResponse><Code>500</Code><Message>" + SmpteLogReport.esc(String.valueOf(e))
                    + "</Message></ErrorResponse>").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        if (answer.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(answer);
            }
        }
        ex.close();
    }

    private Object answer(String path, Map<String, String> q, String body) throws Exception {
        switch (path) {
            case "/login":
                return ok("Logged in");
            case "/status/storage/info": {
                long used = 0;
                for (Cpl c : cpls.values()) {
                    // Space in use is worked out as running time times 30000 bytes per
                    // millisecond, measured against a fixed total of 8000000000000 bytes. A
                    // 5400000 ms CPL therefore counts as 162000000000 bytes. A media block instead
                    // reports the usage of its real file system.
                    used += c.runningTimeMs * 30000L;
                }
                long total = 8000000000000L;
                return response("<MBStorageUsageList><MBStorageUsage><FileSystem>DCP</FileSystem><TotalCapacity>" + total
                        + "</TotalCapacity><SpaceInUse>" + used + "</SpaceInUse><FreeSpace>" + (total - used)
                        + "</FreeSpace></MBStorageUsage></MBStorageUsageList>");
            }
            case "/status/sms/powerstatus":
                // All three devices are always reported as On, whereas a media block reports the
                // real power state of each device.
                return response("<PowerStatusList><PowerStatus><Device>IMB</Device><State>On</State></PowerStatus>"
                        + "<PowerStatus><Device>PRJ</Device><State>On</State></PowerStatus>"
                        + "<PowerStatus><Device>RAID</Device><State>On</State></PowerStatus></PowerStatusList>");
            case "/playback/showstatus":
                return response(showStatus());
            case "/playback/command":
                return playback(q);
            case "/show/playlist/info/list": {
                StringBuilder sb = new StringBuilder("<SPLMetadataList>");
                String only = strip(q.get("Id"));
                for (Spl s : spls.values()) {
                    if (only == null || only.equals(s.id)) {
                        sb.append("<SPLMetadata><UUID>").append(s.id).append("</UUID><Title>").append(esc(s.title))
                                .append("</Title><Duration>").append(time(s.durationMs)).append("</Duration></SPLMetadata>");
                    }
                }
                return response(sb.append("</SPLMetadataList>").toString());
            }
            case "/show/playlist/details/info": {
                Spl s = spls.get(strip(q.get("Id")));
                return s == null ? error(404, "No such playlist") : s.xml;
            }
            case "/show/playlist/manage/update": {
                Spl s = parseSpl(body);
                boolean isNew = "true".equals(q.get("new"));
                if (isNew == spls.containsKey(s.id)) {
                    return "";
                }
                spls.put(s.id, s);
                return ok("Playlist stored");
            }
            case "/show/playlist/manage/delete": {
                String id = strip(parameter(body, "Id"));
                return spls.remove(id) == null ? error(404, "No such playlist") : ok("Playlist deleted");
            }
            case "/show/schedule/mode/set":
                playbackMode = q.get("playbackmode");
                return ok("Mode set");
            case "/show/schedule/manage/recurrence":
                return addSchedule(body);
            case "/show/schedule/info/list":
                return response(scheduleDay(q.get("date")));
            case "/show/schedule/manage/deletebyId": {
                String id = q.get("id");
                return schedule.removeIf(e -> e.scheduleId.equals(id)) ? ok("Schedule deleted") : error(404, "No such schedule");
            }
            case "/show/schedule/next": {
                Scheduled next = null;
                Calendar now = Calendar.getInstance();
                for (Scheduled e : schedule) {
                    if (e.start.after(now) && (next == null || e.start.before(next.start))) {
                        next = e;
                    }
                }
                if (next == null) {
                    return error(404, "No schedule");
                }
                return response("<ShowScheduleItem><ScheduleId>" + next.scheduleId + "</ScheduleId><ShowId>" + next.splId
                        + "</ShowId><PlayTime>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(next.start.getTime())
                        + "</PlayTime></ShowScheduleItem>");
            }
            case "/command/automation": {
                String cmd = q.get("Command");
                if (!gpioControls.contains(cmd) && !projectorFunctions.containsKey(cmd) && !cmd.contains(" : ")) {
                    return response("<ErrorResponse><Code>404</Code><Message>Unknown+command.</Message></ErrorResponse>");
                }
                commands.add(cmd);
                return response("<ErrorResponse><Code>100</Code><Message>Request+successfully+processed.</Message></ErrorResponse>");
            }
            case "/content/cpl/info/list": {
                StringBuilder sb = new StringBuilder("<CPLDetailsList>");
                for (Cpl c : cpls.values()) {
                    sb.append(cplDetails(c));
                }
                return response(sb.append("</CPLDetailsList>").toString());
            }
            case "/content/cpl/info": {
                Cpl c = cpls.get(strip(q.get("Id")));
                return c == null ? error(404, "No such CPL") : response(cplDetails(c));
            }
            case "/content/dcp/command":
                return dcpCommand(q, body);
            case "/content/kdm/info/list": {
                StringBuilder sb = new StringBuilder("<KDMIDList>");
                for (Kdm k : kdms.values()) {
                    sb.append("<KDMItem><KDMID>urn:uuid:").append(k.id).append("</KDMID><CPLID>").append(k.cplId)
                            .append("</CPLID></KDMItem>");
                }
                return response(sb.append("</KDMIDList>").toString());
            }
            case "/content/kdm/info": {
                String cpl = strip(q.get("Id"));
                StringBuilder sb = new StringBuilder("<KDMDetailsList>");
                for (Kdm k : kdms.values()) {
                    if (k.cplId.equals(cpl)) {
                        sb.append("<KDMDetails><KDMID>urn:uuid:").append(k.id).append("</KDMID><CPLID>").append(k.cplId)
                                .append("</CPLID><ValidStartTerm>").append(k.validStart).append("</ValidStartTerm><ValidEndTerm>")
                                .append(k.validEnd).append("</ValidEndTerm></KDMDetails>");
                    }
                }
                return response(sb.append("</KDMDetailsList>").toString());
            }
            case "/content/kdm/command/import": {
                int start = body.indexOf('<');
                int end = body.lastIndexOf('>');
                Kdm k = start < 0 ? null : parseKdm(body.substring(start, end + 1));
                if (k == null) {
                    return error(400, "Invalid KDM");
                }
                kdms.put(k.id, k);
                return ok("KDM imported");
            }
            case "/content/kdm/command": {
                String id = strip(parameter(body, "Id"));
                return kdms.remove(id) == null ? error(404, "No such KDM") : ok("KDM deleted");
            }
            case "/config/automation/gpio/control/list": {
                StringBuilder sb = new StringBuilder("<GPIOControlList>");
                for (String g : gpioControls) {
                    sb.append("<GPIOControl><Name>").append(esc(g)).append("</Name></GPIOControl>");
                }
                return response(sb.append("</GPIOControlList>").toString());
            }
            case "/config/projector/function/list": {
                StringBuilder sb = new StringBuilder("<ProjectorDetailedFunctionList>");
                for (Map.Entry<String, String> f : projectorFunctions.entrySet()) {
                    sb.append("<Function><DisplayName>").append(esc(f.getKey())).append("</DisplayName><Value>")
                            .append(esc(f.getValue())).append("</Value></Function>");
                }
                return response(sb.append("</ProjectorDetailedFunctionList>").toString());
            }
            case "/config/device/attributes":
                // The serial number comes from the constructor, but the firmware version is fixed,
                // whereas a media block reports the firmware it has installed.
                return response("<IMBAttributes><SerialNum>" + esc(serial) + "</SerialNum><FirmwareVersion>01.60.00"
                        + "</FirmwareVersion></IMBAttributes>");
            case "/command/sms/auditlog/report": {
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
                Date from = day.parse(q.get("start"));
                Date to = new Date(day.parse(q.get("end")).getTime() + 86400000L);
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream z = new ZipOutputStream(zip)) {
                    z.putNextEntry(new ZipEntry("auditlog.xml"));
                    // The log holds only the CPLStart and CPLEnd events recorded by Play, and by
                    // Stop while playing, when the current event is a CPL. It therefore lacks the
                    // other event kinds a media block writes to its audit log.
                    z.write(SmpteLogReport.write(serial, events, from, to).getBytes(StandardCharsets.UTF_8));
                    z.closeEntry();
                }
                return zip.toByteArray();
            }
            default:
                return error(404, "Unknown path " + path);
        }
    }

    private String playback(Map<String, String> q) {
        String op = q.get("Operation");
        String id = strip(q.get("Id"));
        if (op.equals("Play")) {
            if (id == null || !spls.containsKey(id)) {
                return error(404, "No such playlist");
            }
            currentSpl = id;
            elapsedMs = q.get("StartPoint") == null ? 0 : millis(q.get("StartPoint"));
            playingSince = System.currentTimeMillis();
            playState = "Playing";
            event("CPLStart");
        } else if (id == null || !id.equals(currentSpl)) {
            return error(404, "Playlist not loaded");
        } else if (op.equals("Pause")) {
            elapsedMs = elapsed();
            playState = "Paused";
        } else if (op.equals("Resume")) {
            playingSince = System.currentTimeMillis();
            playState = "Playing";
        } else if (op.equals("Stop")) {
            if (playState.equals("Playing")) {
                event("CPLEnd");
            }
            elapsedMs = elapsed();
            playState = "Stopped";
        } else {
            return error(400, "Unknown operation " + op);
        }
        return ok("Playback " + op);
    }

    private long elapsed() {
        return playState.equals("Playing") ? elapsedMs + System.currentTimeMillis() - playingSince : elapsedMs;
    }

    private String[] currentEvent(Spl s, long at) {
        for (String[] e : s.events) {
            long offset = millis(e[2]);
            if (at >= offset && at < offset + millis(e[3])) {
                return e;
            }
        }
        return null;
    }

    private void event(String type) {
        Spl s = spls.get(currentSpl);
        String[] e = s == null ? null : currentEvent(s, elapsed());
        if (e != null && e[0].equals("CPLEvent")) {
            Cpl c = cpls.get(e[1]);
            events.add(new SmpteLogReport.Event(new Date(), type, e[1], c == null ? null : c.title, s.id));
        }
    }

    private String showStatus() {
        StringBuilder sb = new StringBuilder("<ShowStatus><PlayBackMode>").append(playbackMode).append("</PlayBackMode><PlayState>")
                .append(playState).append("</PlayState>");
        Spl s = currentSpl == null ? null : spls.get(currentSpl);
        if (s != null) {
            long at = elapsed();
            sb.append("<ShowStatusDetail><Id>").append(s.id).append("</Id><Type>SPL</Type><ElapsedTime>").append(at)
                    .append("</ElapsedTime><TotalDuration>").append(s.durationMs).append("</TotalDuration>");
            String[] e = currentEvent(s, at);
            if (e != null) {
                sb.append("<CurrentEventId>").append(e[1]).append("</CurrentEventId><CurrentEventType>")
                        .append(e[0].equals("CPLEvent") ? "CPL" : e[0].equals("SPLEvent") ? "SPL" : "Command")
                        .append("</CurrentEventType>");
            }
            sb.append("</ShowStatusDetail>");
        }
        return sb.append("</ShowStatus>").toString();
    }

    private String addSchedule(String body) throws Exception {
        String id = strip(parameter(body, "Id"));
        if (!spls.containsKey(id)) {
            return error(404, "No such playlist");
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar day = Calendar.getInstance();
        day.setTime(f.parse(parameter(body, "BeginDate") + " " + parameter(body, "StartTime")));
        Date last = f.parse(parameter(body, "EndDate") + " 23:59:59");
        while (!day.getTime().after(last)) {
            Scheduled e = new Scheduled();
            e.scheduleId = UUID.randomUUID().toString();
            e.splId = id;
            e.start = (Calendar) day.clone();
            schedule.add(e);
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return ok("Schedule added");
    }

    private String scheduleDay(String yyyymmdd) {
        StringBuilder sb = new StringBuilder("<ShowScheduleDayList>");
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd");
        for (Scheduled e : schedule) {
            if (key.format(e.start.getTime()).equals(yyyymmdd)) {
                sb.append("<ShowScheduleDayItem><ScheduleId>").append(e.scheduleId).append("</ScheduleId><ShowId>").append(e.splId)
                        .append("</ShowId><ScheduleDate>").append(new SimpleDateFormat("yyyy-MM-dd").format(e.start.getTime()))
                        .append("</ScheduleDate><Time>").append(new SimpleDateFormat("HH:mm:ss").format(e.start.getTime()))
                        .append("</Time><IsPlayable>").append(playable(spls.get(e.splId))).append("</IsPlayable></ShowScheduleDayItem>");
            }
        }
        return sb.append("</ShowScheduleDayList>").toString();
    }

    private boolean playable(Spl s) {
        if (s == null) {
            return false;
        }
        for (String[] e : s.events) {
            if (e[0].equals("CPLEvent") && !cpls.containsKey(e[1])) {
                return false;
            }
        }
        return true;
    }

    private String dcpCommand(Map<String, String> q, String body) throws Exception {
        String action = q.get("action");
        // Validation only checks that the CPL id is present in the map and reads no files, unlike
        // a media block, which checks the package content itself.
        if ("ValidateCpl".equals(action)) {
            Cpl c = cpls.get(strip(q.get("Id")));
            return response("<ErrorResponse><Code>100</Code><Message>OK</Message><ValidateStatus>"
                    + (c == null ? "VALIDATE_NG_FILE" : "VALIDATE_OK_FILE") + "</ValidateStatus></ErrorResponse>");
        }
        if ("CPLImport".equals(action)) {
            String folder = q.get("Folder");
            if (folder == null || !folder.startsWith("ftp://")) {
                return error(400, "Invalid folder");
            }
            String job = String.valueOf(importJobs.size() + 1);
            String cpl = strip(q.get("CPLId"));
            importJobs.put(job, new String[]{cpl, folder.substring(folder.lastIndexOf('/') + 1), "0"});
            return response("<ErrorResponse><Code>100</Code><Message>Import started</Message><JobId>" + job + "</JobId></ErrorResponse>");
        }
        if ("ListImportJobs".equals(action)) {
            StringBuilder sb = new StringBuilder("<DCPImportJobList><JobProgressList>");
            for (Map.Entry<String, String[]> j : importJobs.entrySet()) {
                String[] v = j.getValue();
                boolean cancelled = v[2].equals("cancelled");
                // Nothing is transferred from the FTP folder. On the first listing after
                // CPLImport, the job shows Importing at 50 percent and its counter moves from 0 to
                // 1. On the next listing it shows Complete and adds a 5400000 ms, 24 fps,
                // unencrypted Feature CPL titled with the folder's last path segment. A media
                // block would instead ingest the DCP and take these values from its CPL. A
                // cancelled job shows Complete with an Error status and adds no CPL.
                int polls = cancelled ? 1 : Integer.parseInt(v[2]);
                if (!cancelled) {
                    v[2] = String.valueOf(polls + 1);
                }
                boolean done = polls >= 1;
                if (done && !cancelled && !cpls.containsKey(v[0])) {
                    addCpl(v[0], v[1], "Feature", 5400000L, 24, false);
                }
                sb.append("<JobProgress><Id>").append(j.getKey()).append("</Id><State>").append(done ? "Complete" : "Importing")
                        .append("</State><ImportProgress><DCPTitle>").append(esc(v[1])).append("</DCPTitle><InProgress>")
                        .append(!done).append("</InProgress><PercentCompleted>").append(done ? 100 : 50)
                        .append("</PercentCompleted><CompletionStatus>").append(cancelled ? "Error" : done ? "Success" : "None")
                        .append("</CompletionStatus></ImportProgress></JobProgress>");
            }
            return response(sb.append("</JobProgressList></DCPImportJobList>").toString());
        }
        String operation = deep(parse(body), "Operation");
        if ("DeleteCpl".equals(operation)) {
            String cpl = strip(parameter(body, "CPLId"));
            if (cpls.remove(cpl) == null) {
                return error(404, "No such CPL");
            }
            if ("true".equals(parameter(body, "RemoveKDM"))) {
                kdms.values().removeIf(k -> k.cplId.equals(cpl));
            }
            return ok("CPL deleted");
        }
        if ("Cancel".equals(operation) || "RemoveImportJob".equals(operation)) {
            String id = parameter(body, "Id");
            if (!importJobs.containsKey(id)) {
                return error(404, "No such job");
            }
            if ("RemoveImportJob".equals(operation)) {
                importJobs.remove(id);
            } else {
                importJobs.get(id)[2] = "cancelled";
            }
            return ok(operation + " done");
        }
        return error(400, "Unknown command");
    }

    private String cplDetails(Cpl c) {
        // Every CPL reports the same 1998x1080 picture, 6 audio channels, 24-bit JPEG2000
        // compression and a frame rate over 1, whatever the package holds. Only the id, title,
        // type, path, running time, rate, 3D flag and encryption flags differ between CPLs.
        return "<CPLDetails><ID>" + c.id + "</ID><ContentTitle>" + esc(enc(c.title)) + "</ContentTitle><ContentType>" + c.type
                + "</ContentType><Path>" + esc(enc(c.path)) + "</Path><RunningTime>" + c.runningTimeMs + "</RunningTime>"
                + "<FrameRate><Numerator>" + c.rate + "</Numerator><Denominator>1</Denominator></FrameRate>"
                + "<AspectRatio><Width>1998</Width><Height>1080</Height></AspectRatio><NumberOfChannels>6</NumberOfChannels>"
                + "<QuantizationBitRate>24</QuantizationBitRate><Compression>JPEG2000</Compression><Dimension>"
                + (c.threeD ? "3D" : "2D") + "</Dimension><EncryptionFlags><EncryptedVideo>" + c.encrypted
                + "</EncryptedVideo><EncryptedAudio>" + c.encrypted + "</EncryptedAudio></EncryptionFlags></CPLDetails>";
    }

    private static Spl parseSpl(String xml) throws Exception {
        Element root = parse(xml);
        Spl s = new Spl();
        s.id = strip(text(root, "Id"));
        s.durationMs = millis(text(root, "Duration"));
        Element meta = child(root, "Metadata");
        s.title = meta == null ? null : text(meta, "Title");
        s.xml = xml;
        Element content = child(root, "Content");
        if (content != null) {
            for (Node n = content.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    Element e = (Element) n;
                    String id = text(e, "Id");
                    s.events.add(new String[]{local(e), id == null ? text(e, "Command") : strip(id),
                        text(e, "Offset"), text(e, "Duration")});
                }
            }
        }
        return s;
    }

    private static Kdm parseKdm(String xml) {
        try {
            Element root = parse(xml);
            Kdm k = new Kdm();
            k.id = strip(deep(root, "MessageId"));
            k.cplId = strip(deep(root, "CompositionPlaylistId"));
            k.validStart = javax.xml.datatype.DatatypeFactory.newInstance()
                    .newXMLGregorianCalendar(deep(root, "ContentKeysNotValidBefore")).toGregorianCalendar().getTimeInMillis() / 1000;
            k.validEnd = javax.xml.datatype.DatatypeFactory.newInstance()
                    .newXMLGregorianCalendar(deep(root, "ContentKeysNotValidAfter")).toGregorianCalendar().getTimeInMillis() / 1000;
            return k.id == null || k.cplId == null ? null : k;
        } catch (Exception e) {
            return null;
        }
    }

    private static String parameter(String commandXml, String name) throws Exception {
        NodeList params = parse(commandXml).getElementsByTagNameNS("*", "Parameter");
        for (int i = 0; i < params.getLength(); i++) {
            Element p = (Element) params.item(i);
            if (name.equals(text(p, "Name"))) {
                return text(p, "Value");
            }
        }
        return null;
    }

    private static String response(String content) {
        return message("Response", content);
    }

    private static String ok(String message) {
        return response("<ErrorResponse><Code>100</Code><Message>" + esc(message) + "</Message></ErrorResponse>");
    }

    private static String error(int code, String message) {
        return message("ErrorResponse", "<ErrorResponse><Code>" + code + "</Code><Message>" + esc(message) + "</Message></ErrorResponse>");
    }

    private static String message(String type, String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SMSMessage xmlns=\"" + NS + "\"><MessageHeader><Id>"
                + UUID.randomUUID() + "</Id><Type>" + type + "</Type><Timestamp>" + System.currentTimeMillis()
                + "</Timestamp><Source>SMS</Source></MessageHeader><MessageBody>" + content + "</MessageBody></SMSMessage>";
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** "hh:mm:ss.mmm" in milliseconds. */
    static long millis(String time) {
        if (time == null) {
            return 0;
        }
        String[] p = time.trim().split(":");
        return Math.round((Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + Double.parseDouble(p[2])) * 1000);
    }

    static String time(long ms) {
        return String.format("%02d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private static String strip(String urn) {
        return urn == null ? null : urn.replaceFirst("^urn:uuid:", "");
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String esc(String s) {
        return SmpteLogReport.esc(s);
    }

    private static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(local(n))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent().trim();
    }

    private static String deep(Element root, String name) {
        NodeList list = root.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }
}
