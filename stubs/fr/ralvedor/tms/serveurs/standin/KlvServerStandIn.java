/*
 * Stand-in for a Doremi / Dolby IMS / IMAX cinema server as DoremiServer, ServeurImax,
 * ImaxIngestServer and the KLV part of ServeurDolbyIms reach it: KLV frames over TCP on
 * 127.0.0.1 (16-byte key whose last 3 bytes are the command, 4-byte BER length, then the body),
 * on the port of the doremiPort / imaxPort settings (11730 / 11738 by default). It keeps its
 * state (compositions, playlists, KDMs, schedules, ingest jobs, macros, play state) and answers
 * every command from that state (an IMS server's SOAP part, ImsSoapStandIn, works on its
 * schedules). Not the maker's software: a test and development double.
 */
package fr.ralvedor.tms.serveurs.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens on a loopback TCP port and answers KLV requests from in-memory maps of compositions,
 * playlists, KDMs, schedules, ingest jobs, macros and triggers. Each accepted connection runs on
 * its own daemon thread. That thread reads a 16-byte key, a BER length and a body, then passes the
 * key's last three bytes and the body to answer under the instance lock, so requests change the
 * shared state one at a time. answer switches on that three-byte code and echoes the body's first
 * four bytes, then adds a payload and ends with a status byte, which is 1 for an unknown code.
 * While state is 2, the play position advances with wall-clock time.
 */
public final class KlvServerStandIn implements AutoCloseable {

    /** A composition stored on the server. */
    public static final class Cpl {
        public final String id;
        public final String title;
        public byte kind = 1;
        public long durationFrames = 24 * 60 * 100;
        public long editNum = 24;
        public long editDen = 1;
        public boolean encrypted;
        public long sizeBytes = 123456789L;
        public boolean seen;

        public Cpl(String id, String title) {
            this.id = id;
            this.title = title;
        }

        long seconds() {
            return durationFrames * editDen / editNum;
        }
    }

    /** A stored playlist. */
    public static final class Spl {
        public final String id;
        public String name;
        public String xml;

        Spl(String id, String name, String xml) {
            this.id = id;
            this.name = name;
            this.xml = xml;
        }
    }

    /** A stored KDM. */
    public static final class Kdm {
        public final String id;
        public final String cplId;
        public final long notBefore;
        public final long notAfter;
        public final String xml;

        Kdm(String id, String cplId, long notBefore, long notAfter, String xml) {
            this.id = id;
            this.cplId = cplId;
            this.notBefore = notBefore;
            this.notAfter = notAfter;
            this.xml = xml;
        }
    }

    /** A schedule entry. */
    public static final class Schedule {
        public final long id;
        public final String splId;
        public final String time;

        Schedule(long id, String splId, String time) {
            this.id = id;
            this.splId = splId;
            this.time = time;
        }
    }

    /** An ingest job. */
    public static final class Job {
        public final long id;
        public final String xml;
        public int status = 1;

        Job(long id, String xml) {
            this.id = id;
            this.xml = xml;
        }
    }

