/*
 * Stand-in for a Barco SMS (the media server that ServeurBarco drives): its SOAP service over
 * HTTPS (port 43758 on the device) and the FTP service (port 43750) from which the exported
 * secure logs are fetched, both on 127.0.0.1. It keeps the server's state in memory (CPLs,
 * shows, schedule, KDMs, ingest jobs, player, cues and projector macros, playout events) and
 * answers each operation from the request. A call made without a logged-in session gets the
 * result 0x290C, as the device does, so the client logs in and retries.
 */
package com.barco.standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import standin.LocalFtpServer;
import standin.LocalTls;
import standin.SmpteLogReport;

public final class BarcoSmsStandIn implements AutoCloseable {

    public static final int SOAP_PORT = 43758;
    public static final int FTP_PORT = 43750;
    static final String NS = "http://www.barco.com/sms/sms_1";
    static final int NO_ERROR = 0;
    static final int LOGIN_REQUIRED = 0x290C;
    static final int INVALID_REQUEST = 10001;
    static final int NOT_FOUND = 10651;

    /** A CPL held by the server. */
    public static final class Cpl {
        public String id;
        public String title;
        public String kind = "feature";
        public long frames;
        public int rate = 24;
        public long size;
        public boolean encrypted;
        public String integrity = "Valid";
    }

    /** A show (show playlist) held by the server. */
    public static final class Show {
        public String id;
        public String title;
        public String data;
        final List<String[]> clips = new ArrayList<>();
    }

    /** One entry of the server schedule. */
    public static final class Scheduled {
        public String scheduleId;
        public String showId;
        public String title;
        public Calendar start;
        public long durationSeconds;
    }

    /** A KDM held by the server. */
    public static final class Kdm {
        public String id;
        public String cplId;
        public String title;
        public Calendar notBefore;
        public Calendar notAfter;
        public String data;
    }

    /** An ingest job. */
    public static final class Job {
        public String id;
        public String itemId;
        public String title;
        public String url;
        public String state = "Pending";
        public Calendar issued = Calendar.getInstance();
        public long total = 1000000L;
        public long remaining = 1000000L;
    }

    public final Map<String, Cpl> cpls = new LinkedHashMap<>();
    public final Map<String, Show> shows = new LinkedHashMap<>();
    public final List<Scheduled> schedule = new ArrayList<>();
    public final Map<String, Kdm> kdms = new LinkedHashMap<>();
    public final Map<String, Job> jobs = new LinkedHashMap<>();
    public final Map<String, Boolean> cues = new LinkedHashMap<>();
    public final List<String> projectorMacros = new ArrayList<>();
    /** Cues triggered and macros activated, in order. */
    public final List<String> actions = new ArrayList<>();
    public final List<SmpteLogReport.Event> events = new ArrayList<>();

    public String playerState = "Cleared";
    public String playerMode = "Manual";
    public String selectionId;
    public int clipIndex;
    private long positionMs;
    private long playingSince;

    private final String user;
    private final String password;
    private final String serial;
    private final Set<String> sessions = new HashSet<>();
    private final HttpsServer server;
    private final LocalFtpServer ftp;

    public BarcoSmsStandIn(String user, String password, String serial) throws Exception {
        this(SOAP_PORT, FTP_PORT, user, password, serial);
    }

