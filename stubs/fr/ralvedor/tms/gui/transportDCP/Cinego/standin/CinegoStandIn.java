/*
 * Stand-in for the Cinego DCP catalogue REST service that CinegoService calls (loginTest,
 * getContentList, getNumberSearch, getContentPoster, getCurrentDownloads, cancelDownload,
 * downloadDCP). An HTTP server on 127.0.0.1, reached through the cinegoUrl setting
 * (ConfigSettings.getCinegoUrl()): one account, a catalogue held in memory, and the downloads
 * requested through it, which keep their state and advance one step at each listing until done
 * (a cancelled download leaves the list).
 */
package fr.ralvedor.tms.gui.transportDCP.Cinego.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CinegoStandIn implements AutoCloseable {

    private final HttpServer server;
    private final String login;
    private final String password;
    private final List<Map<String, Object>> contents = new ArrayList<Map<String, Object>>();
    private final List<Map<String, Object>> downloads = new ArrayList<Map<String, Object>>();
    private boolean connected;
    private int nextDownload = 1;

    /** Listens on port (0: any free port) of 127.0.0.1 for the account login/password. */
    public CinegoStandIn(int port, String login, String password) throws IOException {
        this.login = login;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value of the cinegoUrl setting that reaches this stand-in. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Adds a catalogue entry; contentType is the DCP type code that searches filter on. */
    public synchronized void addContent(int id, String name, int contentType, long overallSize) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", id);
        c.put("name", name);
        c.put("annotationText", name);
        c.put("contentType", contentType);
        c.put("description", name);
        c.put("duration", 0L);
        c.put("languages", "FR");
        c.put("releaseDate", "01-01-2020");
        c.put("type", "DCP");
        c.put("overallSize", overallSize);
        contents.add(c);
    }

    /** Downloads requested and not cancelled, with their state (status 0 queued, 2 running, 4 done). */
    public synchronized List<Map<String, Object>> getDownloads() {
        return new ArrayList<Map<String, Object>>(downloads);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        Gson gson = new Gson();
        if (path.endsWith("/loginTest")) {
            connected = login.equals(q.get("login")) && password.equals(q.get("password"));
            send(ex, 200, String.valueOf(connected).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/getContentList")) {
            List<Map<String, Object>> found = search(q);
            int size = parse(q.get("pageSize"), 20);
            int page = parse(q.get("page"), 0);
            int from = Math.min(found.size(), page * size);
            int to = Math.min(found.size(), from + size);
            send(ex, 200, gson.toJson(found.subList(from, to)).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/getNumberSearch")) {
            Map<String, Object> n = new HashMap<String, Object>();
            n.put("nb_contents", search(q).size());
            send(ex, 200, gson.toJson(n).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/getContentPoster")) {
            if (find(parse(q.get("idContent"), -1)) == null) {
                send(ex, 404, new byte[0]);
            } else {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", png);
                send(ex, 200, png.toByteArray());
            }
        } else if (path.endsWith("/getCurrentDownloads")) {
            for (Map<String, Object> d : downloads) {
                advance(d);
            }
            send(ex, 200, gson.toJson(downloads).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/cancelDownload")) {
            boolean done = false;
            for (java.util.Iterator<Map<String, Object>> it = downloads.iterator(); it.hasNext();) {
                if (String.valueOf(it.next().get("id")).equals(q.get("downloadId"))) {
                    it.remove();
                    done = true;
                }
            }
            send(ex, 200, String.valueOf(done).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/downloadDCP")) {
            Map<String, Object> c = find(parse(q.get("idContent"), -1));
            Map<String, Object> r = new HashMap<String, Object>();
            r.put("not_connected", !connected);
            if (connected && c != null) {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Map<String, Object> d = new LinkedHashMap<String, Object>();
                d.put("id", nextDownload++);
                d.put("idContent", c.get("id"));
                d.put("contentName", c.get("name"));
                d.put("status", 0);
                d.put("progress", 0.0);
                d.put("startDate", fmt.format(new Date()));
                d.put("endDate", null);
                d.put("ingestNumber", 0);
                downloads.add(d);
                r.put("id", d.get("id"));
            }
            send(ex, c == null && connected ? 404 : 200, gson.toJson(r).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, new byte[0]);
        }
    }

    /** Queued, then running by halves, then done. */
    private static void advance(Map<String, Object> d) {
        int status = ((Number) d.get("status")).intValue();
        double progress = ((Number) d.get("progress")).doubleValue();
        if (status == 0) {
            d.put("status", 2);
        } else if (status == 2) {
            progress = progress >= 50 ? 100 : progress + 50;
            d.put("progress", progress);
            if (progress >= 100) {
                d.put("status", 4);
                d.put("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
        }
    }

    private List<Map<String, Object>> search(Map<String, String> q) {
        String text = q.get("searchString") == null ? "" : q.get("searchString").toLowerCase();
        int type = parse(q.get("dcpType"), -1);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : contents) {
            boolean typeOk = type < 0 || ((Number) c.get("contentType")).intValue() == type;
            if (typeOk && ((String) c.get("name")).toLowerCase().contains(text)) {
                found.add(c);
            }
        }
        return found;
    }

    private Map<String, Object> find(int id) {
        for (Map<String, Object> c : contents) {
            if (((Number) c.get("id")).intValue() == id) {
                return c;
            }
        }
        return null;
    }

    private static int parse(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
