/*
 * Stand-in for a Christie cinema server (the servers that ChristieServer, ServeurChristieSerie3
 * and ServeurChristieSerie4 drive), on 127.0.0.1: the IMB-S2 binary TLV protocol (port 4502 on
 * the device) and the extended TLV protocol of the IMB-S3/S4 (port 5001), plus the HTTP service
 * from which the log exports are downloaded. Both protocols share one state kept in memory
 * (CPLs, KDMs, playlists, schedule, player, automation macros, ingest jobs, playout events);
 * each request is answered from it, with the request's kind, revision and sequence echoed in the
 * reply header and a status code (0 for success) in the reply's status field.
 */
package com.christiedigital.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;

import standin.SmpteLogReport;

public final class ChristieStandIn implements AutoCloseable {

    public static final int TLV_PORT = 4502;
    public static final int EXTENDED_PORT = 5001;
    static final int OK = 0;
    static final int NOT_FOUND = 1;
    static final int NOT_LOGGED_IN = 9;

    /** A CPL held by the server. */
    public static final class Cpl {
        public String id;
        public String title;
        public String contentType = "feature";
        public long durationMs;
        public int rate = 24;
        public boolean encrypted;
        public boolean threeD;
        public boolean complete = true;
    }

    /** A KDM held by the server. */
    public static final class Kdm {
        public String id;
        public String cplId;
        public Date from;
        public Date to;
        public String xml;
    }

    /** A playlist held by the server (its CDSPlaylist document). */
    public static final class Playlist {
        public String id;
        public String name;
        public String xml;
        public long lengthMs;
        final List<String[]> entries = new ArrayList<>();
    }

    /** A schedule item. */
    public static final class Scheduled {
        public String id;
        public String contentId;
        public long dateTime;
    }

    /** An ingest job. */
    public static final class Ingest {
        public int id;
        public String title;
        public int polls;
        public boolean cancelled;
    }

    public final Map<String, Cpl> cpls = new LinkedHashMap<>();
    public final Map<String, Kdm> kdms = new LinkedHashMap<>();
    public final Map<String, Playlist> playlists = new LinkedHashMap<>();
    public final Map<String, Scheduled> schedule = new LinkedHashMap<>();
    public final Map<Integer, Ingest> ingests = new LinkedHashMap<>();
    public final List<String> macros = new ArrayList<>();
    /** Macros run, in order. */
    public final List<String> executed = new ArrayList<>();
    public final List<SmpteLogReport.Event> events = new ArrayList<>();
    public boolean scheduleEnabled = true;
    /** Loaded playlist id (without "playlist_"), or null. */
    public String loaded;
    /** 0 stopped, 1 playing, 2 paused. */
    public int playState;
    /** Value of status item 135 on the IMB-S4: "1" once the playout log is ready. */
    public String logReady = "1";
    private long positionMs;
    private long playingSince;

    private final String user;
    private final String password;
    private final String serial;
    private final ServerSocket tlv;
    private final ServerSocket extended;
    private final HttpServer http;

    public ChristieStandIn(String user, String password, String serial) throws IOException {
        this(TLV_PORT, EXTENDED_PORT, user, password, serial);
    }

    public ChristieStandIn(int tlvPort, int extendedPort, String user, String password, String serial) throws IOException {
        this.user = user;
        this.password = password;
        this.serial = serial;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tlv = new ServerSocket(tlvPort, 10, local);
        extended = new ServerSocket(extendedPort, 10, local);
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/logs/", ex -> {
            byte[] body;
            synchronized (this) {
                String[] p = ex.getRequestURI().getPath().split("/");
                Date from = new Date(Long.parseLong(p[2]));
                Date to = new Date(Long.parseLong(p[3]));
                byte[] report = SmpteLogReport.write(serial, events, from, to).getBytes(StandardCharsets.UTF_8);
                if (p[4].endsWith(".zip")) {
                    ByteArrayOutputStream zip = new ByteArrayOutputStream();
                    try (ZipOutputStream z = new ZipOutputStream(zip)) {
                        z.putNextEntry(new ZipEntry("log.xml"));
                        z.write(report);
                        z.closeEntry();
                    }
                    body = zip.toByteArray();
                } else {
                    body = report;
                }
            }
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        http.start();
        listen(tlv, false);
        listen(extended, true);
    }

    public Cpl addCpl(String id, String title, String contentType, long durationMs, int rate, boolean encrypted) {
        Cpl c = new Cpl();
        c.id = id;
        c.title = title;
        c.contentType = contentType;
        c.durationMs = durationMs;
        c.rate = rate;
        c.encrypted = encrypted;
        synchronized (this) {
            cpls.put(id, c);
        }
        return c;
    }

