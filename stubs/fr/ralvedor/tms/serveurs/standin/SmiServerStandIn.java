/*
 * Stand-in for a Dolby server (room type 3) as DolbySmiServer reaches it: XML commands posted
 * over HTTP to http://127.0.0.1:<smiPort setting>/smi/v1, each answered by an XML document whose
 * root carries status="OK", NOT_AUTHENTICATED or ERROR. It keeps its state (session, compositions,
 * playlists, KDMs, schedules, ingest jobs, macros, triggers, play state, exported logs) and answers
 * from the request. Not the maker's software: a test and development double.
 */
package fr.ralvedor.tms.serveurs.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fr.ralvedor.tms.serveurs.dolby.SmiConstants;

public final class SmiServerStandIn implements AutoCloseable {

    private static final Pattern ARG = Pattern.compile("<arg name=\"([^\"]*)\">([^<]*)</arg>");
    private static final Pattern CMD = Pattern.compile("cmd=\"([A-Z_]+)\"");
    private static final Pattern SESSION = Pattern.compile("session=\"([^\"]*)\"");
    private static final Pattern SPL_ID = Pattern.compile("<(?:\\w+:)?Id>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern SPL_CPL = Pattern.compile("<(?:\\w+:)?CompositionPlaylistId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern SPL_NAME = Pattern.compile("<(?:\\w+:)?AnnotationText>([^<]*)<");
    private static final Pattern KDM_ID = Pattern.compile("<(?:\\w+:)?MessageId>\\s*(?:urn:uuid:)?([0-9a-fA-F-]{36})");
    private static final Pattern KDM_BEFORE = Pattern.compile("<(?:\\w+:)?ContentKeysNotValidBefore>([^<]*)<");
    private static final Pattern KDM_AFTER = Pattern.compile("<(?:\\w+:)?ContentKeysNotValidAfter>([^<]*)<");

    /** A composition: id, title, kind, duration in frames at 24 fps, size, encrypted. */
    public static final class Cpl {
        public final String id;
        public final String title;
        public int kind = 1;
        public long frames = 24 * 60 * 100;
        public boolean encrypted;

        Cpl(String id, String title) {
            this.id = id;
            this.title = title;
        }

        long seconds() {
            return frames / 24;
        }
    }

    public final String user;
    public final String password;
    public final String serial;
    public final Map<String, Cpl> cpls = new LinkedHashMap<String, Cpl>();
    public final Map<String, String[]> spls = new LinkedHashMap<String, String[]>();
    public final Map<String, String[]> kdms = new LinkedHashMap<String, String[]>();
    public final Map<String, String[]> schedules = new LinkedHashMap<String, String[]>();
    public final Map<String, String[]> ingests = new LinkedHashMap<String, String[]>();
    public final List<String> macros = new ArrayList<String>();
    public final Map<String, String> triggers = new LinkedHashMap<String, String>();
    public final List<String> exports = new ArrayList<String>();
    /** Playout events (a CPLStart per play), exported as the playout log. */
    public final List<standin.SmpteLogReport.Event> events = new ArrayList<standin.SmpteLogReport.Event>();
    public String certificate;
    public String lastMacro;
    public int state = 1;
    public String loaded;
    public long position;
    public int schedulerMode = 1;
    private final Map<String, Boolean> sessions = new HashMap<String, Boolean>();
    private final HttpServer http;

    public SmiServerStandIn(int port, String user, String password, String serial) throws IOException {
        this.user = user;
        this.password = password;
        this.serial = serial;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/smi/v1", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) != -1;) {
                    body.write(chunk, 0, n);
                }
                String reply;
                synchronized (SmiServerStandIn.this) {
                    reply = answer(new String(body.toByteArray(), StandardCharsets.UTF_8));
                }
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public synchronized Cpl addCpl(String id, String title) {
        Cpl cpl = new Cpl(id, title);
        cpls.put(id, cpl);
        return cpl;
    }

    /** Ends every open session, as a server restart does. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String unesc(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String iso(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(d);
    }

    private static Date date(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(s);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(s.trim());
            } catch (Exception e2) {
                return new Date();
            }
        }
    }

    private static String ok(String content) {
        return "<smi status=\"OK\">" + content + "</smi>";
    }

    private static String error(String message) {
        return "<smi status=\"ERROR\" error=\"" + esc(message) + "\"/>";
    }

    private List<String> cplsOf(String splXml) {
        List<String> ids = new ArrayList<String>();
        Matcher m = SPL_CPL.matcher(splXml);
        while (m.find()) {
            ids.add(m.group(1).toLowerCase());
        }
        return ids;
    }

    private boolean kdmValid(String cplId, Date at) {
        for (String[] kdm : kdms.values()) {
            if (kdm[0].equalsIgnoreCase(cplId) && !date(kdm[1]).after(at) && !date(kdm[2]).before(at)) {
                return true;
            }
        }
        return false;
    }

    private String cplXml(Cpl c) {
        return "<cpl id=\"" + c.id + "\" title=\"" + esc(c.title) + "\" kind=\"" + c.kind + "\" duration=\"" + c.frames
                + "\" editRate=\"24.0\" format=\"0\" width=\"1998\" height=\"1080\" encrypted=\"" + (c.encrypted ? 1 : 0)
                + "\" size=\"" + (c.frames * 1000) + "\" volume=\"data\" watched=\"0\"/>";
    }

    private String answer(String request) {
        Matcher cm = CMD.matcher(request);
        if (!cm.find()) {
            return error("no command");
        }
        String cmd = cm.group(1);
        Map<String, String> a = new HashMap<String, String>();
        Matcher am = ARG.matcher(request);
        while (am.find()) {
            a.put(am.group(1), unesc(am.group(2)));
        }
        if ("LOGIN".equals(cmd)) {
            if (!user.equals(a.get("user")) || !password.equals(a.get("password"))) {
                return error("bad credentials");
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, Boolean.TRUE);
            return ok("<session>" + session + "</session>");
        }
        Matcher sm = SESSION.matcher(request);
        if (!sm.find() || !sessions.containsKey(sm.group(1))) {
            return "<smi status=\"NOT_AUTHENTICATED\"/>";
        }
        StringBuilder out = new StringBuilder();
        switch (cmd) {
            case "GET_STORAGE":
                return ok("<storage total=\"4000000000000\" used=\"1000000000000\" free=\"3000000000000\"/>");
            case "GET_STATUS": {
                out.append("<status state=\"").append(state).append("\" projector=\"1\" raidDegraded=\"0\" raidActive=\"1\"");
                if ((state == 2 || state == 3) && loaded != null) {
                    String[] spl = spls.get(loaded);
                    List<String> content = cplsOf(spl[1]);
                    long total = 0;
                    for (String id : content) {
                        total += cpls.containsKey(id) ? cpls.get(id).seconds() : 0;
                    }
                    long start = 0;
                    int index = 0;
                    String cpl = null;
                    long cplDuration = 0;
                    for (String id : content) {
                        long seconds = cpls.containsKey(id) ? cpls.get(id).seconds() : 0;
                        cpl = id;
                        cplDuration = seconds;
                        if (position < start + seconds) {
                            break;
                        }
                        start += seconds;
                        index++;
                    }
                    out.append(" splId=\"").append(loaded).append("\" splTitle=\"").append(esc(spl[0])).append("\" splDuration=\"").append(total)
                            .append("\" splPosition=\"").append(position).append("\" element=\"").append(index).append("\"");
                    if (cpl != null) {
                        out.append(" cplId=\"").append(cpl).append("\" cplTitle=\"").append(esc(cpls.containsKey(cpl) ? cpls.get(cpl).title : ""))
                                .append("\" cplKind=\"").append(cpls.containsKey(cpl) ? cpls.get(cpl).kind : 0).append("\" cplDuration=\"").append(cplDuration)
                                .append("\" cplPosition=\"").append(position - start).append("\"");
                    }
                }
                return ok(out.append("/>").toString());
            }
            case "PLAY":
                if (loaded == null) {
                    return error("no playlist loaded");
                }
                state = 2;
                for (String cplId : cplsOf(spls.get(loaded)[1])) {
                    events.add(new standin.SmpteLogReport.Event(new Date(), "CPLStart", cplId, cpls.containsKey(cplId) ? cpls.get(cplId).title : null, loaded));
                    break;
                }
                return ok("");
            case "PAUSE":
                state = 3;
                return ok("");
            case "EJECT":
                state = 1;
                loaded = null;
                position = 0;
                return ok("");
            case "SKIP_FORWARD":
            case "SKIP_BACKWARD":
                return ok("");
            case "JUMP":
                position = Math.max(0, position + Long.parseLong(a.get("offset")));
                return ok("");
            case "GET_SCHEDULER_MODE":
                return ok("<mode>" + schedulerMode + "</mode>");
            case "SET_SCHEDULER_MODE":
                schedulerMode = Integer.parseInt(a.get("mode"));
                return ok("");
            case "GET_TIME":
                return ok("<time>" + iso(new Date()) + "</time>");
            case "LIST_SPLS":
                for (Map.Entry<String, String[]> e : spls.entrySet()) {
                    out.append("<spl id=\"").append(e.getKey()).append("\" title=\"").append(esc(e.getValue()[0])).append("\"/>");
                }
                return ok(out.toString());
            case "DELETE_SPL":
                return spls.remove(a.get("id")) == null ? error("unknown playlist") : ok("");
            case "LOAD_SPL":
                if (!spls.containsKey(a.get("id"))) {
                    return error("unknown playlist");
                }
                loaded = a.get("id");
                state = 3;
                position = 0;
                return ok("");
            case "GET_SPL":
                return spls.containsKey(a.get("id")) ? ok("<spl>" + esc(spls.get(a.get("id"))[1]) + "</spl>") : error("unknown playlist");
            case "STORE_SPL": {
                String xml = a.get("spl");
                Matcher id = SPL_ID.matcher(xml);
                if (!id.find()) {
                    return error("no playlist id");
                }
                Matcher name = SPL_NAME.matcher(xml);
                spls.put(id.group(1).toLowerCase(), new String[] {name.find() ? name.group(1) : id.group(1), xml});
                return ok("");
            }
            case "VALIDATE_SPL": {
                String[] spl = spls.get(a.get("id"));
                if (spl == null) {
                    return ok("<validation code=\"2\" reason=\"missing playlist\"/>");
                }
                Date at = date(a.get("date"));
                for (String id : cplsOf(spl[1])) {
                    Cpl c = cpls.get(id);
                    if (c == null) {
                        return ok("<validation code=\"4\" cplId=\"" + id + "\" reason=\"missing content\"/>");
                    }
                    if (c.encrypted && !kdmValid(id, at)) {
                        return ok("<validation code=\"5\" cplId=\"" + id + "\" cplTitle=\"" + esc(c.title) + "\" reason=\"missing KDM\"/>");
                    }
                }
                return ok("<validation code=\"0\"/>");
            }
            case "LIST_CPLS":
                for (Cpl c : cpls.values()) {
                    out.append(cplXml(c));
                }
                return ok(out.toString());
            case "GET_CPL":
                return cpls.containsKey(a.get("id")) ? ok(cplXml(cpls.get(a.get("id")))) : error("unknown composition");
            case "DELETE_CPL":
                return cpls.remove(a.get("id")) == null ? error("unknown composition") : ok("");
            case "VALIDATE_CPL": {
                Cpl c = cpls.get(a.get("id"));
                if (c == null) {
                    return ok("<validation content=\"MISSING\" kdm=\"MISSING\"/>");
                }
                boolean kdm = !c.encrypted || kdmValid(c.id, date(a.get("date")));
                return ok("<validation content=\"OK\" kdm=\"" + (kdm ? "OK" : "MISSING") + "\"/>");
            }
            case "LIST_SCHEDULES": {
                Date from = date(a.get("from"));
                Date to = date(a.get("to"));
                for (Map.Entry<String, String[]> e : schedules.entrySet()) {
                    Date start = date(e.getValue()[1]);
                    if (!start.before(from) && !start.after(to)) {
                        out.append("<schedule id=\"").append(e.getKey()).append("\" splId=\"").append(e.getValue()[0])
                                .append("\" start=\"").append(e.getValue()[1]).append("\" title=\"").append(esc(e.getValue()[2])).append("\" duration=\"0\"/>");
                    }
                }
                return ok(out.toString());
            }
            case "NEXT_SCHEDULE": {
                Map.Entry<String, String[]> next = null;
                for (Map.Entry<String, String[]> e : schedules.entrySet()) {
                    if (date(e.getValue()[1]).after(new Date()) && (next == null || date(e.getValue()[1]).before(date(next.getValue()[1])))) {
                        next = e;
                    }
                }
                return next == null ? ok("") : ok("<schedule id=\"" + next.getKey() + "\" splId=\"" + next.getValue()[0] + "\" start=\""
                        + next.getValue()[1] + "\" title=\"" + esc(next.getValue()[2]) + "\" duration=\"0\"/>");
            }
            case "ADD_SCHEDULE": {
                if (!spls.containsKey(a.get("splId"))) {
                    return error("unknown playlist");
                }
                String id = UUID.randomUUID().toString();
                schedules.put(id, new String[] {a.get("splId"), a.get("start"), a.get("title") == null ? "" : a.get("title")});
                return ok("<schedule id=\"" + id + "\"/>");
            }
            case "DELETE_SCHEDULE":
                return schedules.remove(a.get("id")) == null ? error("unknown schedule") : ok("");
            case "LIST_MACROS":
                for (String m : macros) {
                    out.append("<macro name=\"").append(esc(m)).append("\"/>");
                }
                return ok(out.toString());
            case "RUN_MACRO":
                if (!macros.contains(a.get("name"))) {
                    return error("unknown macro");
                }
                lastMacro = a.get("name");
                return ok("<result code=\"0\"/>");
            case "LIST_TRIGGERS":
                for (Map.Entry<String, String> e : triggers.entrySet()) {
                    out.append("<trigger id=\"").append(e.getKey()).append("\" name=\"").append(esc(e.getValue())).append("\"/>");
                }
                return ok(out.toString());
            case "INGEST": {
                String id = UUID.randomUUID().toString();
                ingests.put(id, new String[] {a.get("uri"), a.get("cplId"), a.get("start"), a.get("description"), "PENDING"});
                return ok("<ingest id=\"" + id + "\"/>");
            }
            case "INGEST_STATUS":
            case "LIST_INGESTS":
                for (Map.Entry<String, String[]> e : ingests.entrySet()) {
                    if ("LIST_INGESTS".equals(cmd) || e.getKey().equals(a.get("id"))) {
                        String[] j = e.getValue();
                        out.append("<ingest id=\"").append(e.getKey()).append("\" state=\"").append(j[4]).append("\" progress=\"0\" errors=\"0\" warnings=\"0\" description=\"")
                                .append(esc(j[3])).append("\" start=\"").append(j[2]).append("\"").append(j[1] == null ? "" : " cplId=\"" + j[1] + "\"").append("/>");
                    }
                }
                return out.length() == 0 && "INGEST_STATUS".equals(cmd) ? error("unknown ingest") : ok(out.toString());
            case "CANCEL_INGEST":
                return ingests.remove(a.get("id")) == null ? error("unknown ingest") : ok("");
            case "LIST_KDMS":
                for (Map.Entry<String, String[]> e : kdms.entrySet()) {
                    String[] k = e.getValue();
                    String title = cpls.containsKey(k[0]) ? cpls.get(k[0]).title : "";
                    out.append("<kdm id=\"").append(e.getKey()).append("\" cplId=\"").append(k[0]).append("\" cplTitle=\"").append(esc(title))
                            .append("\" notBefore=\"").append(iso(date(k[1]))).append("\" notAfter=\"").append(iso(date(k[2]))).append("\"/>");
                }
                return ok(out.toString());
            case "STORE_KDM": {
                String xml = new String(Base64.getMimeDecoder().decode(a.get("kdm")), StandardCharsets.UTF_8);
                Matcher id = KDM_ID.matcher(xml);
                Matcher cpl = SPL_CPL.matcher(xml);
                Matcher before = KDM_BEFORE.matcher(xml);
                Matcher after = KDM_AFTER.matcher(xml);
                if (!id.find() || !cpl.find() || !before.find() || !after.find()) {
                    return error("not a KDM");
                }
                kdms.put(id.group(1).toLowerCase(), new String[] {cpl.group(1).toLowerCase(), before.group(1), after.group(1), a.get("kdm")});
                return ok("");
            }
            case "DELETE_KDM":
                return kdms.remove(a.get("id")) == null ? error("unknown KDM") : ok("");
            case "GET_KDM":
                return kdms.containsKey(a.get("id")) ? ok("<kdm>" + kdms.get(a.get("id"))[3] + "</kdm>") : error("unknown KDM");
            case "EXPORT_LOGS":
                if (a.get("library") == null) {
                    return error("no library");
                }
                exports.add(a.get("library"));
                return ok("<log>" + esc(standin.SmpteLogReport.write(serial, events, a.get("from") == null ? null : date(a.get("from")),
                        a.get("to") == null ? null : date(a.get("to")))) + "</log>");
            case "GET_INFO":
                return ok("<info serial=\"" + esc(serial) + "\" model=\"DSS200\" version=\"4.1.2.7\"/>");
            case "GET_CERTIFICATE":
                return certificate == null ? error("no certificate") : ok("<certificate>" + esc(certificate) + "</certificate>");
            case "SHUTDOWN":
                state = 0;
                return ok("");
            default:
                return error("unknown command " + cmd);
        }
    }

    /**
     * Runs the stand-in alone: java ... SmiServerStandIn [port [user password [serial]]].
     */
    public static void main(String[] args) throws Exception {
        SmiServerStandIn standIn = new SmiServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : SmiConstants.DEFAULT_PORT,
                args.length > 2 ? args[1] : "manager", args.length > 2 ? args[2] : "password", args.length > 3 ? args[3] : "DSS-000123");
        System.out.println("SMI stand-in on http://127.0.0.1:" + standIn.getPort() + "/smi/v1");
        Thread.sleep(Long.MAX_VALUE);
    }
}