    private static final Pattern UUID_IN_SPL = Pattern.compile("<(?:\\w+:)?CompositionPlaylistId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern UUID_IN_SHOW = Pattern.compile("<Id>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})\\s*</Id>");
    private static final Pattern SPL_ID = Pattern.compile("<(?:\\w+:)?Id>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern SPL_NAME = Pattern.compile("<(?:\\w+:)?(?:AnnotationText|ContentTitleText)>([^<]*)<");
    private static final Pattern KDM_ID = Pattern.compile("<(?:\\w+:)?MessageId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern KDM_CPL = Pattern.compile("<(?:\\w+:)?CompositionPlaylistId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern KDM_BEFORE = Pattern.compile("<(?:\\w+:)?ContentKeysNotValidBefore>([^<]*)<");
    private static final Pattern KDM_AFTER = Pattern.compile("<(?:\\w+:)?ContentKeysNotValidAfter>([^<]*)<");

    public final Map<String, Cpl> cpls = new LinkedHashMap<String, Cpl>();
    public final Map<String, Spl> spls = new LinkedHashMap<String, Spl>();
    public final Map<String, Kdm> kdms = new LinkedHashMap<String, Kdm>();
    public final Map<Long, Schedule> schedules = new LinkedHashMap<Long, Schedule>();
    public final Map<Long, Job> jobs = new LinkedHashMap<Long, Job>();
    public final Map<String, String> macros = new LinkedHashMap<String, String>();
    public final Map<String, String> triggers = new LinkedHashMap<String, String>();
    public final List<String> log = new ArrayList<String>();
    public String serial = "H0001234";
    public String product = "IMS1000";
    public byte[] version = {3, 5, 20, 0};
    public String certificate = "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----";
    /** Playout events (a CPLStart per play), answered as the playout log. */
    public final List<standin.SmpteLogReport.Event> events = new ArrayList<standin.SmpteLogReport.Event>();
    public byte state = 1;
    public String loadedSpl;
    public byte schedulerEnabled = 1;
    public byte loopMode = 0;
    public String lastMacro;
    private long position;
    private long playingSince;
    private long nextSchedule = 1;
    private long nextJob = 1;

    private final ServerSocket server;
    private final Thread acceptor;
    private volatile boolean running = true;

    public KlvServerStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        acceptor = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "klv-standin-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public synchronized Cpl addCpl(String id, String title) {
        Cpl cpl = new Cpl(id, title);
        cpls.put(id, cpl);
        return cpl;
    }

    public synchronized void addMacro(String name) {
        macros.put(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString(), name);
    }

    /** Adds a schedule entry, as the add schedule command does. */
    synchronized long addSchedule(String splId, String time) {
        long id = nextSchedule++;
        schedules.put(id, new Schedule(id, splId, time));
        return id;
    }

    @Override
    public void close() throws IOException {
        running = false;
        server.close();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = server.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                }, "klv-standin-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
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
                byte[] code = {key[13], key[14], key[15]};
                byte[] reply;
                synchronized (this) {
                    reply = answer(code, body);
                }
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(key, 0, 16);
                frame.write(0x83);
                frame.write((reply.length >> 16) & 0xFF);
                frame.write((reply.length >> 8) & 0xFF);
                frame.write(reply.length & 0xFF);
                frame.write(reply);
                out.write(frame.toByteArray());
                out.flush();
            }
        } catch (SocketException e) {
            // client closed
        } catch (Exception e) {
            e.printStackTrace();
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

    // ------------------------------------------------------------------ replies

    /** Reply body: the request's sequence number, the payload, then the status byte. */
    private static final class Reply {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Reply(byte[] seq) {
            out.write(seq, 0, 4);
        }

        Reply u8(int v) {
            out.write(v);
            return this;
        }

        Reply i16(int v) {
            out.write((v >> 8) & 0xFF);
            out.write(v & 0xFF);
            return this;
        }

        Reply i32(long v) {
            for (int i = 3; i >= 0; i--) {
                out.write((int) (v >> (8 * i)) & 0xFF);
            }
            return this;
        }

        Reply i64(long v) {
            for (int i = 7; i >= 0; i--) {
                out.write((int) (v >> (8 * i)) & 0xFF);
            }
            return this;
        }

        Reply le64(long v) {
            byte[] b = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v).array();
            out.write(b, 0, 8);
            return this;
        }

        Reply uuid(String id) {
            UUID u = id == null ? new UUID(0, 0) : UUID.fromString(id);
            i64(u.getMostSignificantBits());
            return i64(u.getLeastSignificantBits());
        }

        Reply str(String s, int len) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            byte[] fixed = new byte[len];
            System.arraycopy(b, 0, fixed, 0, Math.min(len, b.length));
            out.write(fixed, 0, len);
            return this;
        }

        Reply text(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            out.write(b, 0, b.length);
            return this;
        }

        byte[] status(int status) {
            out.write(status);
            return out.toByteArray();
        }
    }

    private static String uuidAt(byte[] b, int offset) {
        ByteBuffer buffer = ByteBuffer.wrap(b, offset, 16);
        return new UUID(buffer.getLong(), buffer.getLong()).toString();
    }

    private static long longAt(byte[] b, int offset, int size) {
        long v = 0;
        for (int i = 0; i < size; i++) {
            v = (v << 8) | (b[offset + i] & 0xFF);
        }
        return v;
    }

    private static String stringAt(byte[] b, int offset, int len) {
        return new String(b, offset, Math.min(len, b.length - offset), StandardCharsets.UTF_8).replace("\0", "");
    }

    static Date parseDate(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(s.trim());
        } catch (Exception e) {
            return new Date();
        }
    }

    private static String imaxScheduleId(long id) {
        return new UUID(0, id).toString();
    }

    private long splSeconds(Spl spl) {
        long total = 0;
        for (String cplId : cplsOf(spl)) {
            Cpl cpl = cpls.get(cplId);
            if (cpl != null) {
                total += cpl.seconds();
            }
        }
        return total;
    }

    private List<String> cplsOf(Spl spl) {
        List<String> ids = new ArrayList<String>();
        Matcher m = UUID_IN_SPL.matcher(spl.xml);
        while (m.find()) {
            ids.add(m.group(1).toLowerCase());
        }
        if (ids.isEmpty()) {
            // IMAX show playlists name their clips by <Id>, the first Id being the show's own
            Matcher show = UUID_IN_SHOW.matcher(spl.xml);
            boolean first = true;
            while (show.find()) {
                if (!first && cpls.containsKey(show.group(1).toLowerCase())) {
                    ids.add(show.group(1).toLowerCase());
                }
                first = false;
            }
        }
        return ids;
    }

    private boolean kdmValid(String cplId, Date at) {
        for (Kdm kdm : kdms.values()) {
            if (kdm.cplId.equalsIgnoreCase(cplId) && kdm.notBefore <= at.getTime() && at.getTime() <= kdm.notAfter) {
                return true;
            }
        }
        return false;
    }

    private long currentPosition() {
        if (state == 2) {
            return position + (System.currentTimeMillis() - playingSince) / 1000;
        }
        return position;
    }

    private byte[] answer(byte[] code, byte[] body) {
        byte[] seq = {body[0], body[1], body[2], body[3]};
        int c = ((code[0] & 0xFF) << 16) | ((code[1] & 0xFF) << 8) | (code[2] & 0xFF);
        Reply r = new Reply(seq);
        log.add(String.format("%06x", c));
        switch (c) {
            case 0x080100: { // disk space
                long total = 4000L * 1024 * 1024 * 1024;
                long used = 0;
                for (Cpl cpl : cpls.values()) {
                    used += cpl.sizeBytes;
                }
                return r.i64(total).i64(used).i64(total - used).status(0);
            }
            case 0x032300: // loop mode
                return r.u8(loopMode).status(0);
            case 0x031B01: { // status
                r.u8(state);
                if (state == 2 || state == 3) {
                    Spl spl = spls.get(loadedSpl);
                    long duration = spl == null ? 0 : splSeconds(spl);
                    long pos = Math.min(currentPosition(), duration);
                    String cpl = null;
                    long cplStart = 0;
                    long cplDuration = 0;
                    int index = 0;
                    if (spl != null) {
                        for (String cplId : cplsOf(spl)) {
                            Cpl each = cpls.get(cplId);
                            long seconds = each == null ? 0 : each.seconds();
                            cpl = cplId;
                            cplDuration = seconds;
                            if (pos < cplStart + seconds) {
                                break;
                            }
                            cplStart += seconds;
                            index++;
                        }
                    }
                    r.uuid(loadedSpl).i32(pos).i32(duration).uuid(cpl).uuid(null)
                            .uuid(new UUID(0x1000000000000000L, index).toString())
                            .i32(0).i32(0).i32(0).i16(1).i16(1).i32(pos - cplStart).i32(cplDuration - (pos - cplStart));
                }
                return r.status(0);
            }
            case 0x033700: { // IMAX status
                r.u8(state);
                if (state == 2 || state == 3) {
                    Spl spl = spls.get(loadedSpl);
                    long duration = spl == null ? 0 : splSeconds(spl);
                    long pos = Math.min(currentPosition(), duration);
                    List<String> content = spl == null ? new ArrayList<String>() : cplsOf(spl);
                    r.uuid(loadedSpl).i32(pos).i32(duration).uuid(content.isEmpty() ? null : content.get(0)).i32(0).i32(pos).i32(duration);
                }
                return r.status(0);
            }
            case 0x030300: { // SPL info
                Spl spl = spls.get(uuidAt(body, 4));
                if (spl == null) {
                    return r.status(1);
                }
                return r.uuid(spl.id).str(spl.name, 128).i32(0).status(0);
            }
            case 0x032500: { // validate SPL
                String splId = uuidAt(body, 4);
                Date at = parseDate(stringAt(body, 20, 32));
                Spl spl = spls.get(splId);
                String reason = "";
                int type = 0;
                int result = 0;
                String faulty = null;
                if (spl == null) {
                    type = 1;
                    result = 2;
                    reason = "Playlist not found";
                } else {
                    for (String cplId : cplsOf(spl)) {
                        Cpl cpl = cpls.get(cplId);
                        if (cpl == null) {
                            type = 1;
                            result = 1;
                            faulty = cplId;
                            reason = "Composition missing";
                            break;
                        }
                        if (cpl.encrypted && !kdmValid(cplId, at)) {
                            type = 1;
                            result = 4;
                            faulty = cplId;
                            reason = "KDM missing";
                            break;
                        }
                    }
                }
                return r.u8(type).u8(result).uuid(faulty).text(reason).status(0);
            }
            case 0x010B00: { // validate CPL
                String cplId = uuidAt(body, 4);
                Date at = parseDate(stringAt(body, 20, 32));
                Cpl cpl = cpls.get(cplId);
                int result = cpl == null ? 1 : (cpl.encrypted && !kdmValid(cplId, at)) ? 5 : 0;
                return r.u8(0).u8(result).text(result == 0 ? "" : "invalid").status(0);
            }
            case 0x030500: // delete SPL
                return r.status(spls.remove(uuidAt(body, 4)) == null ? 1 : 0);
            case 0x010500: // delete CPL
                return r.status(cpls.remove(uuidAt(body, 4)) == null ? 1 : 0);
            case 0x010300:
            case 0x010301: { // CPL info
                Cpl cpl = cpls.get(uuidAt(body, 4));
                if (cpl == null) {
                    return r.status(1);
                }
                r.uuid(cpl.id).u8(0).str(cpl.title, 128).u8(cpl.kind).i32(cpl.durationFrames).i32(cpl.editNum).i32(cpl.editDen)
                        .u8(1).i16(1998).i16(1080).u8(cpl.encrypted ? 1 : 0).u8(0).u8(6).u8(0).u8(0).i32(0).i32(0);
                if (c == 0x010301) {
                    r.u8(0).u8(0).u8(0).u8(cpl.seen ? 2 : 1);
                }
                return r.status(0);
            }
            case 0x050100: // product info
                return r.str(serial, 16).str(product, 16).uuid(null).u8(version[0]).u8(version[1]).u8(version[2]).u8(version[3])
                        .u8(version[0]).u8(version[1]).u8(version[2]).u8(version[3]).status(0);
            case 0x050300: // certificate
                return r.text(certificate).status(0);
            case 0x030B00: // play
                if (loadedSpl == null) {
                    return r.status(1);
                }
                playingSince = System.currentTimeMillis();
                state = 2;
                for (String cplId : cplsOf(spls.get(loadedSpl))) {
                    events.add(new standin.SmpteLogReport.Event(new Date(), "CPLStart", cplId, cpls.containsKey(cplId) ? cpls.get(cplId).title : null, loadedSpl));
                    break;
                }
                return r.status(0);
            case 0x030D00: // pause
                position = currentPosition();
                state = 3;
                return r.status(0);
            case 0x030F00: // eject
                state = 1;
                loadedSpl = null;
                position = 0;
                return r.status(0);
            case 0x031100: // skip forward: to the next composition's start
            case 0x031300: { // skip backward: to this composition's start, or the previous one's from there
                List<Long> starts = new ArrayList<Long>();
                long end = 0;
                Spl loaded = loadedSpl == null ? null : spls.get(loadedSpl);
                for (String cplId : loaded == null ? new ArrayList<String>() : cplsOf(loaded)) {
                    starts.add(end);
                    end += cpls.containsKey(cplId) ? cpls.get(cplId).seconds() : 0;
                }
                long pos = currentPosition();
                int k = 0;
                while (k + 1 < starts.size() && starts.get(k + 1) <= pos) {
                    k++;
                }
                position = pos;
                if (c == 0x031100 && k + 1 < starts.size()) {
                    position = starts.get(k + 1);
                } else if (c == 0x031300 && !starts.isEmpty()) {
                    position = pos > starts.get(k) ? starts.get(k) : starts.get(Math.max(0, k - 1));
                }
                playingSince = System.currentTimeMillis();
                return r.status(0);
            }
            case 0x031500: // jump forward
                position = currentPosition() + longAt(body, 4, 4);
                playingSince = System.currentTimeMillis();
                return r.status(0);
            case 0x031700: // jump backward
                position = Math.max(0, currentPosition() - longAt(body, 4, 4));
                playingSince = System.currentTimeMillis();
                return r.status(0);
            case 0x030100: { // SPL list
                r.i32(spls.size()).i32(16);
                for (Spl spl : spls.values()) {
                    r.uuid(spl.id);
                }
                return r.status(0);
            }
            case 0x030900: { // load SPL
                String splId = uuidAt(body, 4);
                if (!spls.containsKey(splId)) {
                    return r.status(1);
                }
                loadedSpl = splId;
                state = 3;
                position = 0;
                return r.status(0);
            }
            case 0x031D00: { // retrieve SPL
                Spl spl = spls.get(uuidAt(body, 4));
                if (spl == null) {
                    return r.status(1);
                }
                return r.text(spl.xml).status(0);
            }
            case 0x031F00: { // store SPL
                String xml = stringAt(body, 4, body.length - 4);
                Matcher id = SPL_ID.matcher(xml);
                if (!id.find()) {
                    return r.status(1);
                }
                Matcher name = SPL_NAME.matcher(xml);
                String splId = id.group(1).toLowerCase();
                spls.put(splId, new Spl(splId, name.find() ? name.group(1) : splId, xml));
                return r.status(0);
            }
            case 0x040F00: // scheduler enabled
                return r.u8(schedulerEnabled).status(0);
            case 0x040D00: // set scheduler enabled
                schedulerEnabled = body[4];
                return r.status(0);
            case 0x040701: { // schedule info
                Schedule s = schedules.get(longAt(body, 4, 8));
                if (s == null) {
                    return r.status(1);
                }
                Spl spl = spls.get(s.splId);
                return r.i64(s.id).uuid(s.splId).str(s.time, 32).i32(spl == null ? 0 : splSeconds(spl)).status(0);
            }
            case 0x041500: { // IMAX schedule info
                String id = uuidAt(body, 4);
                for (Schedule s : schedules.values()) {
                    if (imaxScheduleId(s.id).equals(id)) {
                        long start = parseDate(s.time).getTime() / 1000;
                        Spl spl = spls.get(s.splId);
                        return r.uuid(id).uuid(s.splId).i64(start).i64(start + (spl == null ? 0 : splSeconds(spl))).status(0);
                    }
                }
                return r.status(1);
            }
            case 0x040101:
            case 0x040100:
            case 0x041B00: { // add schedule
                String splId = uuidAt(body, 4);
                if (!spls.containsKey(splId)) {
                    return r.status(1);
                }
                return r.i64(addSchedule(splId, stringAt(body, 20, 32))).status(0);
            }
            case 0x040300:
            case 0x041100: // delete schedule
                return r.status(schedules.remove(longAt(body, 4, 8)) == null ? 1 : 0);
            case 0x040B00: { // next schedule
                Schedule next = null;
                for (Schedule s : schedules.values()) {
                    if (parseDate(s.time).after(new Date()) && (next == null || parseDate(s.time).before(parseDate(next.time)))) {
                        next = s;
                    }
                }
                return next == null ? r.status(1) : r.i64(next.id).status(0);
            }
            case 0x040500: { // schedule list
                long from = longAt(body, 4, 8);
                long to = longAt(body, 12, 8);
                for (Schedule s : schedules.values()) {
                    long t = parseDate(s.time).getTime() / 1000;
                    if (t >= from && t <= to) {
                        r.le64(s.id);
                    }
                }
                return r.status(0);
            }
            case 0x041300: { // IMAX schedule list
                long from = longAt(body, 4, 8);
                long to = longAt(body, 12, 8);
                for (Schedule s : schedules.values()) {
                    long t = parseDate(s.time).getTime() / 1000;
                    if (t >= from && t <= to) {
                        r.uuid(imaxScheduleId(s.id));
                    }
                }
                return r.status(0);
            }
            case 0x050700: // time
                return r.i64(System.currentTimeMillis() / 1000).status(0);
            case 0x0A0100: { // macro list
                r.i32(macros.size()).i32(16);
                for (String id : macros.keySet()) {
                    r.uuid(id);
                }
                return r.status(0);
            }
            case 0x0A0300: { // macro info
                String name = macros.get(uuidAt(body, 4));
                return name == null ? r.status(1) : r.uuid(uuidAt(body, 4)).str(name, 64).i32(0).status(0);
            }
            case 0x0A2500: { // IMAX macro list
                r.i32(macros.size());
                for (String name : macros.values()) {
                    byte[] b = name.getBytes(StandardCharsets.UTF_8);
                    r.i32(b.length).text(name);
                }
                return r.status(0);
            }
            case 0x0A0900: { // run macro
                String name = stringAt(body, 4, 64);
                if (!macros.containsValue(name)) {
                    return r.status(1);
                }
                lastMacro = name;
                return r.u8(3).status(0);
            }
            case 0x0A0500: { // trigger list
                r.i32(triggers.size()).i32(16);
                for (String id : triggers.keySet()) {
                    r.uuid(id);
                }
                return r.status(0);
            }
            case 0x0A0700: { // trigger info
                String name = triggers.get(uuidAt(body, 4));
                return name == null ? r.status(1) : r.uuid(uuidAt(body, 4)).str(name, 64).status(0);
            }
            case 0x060900: { // asset URL
                String id = uuidAt(body, 4);
                return r.uuid(id).text("file:///data/assets/" + id + "\0").status(0);
            }
            case 0x010100: { // CPL list
                r.i32(cpls.size()).i32(16);
                for (String id : cpls.keySet()) {
                    r.uuid(id);
                }
                return r.status(0);
            }
            case 0x010D00: { // CPL size
                Cpl cpl = cpls.get(uuidAt(body, 4));
                return cpl == null ? r.status(1) : r.i64(cpl.sizeBytes).status(0);
            }
            case 0x070F00:
            case 0x073500: { // add ingest job
                long id = nextJob++;
                jobs.put(id, new Job(id, stringAt(body, 4, body.length - 4)));
                return r.i64(id).status(0);
            }
            case 0x071D00: { // ingest job status
                Job job = jobs.get(longAt(body, 4, 8));
                if (job == null) {
                    return r.status(1);
                }
                return r.i32(1).i32(job.status == 2 ? 1 : 0).i32(job.status == 2 ? 100 : 0).i32(job.status).i32(1)
                        .i32(job.status == 2 ? 1 : 0).u8(0).u8(0).u8(0).u8(1).text("standin ingest").status(0);
            }
            case 0x071B00: { // ingest job properties
                Job job = jobs.get(longAt(body, 4, 8));
                return job == null ? r.status(1) : r.text(job.xml).status(0);
            }
            case 0x072100: // ingest log event
                return r.i64(0).u8(1).text("ok").status(0);
            case 0x072300: { // ingest job list
                r.i32(jobs.size()).i32(12);
                for (Job job : jobs.values()) {
                    r.i64(job.id).i16(0).u8(0).u8(0);
                }
                return r.status(0);
            }
            case 0x071700: // cancel job
                return r.status(jobs.containsKey(longAt(body, 4, 8)) ? 0 : 1);
            case 0x071100: // remove job
                return r.status(jobs.remove(longAt(body, 4, 8)) == null ? 1 : 0);
            case 0x020100: { // KDM list
                r.i32(kdms.size()).i32(16);
                for (String id : kdms.keySet()) {
                    r.uuid(id);
                }
                return r.status(0);
            }
            case 0x020300: { // KDM info
                Kdm kdm = kdms.get(uuidAt(body, 4));
                return kdm == null ? r.status(1) : r.uuid(kdm.id).uuid(kdm.cplId).i64(kdm.notBefore / 1000).i64(kdm.notAfter / 1000).status(0);
            }
            case 0x020900: { // store KDM
                String xml = stringAt(body, 4, body.length - 4);
                Matcher id = KDM_ID.matcher(xml);
                Matcher cpl = KDM_CPL.matcher(xml);
                Matcher before = KDM_BEFORE.matcher(xml);
                Matcher after = KDM_AFTER.matcher(xml);
                if (!id.find() || !cpl.find() || !before.find() || !after.find()) {
                    return r.status(1);
                }
                kdms.put(id.group(1).toLowerCase(), new Kdm(id.group(1).toLowerCase(), cpl.group(1).toLowerCase(),
                        parseDate(before.group(1)).getTime(), parseDate(after.group(1)).getTime(), xml));
                return r.status(0);
            }
            case 0x020500: // delete KDM
                return r.status(kdms.remove(uuidAt(body, 4)) == null ? 1 : 0);
            case 0x020700: { // retrieve KDM
                Kdm kdm = kdms.get(uuidAt(body, 4));
                return kdm == null ? r.status(1) : r.text(kdm.xml).status(0);
            }
            case 0x0C0100: // playout log
                // The period: start and end timestamps (seconds) after the masks, pack and CPL numbers.
                long from = longAt(body, 14, 8), to = longAt(body, 22, 8);
                return r.text(standin.SmpteLogReport.write(serial, events, from == 0 ? null : new Date(from * 1000), to == 0 ? null : new Date(to * 1000)))
                        .u8(0).status(0);
            case 0x051700: // shutdown
                state = 0;
                return r.status(0);
            default:
                return r.status(1);
        }
    }

    /**
     * Runs the stand-in alone: java ... KlvServerStandIn [port].
     */
    public static void main(String[] args) throws Exception {
        KlvServerStandIn standIn = new KlvServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 11730);
        System.out.println("KLV stand-in on 127.0.0.1:" + standIn.getPort());
        Thread.sleep(Long.MAX_VALUE);
    }
}