    public BarcoSmsStandIn(int soapPort, int ftpPort, String user, String password, String serial) throws Exception {
        this.user = user;
        this.password = password;
        this.serial = serial;
        File ftpRoot = Files.createTempDirectory("barco-ftp").toFile();
        ftp = new LocalFtpServer(ftpPort, ftpRoot, "ftpseclog", "PASSWORD");
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), soapPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(LocalTls.serverContext()));
        server.createContext("/", this::handle);
        server.start();
    }

    public Cpl addCpl(String id, String title, String kind, long frames, int rate, long size, boolean encrypted) {
        Cpl c = new Cpl();
        c.id = id;
        c.title = title;
        c.kind = kind;
        c.frames = frames;
        c.rate = rate;
        c.size = size;
        c.encrypted = encrypted;
        synchronized (this) {
            cpls.put(id, c);
        }
        return c;
    }

    public File getFtpRoot() {
        return ftp.getRoot();
    }

    @Override
    public void close() throws IOException {
        server.stop(0);
        ftp.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] answer;
        String cookie = null;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes()));
            Element body = child(doc.getDocumentElement(), "Body");
            Element request = body == null ? null : child(body, null);
            if (request == null) {
                throw new IllegalArgumentException("No SOAP body");
            }
            String op = request.getLocalName();
            StringBuilder out = new StringBuilder();
            String session = sessionOf(ex.getRequestHeaders().getFirst("Cookie"));
            int result;
            synchronized (this) {
                if (op.equals("Login")) {
                    result = user.equals(text(request, "UserName")) && password.equals(text(request, "Password")) ? NO_ERROR : INVALID_REQUEST;
                    if (result == NO_ERROR) {
                        session = UUID.randomUUID().toString();
                        sessions.add(session);
                        cookie = "SMSSESSION=" + session + "; Path=/";
                    }
                } else if (session == null || !sessions.contains(session)) {
                    result = LOGIN_REQUIRED;
                } else {
                    result = operate(op, request, out);
                }
            }
            answer = envelope("<ns:" + op + "Response><ns:" + op + "Result>" + result + "</ns:" + op + "Result>"
                    + (result == NO_ERROR ? out : "") + "</ns:" + op + "Response>");
        } catch (Exception e) {
            status = 500;
            answer = envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
                    + SmpteLogReport.esc(String.valueOf(e)) + "</faultstring></soapenv:Fault>");
        }
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, answer.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(answer);
        }
    }

    private static byte[] envelope(String content) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:ns=\"" + NS + "\"><soapenv:Body>" + content + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String sessionOf(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String part : cookieHeader.split(";")) {
            String p = part.trim();
            if (p.startsWith("SMSSESSION=")) {
                return p.substring("SMSSESSION=".length());
            }
        }
        return null;
    }

    /** Carries out one operation; appends the response fields and returns the result code. */
    private int operate(String op, Element rq, StringBuilder out) throws Exception {
        switch (op) {
            case "GetVersion":
                out.append("<ns:ApiVersion><ns:Major>1</ns:Major><ns:Minor>2</ns:Minor></ns:ApiVersion>");
                return NO_ERROR;
            case "GetProductInformation":
                out.append("<ns:ProductInfo><ns:ProductName>Barco ICMP</ns:ProductName><ns:SerialNumber>")
                        .append(serial).append("</ns:SerialNumber></ns:ProductInfo>");
                return NO_ERROR;
            case "GetSecureTime":
                out.append(field("Time", date(Calendar.getInstance())));
                return NO_ERROR;
            case "GetCertificate":
                out.append(field("Certificate", LocalTls.certificatePem()));
                return NO_ERROR;
            case "GetStorageStatus": {
                long used = 0;
                for (Cpl c : cpls.values()) {
                    used += c.size;
                }
                // TotalSizeInBytes is a fixed figure, and UsedSizeInBytes only sums the sizes
                // recorded for the CPLs held here, so the answer reflects no disk at all, unlike a
                // real server's storage report.
                out.append("<ns:Status>").append(field("TotalSizeInBytes", "4000000000000"))
                        .append(field("UsedSizeInBytes", String.valueOf(used))).append("</ns:Status>");
                return NO_ERROR;
            }
            // The projector and RAID states are fixed answers ("Connected", "Healthy") that never
            // change here, whereas a real server reports the state of its attached devices.
            case "GetProjectorStatus":
                out.append("<ns:Status>").append(field("State", "Connected")).append("</ns:Status>");
                return NO_ERROR;
            case "GetRAIDStatus":
                out.append("<ns:Status>").append(field("State", "Healthy")).append("</ns:Status>");
                return NO_ERROR;
            case "GetCplList":
                out.append("<ns:List>");
                for (Cpl c : cpls.values()) {
                    cplInformation(out, "CplInformation", c);
                }
                out.append("</ns:List>");
                return NO_ERROR;
            case "GetCplInformation": {
                Cpl c = cpls.get(text(rq, "Id"));
                if (c == null) {
                    return NOT_FOUND;
                }
                cplInformation(out, "CplInformation", c);
                return NO_ERROR;
            }
            case "DeleteCpl":
                return cpls.remove(text(rq, "Id")) == null ? NOT_FOUND : NO_ERROR;
            case "AddShow": {
                Show s = parseShow(text(rq, "Data"));
                shows.put(s.id, s);
                return NO_ERROR;
            }
            case "GetShow": {
                Show s = shows.get(text(rq, "Id"));
                if (s == null) {
                    return NOT_FOUND;
                }
                out.append(field("Data", s.data));
                return NO_ERROR;
            }
            case "GetShowList":
                out.append("<ns:List>");
                for (Show s : shows.values()) {
                    showInformation(out, "ShowInformation", s);
                }
                out.append("</ns:List>");
                return NO_ERROR;
            case "GetShowInformation": {
                Show s = shows.get(text(rq, "Id"));
                if (s == null) {
                    return NOT_FOUND;
                }
                showInformation(out, "ShowInformation", s);
                return NO_ERROR;
            }
            case "DeleteShow":
            case "DeleteShow2": {
                String id = text(rq, "Id");
                if (shows.remove(id) == null) {
                    return NOT_FOUND;
                }
                if ("true".equals(text(rq, "RemoveFromSchedule"))) {
                    schedule.removeIf(e -> id.equals(e.showId));
                }
                return NO_ERROR;
            }
            case "UpdateSchedule":
                // The schedule is only stored and handed back; nothing here starts a show when an
                // entry's start time comes, and the mode set by ChangeMode changes nothing, while
                // a real server plays the shows it has scheduled.
                updateSchedule(text(rq, "Data"));
                return NO_ERROR;
            case "GetSchedule":
                out.append(field("Data", scheduleXml(calendar(text(rq, "StartDate")), calendar(text(rq, "EndDate")))));
                return NO_ERROR;
            case "GetScheduleStatus": {
                Calendar next = null;
                Calendar now = Calendar.getInstance();
                for (Scheduled e : schedule) {
                    if (e.start.after(now) && (next == null || e.start.before(next))) {
                        next = e.start;
                    }
                }
                out.append("<ns:Status>").append(next == null ? "" : field("NextScheduleStartTime", date(next))).append("</ns:Status>");
                return NO_ERROR;
            }
            case "Select": {
                String id = text(rq, "SelectionId");
                if (!shows.containsKey(id)) {
                    return NOT_FOUND;
                }
                selectionId = id;
                playerState = "Stopped";
                clipIndex = 0;
                positionMs = 0;
                return NO_ERROR;
            }
            case "Play":
                if (selectionId == null) {
                    return INVALID_REQUEST;
                }
                if (!"Playing".equals(playerState)) {
                    playerState = "Playing";
                    playingSince = System.currentTimeMillis();
                    // Only CPLStart here and CPLEnd on Stop are logged, for the clip under the
                    // current position and only when that clip is a CPL with an Id; a real
                    // security log records many more kinds of event.
                    event("CPLStart");
                }
                return NO_ERROR;
            case "Pause":
                if (!"Playing".equals(playerState)) {
                    return INVALID_REQUEST;
                }
                positionMs = position();
                playerState = "Paused";
                return NO_ERROR;
            case "Stop":
                if (selectionId == null) {
                    return INVALID_REQUEST;
                }
                if ("Playing".equals(playerState)) {
                    positionMs = position();
                    event("CPLEnd");
                }
                playerState = "Stopped";
                return NO_ERROR;
            case "Clear":
                selectionId = null;
                playerState = "Cleared";
                positionMs = 0;
                return NO_ERROR;
            case "ChangePosition":
                positionMs = Long.parseLong(text(rq, "NewPosition"));
                playingSince = System.currentTimeMillis();
                return NO_ERROR;
            case "GotoNextClip":
            case "GotoPreviousClip": {
                Show s = selectionId == null ? null : shows.get(selectionId);
                if (s == null) {
                    return INVALID_REQUEST;
                }
                int target = clipAt(s, position()) + (op.equals("GotoNextClip") ? 1 : -1);
                target = Math.max(0, Math.min(s.clips.size() - 1, target));
                positionMs = clipStart(s, target);
                playingSince = System.currentTimeMillis();
                return NO_ERROR;
            }
            case "ChangeMode":
                playerMode = text(rq, "NewMode");
                return NO_ERROR;
            case "GetPlayerStatus":
                playerStatus(out);
                return NO_ERROR;
            case "GetCueList":
                out.append("<ns:List>");
                for (Map.Entry<String, Boolean> c : cues.entrySet()) {
                    out.append("<ns:CueInformation>").append(field("Title", c.getKey()))
                            .append(field("IsAvailableToShowPlaylist", String.valueOf(c.getValue()))).append("</ns:CueInformation>");
                }
                out.append("</ns:List>");
                return NO_ERROR;
            case "GetProjectorMacros":
                out.append("<ns:List>");
                for (String m : projectorMacros) {
                    out.append(field("String", m));
                }
                out.append("</ns:List>");
                return NO_ERROR;
            case "TriggerCue":
                if (!cues.containsKey(text(rq, "Id"))) {
                    return NOT_FOUND;
                }
                // Cues and macros are only appended to actions so that they can be inspected;
                // nothing is sent to any projector or automation device, as a real server would
                // do.
                actions.add("cue:" + text(rq, "Id"));
                return NO_ERROR;
            case "ActivateProjectorMacro":
                if (!projectorMacros.contains(text(rq, "MacroName"))) {
                    return NOT_FOUND;
                }
                actions.add("macro:" + text(rq, "MacroName"));
                return NO_ERROR;
            case "AddIngestJob": {
                Element j = child(rq, "JobToAdd");
                Job job = new Job();
                job.id = text(j, "Id");
                job.itemId = text(j, "ItemId");
                job.title = text(j, "Title");
                job.url = text(j, "ExternalStorageUrl");
                if (job.id == null || jobs.containsKey(job.id)) {
                    return 10654;
                }
                if (job.url == null || !job.url.startsWith("ftp://")) {
                    return 10657;
                }
                jobs.put(job.id, job);
                out.append(field("JobId", job.id));
                return NO_ERROR;
            }
            case "GetIngestJobList":
                out.append("<ns:List>");
                for (Job job : jobs.values()) {
                    advance(job);
                    out.append("<ns:IngestJobStatus>").append(field("Id", job.id)).append(field("State", job.state))
                            .append(field("ItemId", job.itemId)).append(field("Title", job.title))
                            .append(field("ExternalStorageUrl", job.url)).append(field("IssueDate", date(job.issued)))
                            .append(field("IngestTotalSizeInBytes", String.valueOf(job.total)))
                            .append(field("IngestRemainingSizeInBytes", String.valueOf(job.remaining)))
                            .append(field("Error", "0")).append("</ns:IngestJobStatus>");
                }
                out.append("</ns:List>");
                return NO_ERROR;
            case "AbortIngestJobs": {
                int result = NO_ERROR;
                for (String id : texts(child(rq, "JobIdList"), "String")) {
                    Job job = jobs.get(id);
                    if (job == null || job.state.equals("Completed")) {
                        result = NOT_FOUND;
                    } else {
                        job.state = "Canceled";
                    }
                }
                return result;
            }
            case "ClearIngestJobHistory":
                jobs.values().removeIf(j -> j.state.equals("Completed") || j.state.equals("Canceled") || j.state.equals("Failed"));
                return NO_ERROR;
            case "AddKdm": {
                Kdm k = parseKdm(text(rq, "Data"));
                if (k == null) {
                    return 10655;
                }
                kdms.put(k.id, k);
                return NO_ERROR;
            }
            case "GetKdm": {
                Kdm k = kdms.get(text(rq, "Id"));
                if (k == null) {
                    return NOT_FOUND;
                }
                out.append(field("Data", k.data));
                return NO_ERROR;
            }
            case "DeleteKdm":
                return kdms.remove(text(rq, "Id")) == null ? NOT_FOUND : NO_ERROR;
            case "GetKdmList":
                out.append("<ns:List>");
                for (Kdm k : kdms.values()) {
                    out.append("<ns:KdmInformation>").append(field("Id", k.id)).append(field("CplId", k.cplId))
                            .append(field("Title", k.title)).append(field("NotValidBefore", date(k.notBefore)))
                            .append(field("NotValidAfter", date(k.notAfter))).append("</ns:KdmInformation>");
                }
                out.append("</ns:List>");
                return NO_ERROR;
            case "ExportSecureLog": {
                for (File old : ftp.getRoot().listFiles()) {
                    old.delete();
                }
                Date from = calendar(text(rq, "StartDate")).getTime();
                Date to = calendar(text(rq, "EndDate")).getTime();
                Files.write(new File(ftp.getRoot(), "SecureLog_" + System.currentTimeMillis() + ".xml").toPath(),
                        SmpteLogReport.write(serial, events, from, to).getBytes(StandardCharsets.UTF_8));
                return NO_ERROR;
            }
            case "GetSecureLogExportStatus":
                // State is always Completed here, whatever was asked, because ExportSecureLog has
                // already written its file before returning.
                out.append("<ns:Status>").append(field("State", "Completed")).append("</ns:Status>");
                return NO_ERROR;
            default:
                throw new IllegalArgumentException("Unknown operation " + op);
        }
    }

    private void advance(Job job) {
        if (job.state.equals("Pending")) {
            job.state = "Running";
            job.remaining = job.total / 2;
        } else if (job.state.equals("Running")) {
            job.state = "Completed";
            job.remaining = 0;
            if (!cpls.containsKey(job.itemId)) {
                addCpl(job.itemId, job.title, "feature", 24 * 60 * 90, 24, job.total, false);
            }
        }
    }

    private void event(String type) {
        Show s = shows.get(selectionId);
        if (s == null || s.clips.isEmpty()) {
            return;
        }
        String[] clip = s.clips.get(clipAt(s, position()));
        if ("CPL".equalsIgnoreCase(clip[0]) && clip[1] != null) {
            events.add(new SmpteLogReport.Event(new Date(), type, clip[1], clip[2], s.id));
        }
    }

    private long position() {
        // While playing, the position comes from the wall clock: with positionMs 5000 and
        // playingSince two seconds ago it gives 7000. Nothing here ends playback, so the position
        // keeps counting past the show's total duration and clipAt then reports the last clip,
        // unlike a real player, which stops at the end of the show.
        return "Playing".equals(playerState) ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
    }

    private static long clipStart(Show s, int index) {
        long start = 0;
        for (int i = 0; i < index; i++) {
            start += Long.parseLong(s.clips.get(i)[3]);
        }
        return start;
    }

    private static int clipAt(Show s, long pos) {
        long start = 0;
        for (int i = 0; i < s.clips.size(); i++) {
            start += Long.parseLong(s.clips.get(i)[3]);
            if (pos < start) {
                return i;
            }
        }
        return Math.max(0, s.clips.size() - 1);
    }

    private void playerStatus(StringBuilder out) {
        out.append("<ns:Status>").append(field("State", playerState)).append(field("Mode", playerMode));
        Show s = selectionId == null ? null : shows.get(selectionId);
        if (s != null) {
            long pos = position();
            long duration = clipStart(s, s.clips.size());
            int index = clipAt(s, pos);
            out.append(field("SelectionId", s.id)).append(field("Title", s.title))
                    .append(field("CurrentPositionInMilliseconds", String.valueOf(pos)))
                    .append(field("DurationInMilliseconds", String.valueOf(duration)))
                    .append(field("CurrentClipIndex", String.valueOf(index)));
            if (!s.clips.isEmpty()) {
                String[] clip = s.clips.get(index);
                Cpl c = clip[1] == null ? null : cpls.get(clip[1]);
                int rate = c == null ? 24 : c.rate;
                if (clip[1] != null) {
                    out.append(field("CurrentClipId", clip[1]));
                }
                out.append(field("CurrentClipTitle", clip[2]))
                        .append(field("CurrentClipFrameIndex", String.valueOf((pos - clipStart(s, index)) * rate / 1000)));
            }
        } else {
            out.append(field("CurrentPositionInMilliseconds", "0")).append(field("DurationInMilliseconds", "0"))
                    .append(field("CurrentClipIndex", "0")).append(field("CurrentClipFrameIndex", "0"));
        }
        out.append("</ns:Status>");
    }

    private void cplInformation(StringBuilder out, String name, Cpl c) {
        // Picture size, encoding, aspect ratio and sound channel count are the same fixed values
        // for every CPL here, while a real server reports the values read from each composition.
        out.append("<ns:").append(name).append('>').append(field("Id", c.id)).append(field("Title", c.title))
                .append(field("ContentKind", c.kind)).append(field("DurationInFrames", String.valueOf(c.frames)))
                .append(field("MainPictureEditRateNumerator", String.valueOf(c.rate)))
                .append(field("MainPictureEditRateDenominator", "1"))
                .append(field("MainPictureActiveWidth", "1998")).append(field("MainPictureActiveHeight", "1080"))
                .append(field("MainPictureEncoding", "Jpeg2000")).append(field("ScreenAspectRatio", "1998x1080"))
                .append(field("MainSoundChannelCount", "6")).append(field("IsEncrypted", String.valueOf(c.encrypted)))
                .append(field("TotalSizeInBytes", String.valueOf(c.size))).append(field("Integrity", c.integrity))
                .append("</ns:").append(name).append('>');
    }

    private void showInformation(StringBuilder out, String name, Show s) {
        boolean encrypted = false;
        boolean complete = true;
        for (String[] clip : s.clips) {
            if ("CPL".equalsIgnoreCase(clip[0])) {
                Cpl c = cpls.get(clip[1]);
                if (c == null) {
                    complete = false;
                } else {
                    encrypted |= c.encrypted;
                }
            }
        }
        out.append("<ns:").append(name).append('>').append(field("Id", s.id)).append(field("Title", s.title))
                .append(field("Integrity", complete ? "Valid" : "Incomplete"))
                .append(field("HasEncryptedClips", String.valueOf(encrypted))).append("</ns:").append(name).append('>');
    }

    private static Show parseShow(String data) throws Exception {
        Element root = parse(data);
        Show s = new Show();
        s.id = text(root, "Id");
        s.title = text(root, "ContentTitleText");
        s.data = data;
        if (s.id == null) {
            throw new IllegalArgumentException("Show without Id");
        }
        Element list = child(root, "ClipList");
        for (Element clip : list == null ? new ArrayList<Element>() : children(list, "Clip")) {
            s.clips.add(new String[]{text(clip, "Type"), text(clip, "Id"), text(clip, "ContentTitleText"),
                String.valueOf(Long.parseLong(text(clip, "DurationInMilliseconds")))});
        }
        return s;
    }

    private void updateSchedule(String data) throws Exception {
        Element root = parse(data);
        Element range = child(root, "CoveredTimeRange");
        if (range != null) {
            Calendar from = calendar(text(range, "StartDate"));
            Calendar to = calendar(text(range, "EndDate"));
            schedule.removeIf(e -> !e.start.before(from) && !e.start.after(to));
        }
        Element list = child(root, "ScheduledShows");
        for (Element show : list == null ? new ArrayList<Element>() : children(list, "ScheduledShow")) {
            Scheduled e = new Scheduled();
            e.scheduleId = text(show, "ScheduleId");
            e.showId = text(show, "ShowId");
            e.title = text(show, "ShowTitle");
            e.start = calendar(text(show, "StartDate"));
            e.durationSeconds = Long.parseLong(text(show, "DurationInSeconds"));
            schedule.add(e);
        }
    }

    private String scheduleXml(Calendar from, Calendar to) {
        StringBuilder sb = new StringBuilder("<SmsSchedule xmlns=\"http://www.barco.com/barco-schedule\"><Version>1.0</Version>");
        sb.append("<CoveredTimeRange><StartDate>").append(date(from)).append("</StartDate><EndDate>").append(date(to))
                .append("</EndDate></CoveredTimeRange><ScheduledShows>");
        for (Scheduled e : schedule) {
            if (!e.start.before(from) && !e.start.after(to)) {
                sb.append("<ScheduledShow><ScheduleId>").append(e.scheduleId).append("</ScheduleId><ShowId>")
                        .append(e.showId).append("</ShowId><ShowTitle>").append(SmpteLogReport.esc(e.title))
                        .append("</ShowTitle><StartDate>").append(date(e.start)).append("</StartDate><DurationInSeconds>")
                        .append(e.durationSeconds).append("</DurationInSeconds></ScheduledShow>");
            }
        }
        return sb.append("</ScheduledShows></SmsSchedule>").toString();
    }

    /**
     * Only the message id, CPL id, title and validity dates are read; the signature and encrypted
     * keys are neither checked nor used here, whereas a real server validates a KDM before it
     * accepts it.
     */
    private static Kdm parseKdm(String data) {
        try {
            Element root = parse(data);
            Kdm k = new Kdm();
            k.id = strip(deepText(root, "MessageId"));
            k.cplId = strip(deepText(root, "CompositionPlaylistId"));
            k.title = deepText(root, "ContentTitleText");
            k.notBefore = calendar(deepText(root, "ContentKeysNotValidBefore"));
            k.notAfter = calendar(deepText(root, "ContentKeysNotValidAfter"));
            k.data = data;
            return k.id == null || k.cplId == null ? null : k;
        } catch (Exception e) {
            return null;
        }
    }

    static String strip(String urn) {
        return urn == null ? null : urn.replaceFirst("^urn:uuid:", "");
    }

    static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(localName(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(localName(n))) {
                found.add((Element) n);
            }
        }
        return found;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent();
    }

    static List<String> texts(Element parent, String name) {
        List<String> found = new ArrayList<>();
        if (parent != null) {
            for (Element e : children(parent, name)) {
                found.add(e.getTextContent());
            }
        }
        return found;
    }

    static String deepText(Element root, String name) {
        org.w3c.dom.NodeList list = root.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    private static String field(String name, String value) {
        return value == null ? "" : "<ns:" + name + ">" + SmpteLogReport.esc(value) + "</ns:" + name + ">";
    }

    static Calendar calendar(String xsd) throws Exception {
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(xsd.trim()).toGregorianCalendar();
    }

    static String date(Calendar c) {
        try {
            GregorianCalendar g = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            g.setTimeInMillis(c.getTimeInMillis());
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(g).toXMLFormat();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