    @Override
    public void close() throws IOException {
        tlv.close();
        extended.close();
        http.stop(0);
    }

    private void listen(ServerSocket server, boolean ext) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread session = new Thread(() -> serve(s, ext), "christie-standin-session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "christie-standin-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    /** One connection: frames in, one reply frame per frame out; only the login is answered until one succeeds. */
    private void serve(Socket socket, boolean ext) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            boolean loggedIn = false;
            while (true) {
                byte[] header = new byte[19];
                in.readFully(header);
                int lengthBytes = (header[18] & 0xff) >= 0x80 ? (header[18] & 0x7f) : 0;
                int length = lengthBytes == 0 ? header[18] & 0xff : 0;
                for (int i = 0; i < lengthBytes; i++) {
                    length = (length << 8) | in.readUnsignedByte();
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                Frame rq = Frame.parse(header, payload, ext);
                Frame reply = new Frame(ext);
                reply.kind = rq.kind;
                reply.revision = rq.revision == 0 ? 1 : rq.revision;
                reply.priority = rq.priority;
                boolean login = rq.kind == (ext ? 1002 : 1);
                synchronized (this) {
                    reply.status = !login && !loggedIn ? NOT_LOGGED_IN : ext ? extended(rq, reply) : plain(rq, reply);
                }
                loggedIn = login ? reply.status == OK : loggedIn;
                out.write(reply.toBytes());
                out.flush();
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    // ---- IMB-S2 (TLV, port 4502): strings travel as UTF-16LE ----

    private int plain(Frame rq, Frame r) {
        switch (rq.kind) {
            case 1:
                if (!user.equals(rq.string(1)) || !password.equals(rq.string(2))) {
                    return 1;
                }
                r.putInt(5, 50);
                return OK;
            case 21:
                for (int key : rq.keys()) {
                    r.putString(key, statusItem(key, plainStatus(key)));
                }
                return OK;
            case 41: {
                int type = rq.integer(1);
                StringBuilder sb = new StringBuilder("<Content>");
                if (type == 1) {
                    for (Cpl c : cpls.values()) {
                        sb.append("<CPL><Id>").append(c.id).append("</Id><Name>").append(esc(c.title)).append("</Name><ContentType>")
                                .append(c.contentType).append("</ContentType><Duration>").append(c.durationMs)
                                .append("</Duration><IsComplete>").append(c.complete ? 1 : 2).append("</IsComplete><IsEncrypted>")
                                .append(c.encrypted ? 1 : 2).append("</IsEncrypted><Is3D>").append(c.threeD ? 1 : 2)
                                .append("</Is3D></CPL>");
                    }
                } else if (type == 2) {
                    for (Kdm k : kdms.values()) {
                        sb.append("<KDM><Id>urn:uuid:").append(k.id).append("</Id><CPLId>urn:uuid:").append(k.cplId)
                                .append("</CPLId><ValidFrom>").append(iso(k.from)).append("</ValidFrom><ValidTo>").append(iso(k.to))
                                .append("</ValidTo></KDM>");
                    }
                } else {
                    for (Playlist p : playlists.values()) {
                        sb.append("<Playlist><Id>playlist_").append(p.id).append("</Id><Name>").append(esc(p.name))
                                .append("</Name></Playlist>");
                    }
                }
                r.putString(5, sb.append("</Content>").toString());
                return OK;
            }
            case 42:
                return delete(rq.string(1));
            case 43: {
                Playlist p = playlists.get(strip(rq.string(1)));
                if (p == null) {
                    return NOT_FOUND;
                }
                r.putString(5, p.xml);
                return OK;
            }
            case 44:
                return storePlaylist(rq.string(1));
            case 54: {
                StringBuilder sb = new StringBuilder("<IngestStatus xmlns=\"http://www.christiedigital.com/christie-get-ingest-status\">");
                for (Ingest i : ingests.values()) {
                    int state = advance(i);
                    sb.append("<IngestStatusItem><Id>").append(i.id).append("</Id><IngestTitle>").append(esc(i.title))
                            .append("</IngestTitle><IngestState>").append(state).append("</IngestState><Totalbytes>1000000</Totalbytes>")
                            .append("<Ingestedbytes>").append(state == 1 ? 1000000 : 500000).append("</Ingestedbytes></IngestStatusItem>");
                }
                r.putString(5, sb.append("</IngestStatus>").toString());
                return OK;
            }
            case 55: {
                Ingest i = ingests.get(rq.integer(1));
                if (i == null) {
                    return NOT_FOUND;
                }
                i.cancelled = true;
                return OK;
            }
            case 57:
                return addKdm(rq.string(1));
            case 58: {
                Cpl c = cpls.get(strip(rq.string(1)));
                if (c == null) {
                    return NOT_FOUND;
                }
                r.putString(5, cplXml(c));
                return OK;
            }
            case 59: {
                Kdm k = kdms.get(strip(rq.string(1)));
                if (k == null) {
                    return NOT_FOUND;
                }
                r.putString(5, k.xml);
                return OK;
            }
            case 60: {
                Cpl c = cpls.get(strip(rq.string(1)));
                if (c == null) {
                    return NOT_FOUND;
                }
                r.putString(5, cplDetails(c));
                return OK;
            }
            case 61:
                return load(rq.string(1));
            case 63:
                return play();
            case 64:
                return pauseResume();
            case 66:
                positionMs = rq.longValue(1);
                playingSince = System.currentTimeMillis();
                return OK;
            case 69:
                return unload();
            case 71: {
                StringBuilder sb = new StringBuilder("<Automation><Macros>");
                for (String m : macros) {
                    sb.append("<Macro><Name>").append(esc(m)).append("</Name></Macro>");
                }
                r.putString(5, sb.append("</Macros></Automation>").toString());
                return OK;
            }
            case 74:
                return runMacro(rq.string(1));
            case 102: {
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
                try {
                    long from = day.parse(rq.string(1)).getTime();
                    long to = day.parse(rq.string(2)).getTime() + 86400000L;
                    r.putString(5, ":" + http.getAddress().getPort() + "/logs/" + from + "/" + to + "/log.zip");
                } catch (Exception e) {
                    return 2;
                }
                return OK;
            }
            case 108:
                r.putString(5, String.valueOf(System.currentTimeMillis()));
                return OK;
            case 131:
                // The reply is the serial number Base64-encoded between PEM markers, so it holds
                // no real certificate or key, whereas a real server returns its own device
                // certificate.
                r.putString(5, "-----BEGIN CERTIFICATE-----\n" + java.util.Base64.getEncoder().encodeToString(serial.getBytes())
                        + "\n-----END CERTIFICATE-----\n");
                return OK;
            case 141: {
                Map<String, String> item = fields(rq.string(1));
                Scheduled s = new Scheduled();
                s.id = item.get("ID");
                s.contentId = item.get("ContentID");
                s.dateTime = Long.parseLong(item.get("DateTime"));
                if (s.id == null || !playlists.containsKey(strip(s.contentId))) {
                    return NOT_FOUND;
                }
                schedule.put(s.id, s);
                return OK;
            }
            case 142:
                return schedule.remove(rq.string(1)) == null ? NOT_FOUND : OK;
            case 143:
                scheduleEnabled = rq.bool(1);
                return OK;
            case 145:
                validating = rq.string(1);
                return playlists.containsKey(strip(validating)) ? OK : NOT_FOUND;
            case 151: {
                if (validating == null) {
                    return 2;
                }
                r.putString(6, validating);
                r.putString(5, validation(playlists.get(strip(validating))));
                return OK;
            }
            case 149: {
                Scheduled s = schedule.get(rq.string(1));
                if (s == null) {
                    return NOT_FOUND;
                }
                r.putString(5, "<ScheduleItem xmlns=\"http://www.christiedigital.com/christie-add-schedule\"><ID>" + s.id
                        + "</ID><ContentID>" + s.contentId + "</ContentID><DateTime>" + s.dateTime + "</DateTime></ScheduleItem>");
                return OK;
            }
            case 150: {
                long min = rq.longValue(1);
                long max = rq.longValue(2);
                StringBuilder sb = new StringBuilder("<Schedule xmlns=\"http://www.christiedigital.com/christie-get-schedule\"><ScheduleItems>");
                for (Scheduled s : schedule.values()) {
                    if (s.dateTime >= min && s.dateTime <= max) {
                        sb.append("<ScheduleItem><ID>").append(s.id).append("</ID><ContentID>").append(s.contentId)
                                .append("</ContentID><DateTime>").append(s.dateTime).append("</DateTime></ScheduleItem>");
                    }
                }
                r.putString(5, sb.append("</ScheduleItems></Schedule>").toString());
                return OK;
            }
            case 167: {
                Ingest i = new Ingest();
                i.id = ingests.size() + 1;
                i.title = rq.string(7);
                ingests.put(i.id, i);
                r.putInt(5, i.id);
                return OK;
            }
            default:
                return 2;
        }
    }

    private String validating;

    private String plainStatus(int key) {
        Playlist p = loaded == null ? null : playlists.get(loaded);
        switch (key) {
            case 1:
            case 200:
                return "4.2.1";
            case 21:
                return serial;
            case 300:
                return String.valueOf(playState);
            case 301:
                return p == null ? "" : "playlist_" + p.id;
            case 302:
                return String.valueOf(position());
            case 303:
                return String.valueOf(p == null ? 0 : p.lengthMs);
            case 306:
                return "0";
            case 313: {
                String[] e = p == null ? null : entryAt(p, position());
                return e == null ? "" : e[0];
            }
            case 314: {
                String[] e = p == null ? null : entryAt(p, position());
                return e == null ? "" : String.valueOf(position() - Long.parseLong(e[2]));
            }
            case 317: {
                String[] e = p == null ? null : entryAt(p, position());
                return e == null ? "" : "urn:uuid:" + e[3];
            }
            case 400:
                return "4000000000000";
            case 401:
                return "3000000000000";
            case 450:
                return String.valueOf(scheduleEnabled);
            case 600:
                return "yes";
            default:
                return "";
        }
    }

    // ---- IMB-S3/S4 (extended TLV, port 5001): strings travel as UTF-8 ----

    private int extended(Frame rq, Frame r) {
        switch (rq.kind) {
            case 1002:
                if (!user.equals(rq.string(0)) || !password.equals(rq.string(1))) {
                    return 1;
                }
                r.putInt(0, 3);
                return OK;
            case 20:
            case 144:
            case 3020:
                return OK;
            case 2010:
                r.putString(0, extendedStatus());
                return OK;
            case 2012: {
                int id = rq.integer(0);
                String value = id == 754 ? (loaded == null ? "0" : "4") : id == 135 ? logReady : "";
                r.putString(0, "<StatusItems><StatusItem><id>" + id + "</id><value>" + value + "</value></StatusItem></StatusItems>");
                return OK;
            }
            case 41: {
                int type = rq.integer(1);
                StringBuilder sb = new StringBuilder("<Content>");
                if (type == 1) {
                    for (Cpl c : cpls.values()) {
                        sb.append("<CPL><Id>").append(c.id).append("</Id><Name>").append(esc(c.title)).append("</Name><ContentType>")
                                .append(c.contentType).append("</ContentType><Duration>").append(c.durationMs)
                                .append("</Duration><IsComplete>").append(c.complete ? 1 : 0).append("</IsComplete><IsEncrypted>")
                                .append(c.encrypted ? 1 : 0).append("</IsEncrypted><Is3D>").append(c.threeD ? 1 : 0)
                                .append("</Is3D></CPL>");
                    }
                } else {
                    for (Kdm k : kdms.values()) {
                        sb.append("<KDM><Id>urn:uuid:").append(k.id).append("</Id><CPLId>urn:uuid:").append(k.cplId)
                                .append("</CPLId><ValidFrom>").append(iso(k.from)).append("</ValidFrom><ValidTo>").append(iso(k.to))
                                .append("</ValidTo></KDM>");
                    }
                }
                r.putString(5, sb.append("</Content>").toString());
                return OK;
            }
            case 42:
                return delete(rq.string(1));
            case 43: {
                Playlist p = playlists.get(strip(rq.string(0)));
                if (p == null) {
                    return NOT_FOUND;
                }
                r.putString(0, p.xml);
                return OK;
            }
            case 44:
                return storePlaylist(rq.string(0));
            case 148: {
                StringBuilder sb = new StringBuilder("<Playlists>");
                for (Playlist p : playlists.values()) {
                    sb.append("<Playlist><Id>playlist_").append(p.id).append("</Id><AnnotationText>").append(esc(p.name))
                            .append("</AnnotationText></Playlist>");
                }
                r.putString(0, sb.append("</Playlists>").toString());
                return OK;
            }
            case 54: {
                StringBuilder sb = new StringBuilder("<IngestStatus>");
                for (Ingest i : ingests.values()) {
                    int state = advance(i);
                    sb.append("<IngestStatusItem><ingestID>").append(i.id).append("</ingestID><ingestState>").append(state)
                            .append("</ingestState><totalbytes>1000000</totalbytes><ingestedbytes>")
                            .append(state == 1 ? 1000000 : 500000).append("</ingestedbytes><ingestTitle>").append(esc(i.title))
                            .append("</ingestTitle><ingestType>Remote : 127.0.0.1</ingestType></IngestStatusItem>");
                }
                r.putString(5, sb.append("</IngestStatus>").toString());
                return OK;
            }
            case 3014:
                r.putString(0, "<IngestHistories></IngestHistories>");
                return OK;
            case 55: {
                try {
                    Ingest i = ingests.get(Integer.parseInt(rq.string(1)));
                    if (i == null) {
                        return NOT_FOUND;
                    }
                    i.cancelled = true;
                    return OK;
                } catch (NumberFormatException e) {
                    return NOT_FOUND;
                }
            }
            case 57:
                return addKdm(rq.string(1));
            case 58: {
                Cpl c = cpls.get(strip(rq.string(1)));
                if (c == null) {
                    return NOT_FOUND;
                }
                r.putString(5, cplXml(c));
                return OK;
            }
            case 59: {
                Kdm k = kdms.get(strip(rq.string(1)));
                if (k == null) {
                    return NOT_FOUND;
                }
                r.putString(5, k.xml);
                return OK;
            }
            case 60: {
                Cpl c = cpls.get(strip(rq.string(1)));
                if (c == null) {
                    return NOT_FOUND;
                }
                r.putString(5, cplDetails(c));
                return OK;
            }
            case 61:
                return load(rq.string(1));
            case 63:
                return play();
            case 64:
                return pauseResume();
            case 66:
                positionMs = rq.longValue(1);
                playingSince = System.currentTimeMillis();
                return OK;
            case 67: {
                Playlist p = loaded == null ? null : playlists.get(loaded);
                if (p == null) {
                    return NOT_FOUND;
                }
                String[] e = entryAt(p, position());
                long start = e == null ? 0 : Long.parseLong(e[2]);
                positionMs = rq.bool(0) ? (e == null ? start : start + Long.parseLong(e[1])) : start;
                playingSince = System.currentTimeMillis();
                return OK;
            }
            case 69:
                return unload();
            case 168: {
                Ingest i = new Ingest();
                i.id = ingests.size() + 1;
                i.title = rq.string(6);
                ingests.put(i.id, i);
                return OK;
            }
            case 200: {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                StringBuilder sb = new StringBuilder("<Schedule>");
                try {
                    long min = f.parse(rq.string(0)).getTime();
                    long max = f.parse(rq.string(1)).getTime();
                    for (Scheduled s : schedule.values()) {
                        if (s.dateTime >= min && s.dateTime <= max) {
                            sb.append("<ScheduleItem><UUID>").append(s.id).append("</UUID><ActionId>").append(s.contentId)
                                    .append("</ActionId><LocalStartTime>").append(f.format(new Date(s.dateTime)))
                                    .append("</LocalStartTime></ScheduleItem>");
                        }
                    }
                } catch (Exception e) {
                    return 2;
                }
                r.putString(0, sb.append("</Schedule>").toString());
                return OK;
            }
            case 201: {
                Scheduled s = schedule.get(rq.string(0));
                if (s == null) {
                    return NOT_FOUND;
                }
                r.putString(0, "<Schedule><ScheduleItem><ActionId>" + s.contentId + "</ActionId><DurationMS>" + s.dateTime
                        + "</DurationMS></ScheduleItem></Schedule>");
                return OK;
            }
            case 203:
                return schedule.remove(rq.string(0)) == null ? NOT_FOUND : OK;
            case 204: {
                Scheduled s = new Scheduled();
                s.id = rq.string(2).isEmpty() ? UUID.randomUUID().toString() : rq.string(2);
                s.contentId = rq.string(8);
                try {
                    s.dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rq.string(0)).getTime();
                } catch (Exception e) {
                    return 2;
                }
                if (!playlists.containsKey(strip(s.contentId))) {
                    return NOT_FOUND;
                }
                schedule.put(s.id, s);
                return OK;
            }
            case 208:
                scheduleEnabled = rq.bool(0);
                return OK;
            case 300: {
                StringBuilder sb = new StringBuilder("<AutomationScripts>");
                for (String m : macros) {
                    sb.append("<AutomationScript><Name>").append(esc(m)).append("</Name></AutomationScript>");
                }
                r.putString(0, sb.append("</AutomationScripts>").toString());
                return OK;
            }
            case 312:
                return runMacro(rq.string(1));
            case 1081: {
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
                try {
                    long from = day.parse(rq.string(0)).getTime();
                    long to = day.parse(rq.string(1)).getTime() + 86400000L;
                    r.putString(0, "http://[IPADDR]:" + http.getAddress().getPort() + "/logs/" + from + "/" + to + "/log.xml");
                } catch (Exception e) {
                    return 2;
                }
                return OK;
            }
            case 1112:
                r.putAscii(2, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
                return OK;
            default:
                return 2;
        }
    }

    private String extendedStatus() {
        Playlist p = loaded == null ? null : playlists.get(loaded);
        String[] e = p == null ? null : entryAt(p, position());
        long used = 0;
        for (Cpl c : cpls.values()) {
            // Used storage is computed here, not measured: each CPL counts as 30000 bytes per
            // millisecond of its duration. One CPL of 7,200,000 ms thus uses 216,000,000,000
            // bytes, and item 32 reports 3,784,000,000,000 free of the fixed 4,000,000,000,000,
            // whereas a real server reports its actual storage.
            used += c.durationMs * 30000L;
        }
        String[][] items = {
            {"6", "Software Version", "3.1.0"},
            {"11", "Version", "3.1.0"},
            {"30", "RAID", "1"},
            {"31", "Storage Total", "4000000000000"},
            {"32", "Storage Free", String.valueOf(4000000000000L - used)},
            {"0", "SM Serial Number", serial},
            {"500", "Scheduler", scheduleEnabled ? "1" : "0"},
            {"501", "Current Schedule", "N/A"},
            {"751", "Position", String.valueOf(e == null ? 0 : position() - Long.parseLong(e[2]))},
            {"752", "Element", e == null ? "" : "urn:uuid:" + e[3]},
            {"753", "Playlist", p == null ? "" : "playlist_" + p.id},
            {"758", "Show Length", String.valueOf(p == null ? 0 : p.lengthMs)},
            {"759", "Show Position", String.valueOf(position())},
            {"760", "Player Speed", String.valueOf(playState)},
            {"762", "Composition", e == null ? "" : e[0]},
        };
        StringBuilder sb = new StringBuilder("<StatusItems>");
        for (String[] i : items) {
            sb.append("<StatusItem><id>").append(i[0]).append("</id><name>").append(i[1]).append("</name><value>")
                    .append(esc(i[2])).append("</value></StatusItem>");
        }
        return sb.append("</StatusItems>").toString();
    }

    // ---- behaviour shared by both protocols ----

    private int delete(String id) {
        if (id.startsWith("playlist_")) {
            return playlists.remove(strip(id)) == null ? NOT_FOUND : OK;
        }
        String key = strip(id);
        if (cpls.remove(key) != null) {
            kdms.values().removeIf(k -> k.cplId.equals(key));
            return OK;
        }
        return kdms.remove(key) == null ? NOT_FOUND : OK;
    }

    private int storePlaylist(String xml) {
        Playlist p = new Playlist();
        p.id = strip(first(xml, "Id"));
        p.name = first(xml, "AnnotationText");
        p.xml = xml;
        String total = first(xml, "TotalRunLength");
        p.lengthMs = total == null ? 0 : Long.parseLong(total);
        Matcher m = Pattern.compile("<(?:\\w+:)?Entry>(.*?)</(?:\\w+:)?Entry>", Pattern.DOTALL).matcher(xml);
        long offset = 0;
        while (m.find()) {
            String entry = m.group(1);
            long duration = Long.parseLong(first(entry, "Duration"));
            p.entries.add(new String[]{strip(first(entry, "CompositionId")), String.valueOf(duration), String.valueOf(offset),
                strip(first(entry, "Id"))});
            offset += duration;
        }
        if (p.id == null) {
            return 2;
        }
        playlists.put(p.id, p);
        return OK;
    }

    /**
     * The KDM is only scanned with regular expressions for its message id, CPL id and validity
     * window. Its signature, recipient and keys are never checked, whereas a real server rejects a
     * KDM that is not made for it.
     */
    private int addKdm(String xml) {
        Kdm k = new Kdm();
        k.id = strip(first(xml, "MessageId"));
        k.cplId = strip(first(xml, "CompositionPlaylistId"));
        try {
            k.from = javax.xml.datatype.DatatypeFactory.newInstance().newXMLGregorianCalendar(first(xml, "ContentKeysNotValidBefore"))
                    .toGregorianCalendar().getTime();
            k.to = javax.xml.datatype.DatatypeFactory.newInstance().newXMLGregorianCalendar(first(xml, "ContentKeysNotValidAfter"))
                    .toGregorianCalendar().getTime();
        } catch (Exception e) {
            return 2;
        }
        if (k.id == null || k.cplId == null) {
            return 2;
        }
        k.xml = xml;
        kdms.put(k.id, k);
        return OK;
    }

    private int load(String id) {
        if (!playlists.containsKey(strip(id))) {
            return NOT_FOUND;
        }
        loaded = strip(id);
        playState = 0;
        positionMs = 0;
        return OK;
    }

    /**
     * Play never checks whether the CPLs of the loaded playlist are encrypted or have a KDM in
     * force, so encrypted content plays here without keys, which a real server refuses.
     */
    private int play() {
        if (loaded == null) {
            return NOT_FOUND;
        }
        if (playState != 1) {
            playState = 1;
            playingSince = System.currentTimeMillis();
            event("CPLStart");
        }
        return OK;
    }

    private int pauseResume() {
        if (playState == 1) {
            positionMs = position();
            playState = 2;
        } else if (playState == 2) {
            playState = 1;
            playingSince = System.currentTimeMillis();
        } else {
            return NOT_FOUND;
        }
        return OK;
    }

    private int unload() {
        if (playState == 1) {
            event("CPLEnd");
        }
        loaded = null;
        playState = 0;
        positionMs = 0;
        return OK;
    }

    /**
     * Running a macro only appends its name to executed, where callers can read it back; no cue or
     * device action takes place, unlike a real server, which carries out the macro's steps.
     */
    private int runMacro(String name) {
        if (!macros.contains(name)) {
            return NOT_FOUND;
        }
        executed.add(name);
        return OK;
    }

    /**
     * No transfer takes place here. The first poll of a job gives state 3 and each later poll
     * gives state 1, or 2 once the job is cancelled. The byte counts reported with it are fixed at
     * 500000 or 1000000 of 1000000, whereas a real server reports the progress of the actual
     * transfer.
     */
    private int advance(Ingest i) {
        if (i.cancelled) {
            return 2;
        }
        if (i.polls++ == 0) {
            return 3;
        }
        return 1;
    }

    private String validation(Playlist p) {
        StringBuilder sb = new StringBuilder();
        boolean valid = true;
        for (String[] e : p.entries) {
            Cpl c = cpls.get(e[0]);
            if (c == null) {
                valid = false;
                sb.append("<CPL><ID>").append(e[0]).append("</ID><Status>3</Status></CPL>");
            } else if (c.encrypted) {
                sb.append("<CPL><ID>").append(e[0]).append("</ID><KDM>required</KDM></CPL>");
            } else {
                sb.append("<CPL><ID>").append(e[0]).append("</ID></CPL>");
            }
        }
        return "<PlaylistValidate><Status>" + (valid ? 1 : 2) + "</Status>" + sb + "</PlaylistValidate>";
    }

    /**
     * Only CPLStart (from play) and CPLEnd (from unload while playing) are ever logged, and only
     * when the CPL of the current entry is held. A real server's SMPTE log records many more kinds
     * of event.
     */
    private void event(String type) {
        Playlist p = playlists.get(loaded);
        String[] e = p == null ? null : entryAt(p, position());
        if (e != null && cpls.containsKey(e[0])) {
            events.add(new SmpteLogReport.Event(new Date(), type, e[0], cpls.get(e[0]).title, p.id));
        }
    }

    /**
     * The position comes from the wall clock and keeps growing while playState is 1, even past the
     * show's TotalRunLength, where entryAt keeps returning the last entry; a real player stops at
     * the end of the show. For example, playing resumed at positionMs 10000 and running for 5000
     * ms gives 15000.
     */
    private long position() {
        return playState == 1 ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
    }

    private static String[] entryAt(Playlist p, long at) {
        for (String[] e : p.entries) {
            long start = Long.parseLong(e[2]);
            if (at >= start && at < start + Long.parseLong(e[1])) {
                return e;
            }
        }
        return p.entries.isEmpty() ? null : p.entries.get(p.entries.size() - 1);
    }

    private static String cplXml(Cpl c) {
        return "<CompositionPlaylist><Id>urn:uuid:" + c.id + "</Id><ContentTitleText>" + esc(c.title)
                + "</ContentTitleText><EditRate>" + c.rate + " 1</EditRate></CompositionPlaylist>";
    }

    /**
     * The FTP path and the size are made up from the CPL id and its duration, at 30000 bytes per
     * millisecond as in extendedStatus, rather than read from stored files as a real server would.
     */
    private static String cplDetails(Cpl c) {
        return "<CPLDetails><Id>" + c.id + "</Id><FTPURL>/cinemalib/dcp/" + c.id + "/</FTPURL><TotalSize>"
                + (c.durationMs * 30000L) + "</TotalSize></CPLDetails>";
    }

    private static String statusItem(int key, String value) {
        return "<StatusItem><id>" + key + "</id><value>" + esc(value) + "</value></StatusItem>";
    }

    private static Map<String, String> fields(String xml) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher matcher = Pattern.compile("<(?:\\w+:)?(\\w+)>([^<]*)</").matcher(xml);
        while (matcher.find()) {
            m.put(matcher.group(1), matcher.group(2));
        }
        return m;
    }

    private static String first(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String strip(String id) {
        return id == null ? null : id.replaceFirst("^urn:uuid:", "").replaceFirst("^playlist_", "");
    }

    private static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static String esc(String s) {
        return SmpteLogReport.esc(s);
    }

    /** A request or reply frame of either protocol. */
    static final class Frame {
        final boolean ext;
        int kind;
        int revision;
        int priority;
        int status;
        final Map<Integer, byte[]> values = new LinkedHashMap<>();

        Frame(boolean ext) {
            this.ext = ext;
        }

        static Frame parse(byte[] header, byte[] payload, boolean ext) {
            Frame f = new Frame(ext);
            f.revision = header[6];
            f.kind = ext ? (header[7] & 0xff) | ((header[8] & 0xff) << 8) : header[7] & 0xff;
            f.priority = ext ? header[16] : header[14];
            int pos = 0;
            while (pos + 4 < payload.length) {
                int key = (payload[pos] & 0xff) | ((payload[pos + 1] & 0xff) << 8) | ((payload[pos + 2] & 0xff) << 16)
                        | ((payload[pos + 3] & 0xff) << 24);
                pos += 4;
                int first = payload[pos++] & 0xff;
                int length = first;
                if (first >= 0x80) {
                    length = 0;
                    for (int i = 0; i < (first & 0x7f); i++) {
                        length = (length << 8) | (payload[pos++] & 0xff);
                    }
                }
                byte[] value = new byte[ext ? length - 1 : length];
                System.arraycopy(payload, ext ? pos + 1 : pos, value, 0, value.length);
                pos += length;
                f.values.put(key, value);
            }
            return f;
        }

        int[] keys() {
            return values.keySet().stream().mapToInt(Integer::intValue).toArray();
        }

        String string(int key) {
            byte[] v = values.get(key);
            Charset cs = ext ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16LE;
            return v == null ? "" : new String(v, cs);
        }

        int integer(int key) {
            byte[] v = values.get(key);
            return v == null ? 0 : (v[0] & 0xff) | ((v[1] & 0xff) << 8) | ((v[2] & 0xff) << 16) | ((v[3] & 0xff) << 24);
        }

        long longValue(int key) {
            byte[] v = values.get(key);
            long result = 0;
            for (int i = v == null ? -1 : v.length - 1; i >= 0; i--) {
                result = (result << 8) | (v[i] & 0xff);
            }
            return result;
        }

        boolean bool(int key) {
            byte[] v = values.get(key);
            return v != null && v.length > 0 && v[0] != 0;
        }

        void putString(int key, String value) {
            put(key, value.getBytes(ext ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16LE), (byte) 13);
        }

        void putAscii(int key, String value) {
            put(key, value.getBytes(StandardCharsets.US_ASCII), (byte) 12);
        }

        void putInt(int key, int value) {
            put(key, new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)}, (byte) 6);
        }

        private void put(int key, byte[] value, byte type) {
            if (ext) {
                byte[] typed = new byte[value.length + 1];
                typed[0] = type;
                System.arraycopy(value, 0, typed, 1, value.length);
                values.put(key, typed);
            } else {
                values.put(key, value);
            }
        }

        byte[] toBytes() throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (Map.Entry<Integer, byte[]> e : values.entrySet()) {
                int k = e.getKey();
                body.write(new byte[]{(byte) k, (byte) (k >> 8), (byte) (k >> 16), (byte) (k >> 24)});
                body.write(length(e.getValue().length));
                body.write(e.getValue());
            }
            byte[] payload = body.toByteArray();
            byte[] header = new byte[18];
            header[0] = 0x7b;
            header[1] = 0x02;
            header[2] = 0x34;
            header[3] = 0x2b;
            header[4] = (byte) (ext ? 2 : 1);
            header[6] = (byte) revision;
            if (ext) {
                header[7] = (byte) kind;
                header[8] = (byte) (kind >> 8);
                header[9] = (byte) status;
                header[10] = (byte) (status >> 8);
                header[16] = (byte) priority;
            } else {
                header[7] = (byte) kind;
                header[8] = (byte) status;
                header[9] = (byte) (status >> 8);
                header[14] = (byte) priority;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(header);
            out.write(length(payload.length));
            out.write(payload);
            return out.toByteArray();
        }

        private static byte[] length(int n) {
            if (n < 0x80) {
                return new byte[]{(byte) n};
            } else if (n < 0x100) {
                return new byte[]{(byte) 0x81, (byte) n};
            } else if (n < 0x10000) {
                return new byte[]{(byte) 0x82, (byte) (n >> 8), (byte) n};
            }
            return new byte[]{(byte) 0x83, (byte) (n >> 16), (byte) (n >> 8), (byte) n};
        }
    }
}
