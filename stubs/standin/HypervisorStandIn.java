/*
 * Stand-in for the hypervisor (the head office's supervision service, <account>.hypervisor-service.example)
 * that the TMS reports to and takes orders from, which this machine lacks. One HTTPS port on
 * 127.0.0.1 (certificate of LocalTls) serves, as the real host does behind its front end:
 *  - the REST service under /WebServicePos/: the three-step login (POST loginCinema with account,
 *    cinema and password gives a first token; GET workstation with that token in the Accept header
 *    lists the workstations, SVTMS among them; POST login as SVTMS gives the session token), then
 *    every other call must carry "token<session token>" in its Accept header or gets 403. POST and
 *    PUT bodies (gunzipped when gzip) are kept per path; GET answers what answer(path, json) set
 *    ("[]" otherwise; version/tms answers 1 and needs no token);
 *  - the pack files under /files/<login>/upload/<id>.zip, with Basic authentication;
 *  - once share(folder) names the head office's file server's folder (the SFTP stand-in serves
 *    its <login> subfolder), the checks of the DCP uploads: /share/md5?path=<login>/upload/<name>
 *    (or /share/md5/<path>) answers that file's MD5, /share/getContentList?path=<folder> lists
 *    the folder's files as [{fileName, md5}];
 *  - the WebSocket end (any other path asked with Upgrade: websocket): it keeps what the TMS sends
 *    (its loginTMS message, its answers and statuses) and sends the actions given to send(json).
 * The program reaches it through its settings hypervisorHost=127.0.0.1:<port> (REST and WebSocket)
 * and hypervisorServerAddress=127.0.0.1:<port> (pack files), the certificate being trusted by the
 * JVM's defaults (trustByDefault()). Not the maker's software: a test and development double.
 * Run alone: java standin.HypervisorStandIn [port] [account] [cinemaId] [password]
 *   (default 19443 demo 1 secret; pack files login demo / secret).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class HypervisorStandIn implements AutoCloseable {

    private static final String WORKSTATIONS = "[{\"name\":\"CAISSE1\",\"id\":3,\"deviceuuid\":\"dev-3\"},"
            + "{\"name\":\"SVTMS\",\"id\":7,\"deviceuuid\":\"dev-7\"}]";

    private final String account;
    private final String cinemaId;
    private final String password;
    private final String filesLogin;
    private final String filesPassword;
    private final ServerSocket front;
    private final HttpServer rest;
    private final Sockets webSocket;
    private volatile boolean running = true;
    private volatile String cinemaToken;
    private volatile String sessionToken;
    private int tokens;

    /** Completed three-step logins. */
    public volatile int logins;
    /** Bodies of the POST and PUT calls, by path below /WebServicePos/ (e.g. tmscpl/addCpl). */
    public final Map<String, List<String>> posted = new ConcurrentHashMap<String, List<String>>();
    /** Every REST call, as "METHOD path?query". */
    public final List<String> requests = new ArrayList<String>();
    /** Messages received on the WebSocket end. */
    public final List<String> received = new ArrayList<String>();
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private volatile File share;

    public HypervisorStandIn(int port, String account, String cinemaId, String password, String filesLogin, String filesPassword)
            throws Exception {
        this.account = account;
        this.cinemaId = cinemaId;
        this.password = password;
        this.filesLogin = filesLogin;
        this.filesPassword = filesPassword;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        rest = HttpServer.create(new InetSocketAddress(local, 0), 20);
        rest.createContext("/", this::handle);
        rest.start();
        webSocket = new Sockets(new InetSocketAddress(local, 0));
        webSocket.setReuseAddr(true);
        webSocket.start();
        synchronized (webSocket) {
            while (webSocket.getPort() == 0 || !webSocket.started) {
                webSocket.wait(100);
            }
        }
        front = LocalTls.serverContext().getServerSocketFactory().createServerSocket(port, 50, local);
        Thread t = new Thread(this::acceptLoop, "hypervisor-standin");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return front.getLocalPort();
    }

    /** The value of the hypervisorHost and hypervisorServerAddress settings. */
    public String getHost() {
        return "127.0.0.1:" + getPort();
    }

    /** What a GET of this path (below /WebServicePos/, without query) answers. */
    public void answer(String path, String json) {
        answers.put(path, json);
    }

    /** A pack file served at /files/<files login>/upload/<name>. */
    public void putFile(String name, byte[] content) {
        files.put("/files/" + filesLogin + "/upload/" + name, content);
    }

    /** The folder of the head office's file server that /share answers from (null: none). */
    public void share(File folder) {
        share = folder;
    }

    /** Forgets what was received, answered and logged in, for a new run on the same port. */
    public void reset() {
        cinemaToken = null;
        sessionToken = null;
        logins = 0;
        posted.clear();
        answers.clear();
        files.clear();
        share = null;
        synchronized (requests) {
            requests.clear();
        }
        synchronized (received) {
            received.clear();
        }
    }

    /** The session token ends: the next call gets 403 until the TMS logs in again. */
    public void expireSession() {
        sessionToken = null;
    }

    public List<String> posted(String path) {
        List<String> bodies = posted.get(path);
        return bodies == null ? new ArrayList<String>() : bodies;
    }

    /** Sends an action to every TMS connected to the WebSocket end. */
    public void send(String json) {
        webSocket.broadcast(json);
    }

    /** Number of TMS connected to the WebSocket end. */
    public int connections() {
        return webSocket.getConnections().size();
    }

    /** Waits for a received WebSocket message that contains the text, and returns it (null after the timeout). */
    public String awaitReceived(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (String message : received) {
                    if (message.contains(text)) {
                        return message;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    /**
     * Makes the JVM's default trust (default SSL context, HttpsURLConnection, and the default trust
     * store that OkHttp reads) trust the stand-ins' certificate, as a real host's certificate is
     * trusted through the system's authorities.
     */
    public static void trustByDefault() throws Exception {
        Certificate certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(LocalTls.certificatePem().getBytes(StandardCharsets.US_ASCII)));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("standin", certificate);
        File file = File.createTempFile("standin-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "standin".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @Override
    public void close() throws Exception {
        running = false;
        front.close();
        rest.stop(0);
        webSocket.stop(1000);
    }

    // ---- front end: TLS, then the request goes to the REST service or to the WebSocket end ----

    private void acceptLoop() {
        while (running) {
            try {
                Socket client = front.accept();
                Thread t = new Thread(() -> route(client), "hypervisor-standin-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void route(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase();
            int port = text.contains("\nupgrade: websocket") ? webSocket.getPort() : rest.getAddress().getPort();
            Socket backend = new Socket("127.0.0.1", port);
            backend.getOutputStream().write(head.toByteArray());
            Thread back = new Thread(() -> pipe(backend, client), "hypervisor-standin-pipe");
            back.setDaemon(true);
            back.start();
            pipe(client, backend);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // The other side closed.
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // Already closed.
        }
    }

    // ---- REST service and pack files ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String fullPath = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (fullPath.startsWith("/share/") && share != null) {
            Map<String, String> params = form(query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8));
            File file = new File(share, params.containsKey("path") ? params.get("path") : fullPath.replaceFirst("^/share/md5/", ""));
            if (fullPath.equals("/share/getContentList")) {
                StringBuilder json = new StringBuilder("[");
                File[] children = file.listFiles();
                for (File child : children == null ? new File[0] : children) {
                    if (child.isFile()) {
                        json.append(json.length() > 1 ? "," : "").append("{\"fileName\":\"").append(child.getName())
                                .append("\",\"md5\":\"").append(md5(child)).append("\"}");
                    }
                }
                reply(exchange, 200, json.append("]").toString());
            } else {
                reply(exchange, file.isFile() ? 200 : 404, file.isFile() ? md5(file) : "");
            }
            return;
        }
        if (fullPath.startsWith("/files/")) {
            String expected = "Basic " + Base64.getEncoder().encodeToString((filesLogin + ":" + filesPassword).getBytes(StandardCharsets.UTF_8));
            byte[] content = files.get(fullPath);
            if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, "");
            } else if (content == null) {
                reply(exchange, 404, "");
            } else {
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                exchange.sendResponseHeaders(200, content.length);
                exchange.getResponseBody().write(content);
                exchange.close();
            }
            return;
        }
        String path = fullPath.replaceFirst("^/WebServicePos/*", "").replaceAll("/+", "/").replaceFirst("^/", "");
        synchronized (requests) {
            requests.add(method + " " + path + (query == null ? "" : "?" + query));
        }
        String accept = String.join(",", exchange.getRequestHeaders().getOrDefault("Accept", new ArrayList<String>()));
        if (path.equals("loginCinema") && method.equals("POST")) {
            Map<String, String> form = form(body);
            if (account.equals(form.get("account")) && cinemaId.equals(form.get("cinema")) && password.equals(form.get("password"))) {
                cinemaToken = "cinema" + (++tokens);
                reply(exchange, 200, cinemaToken);
            } else {
                reply(exchange, 401, "");
            }
        } else if (path.equals("workstation") && method.equals("GET")) {
            reply(exchange, cinemaToken != null && accept.contains("token" + cinemaToken) ? 200 : 403, WORKSTATIONS);
        } else if (path.equals("login") && method.equals("POST")) {
            Map<String, String> form = form(body);
            if (cinemaToken != null && accept.contains("token" + cinemaToken) && "SVTMS".equals(form.get("login"))
                    && "7".equals(form.get("workstationid")) && "dev-7".equals(form.get("deviceuuid"))) {
                sessionToken = "session" + (++tokens);
                logins++;
                reply(exchange, 200, sessionToken);
            } else {
                reply(exchange, 403, "");
            }
        } else if (path.equals("version/tms")) {
            String version = answers.get(path);
            reply(exchange, 200, version == null ? "1" : version);
        } else if (sessionToken == null || !accept.contains("token" + sessionToken)) {
            reply(exchange, 403, "");
        } else if (method.equals("GET")) {
            String json = answers.get(path);
            reply(exchange, 200, json == null ? "[]" : json);
        } else {
            if (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            posted.computeIfAbsent(path, k -> new ArrayList<String>()).add(new String(body, StandardCharsets.UTF_8));
            reply(exchange, 200, "");
        }
    }

    private static String md5(File file) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    // ---- WebSocket end ----

    private final class Sockets extends WebSocketServer {

        volatile boolean started;

        Sockets(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            synchronized (received) {
                received.add(message);
                received.notifyAll();
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        @Override
        public void onStart() {
            synchronized (this) {
                started = true;
                notifyAll();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19443;
        String account = args.length > 1 ? args[1] : "demo";
        String cinema = args.length > 2 ? args[2] : "1";
        String password = args.length > 3 ? args[3] : "secret";
        HypervisorStandIn standIn = new HypervisorStandIn(port, account, cinema, password, "demo", "secret");
        System.out.println("Hypervisor stand-in on https://" + standIn.getHost() + "/WebServicePos/ (hypervisorHost=" + standIn.getHost() + ")");
        Thread.currentThread().join();
    }
}
