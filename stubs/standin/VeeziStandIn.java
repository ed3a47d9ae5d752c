/*
 * Stand-in for the Veezi ticketing REST service, which this machine lacks. It keeps its sessions in
 * memory per screen and answers GET <base>/schedulewithfilters/<start>/<end> (yyyyMMddHHmmss) from
 * the request: the sessions whose start lies in [start, end), grouped by screen, as the XML schedule
 * of the Vista projection data contract. A request without the access token in the
 * X-VeeziAccessToken header gets 401. start() serves it on 127.0.0.1 (JDK HTTP server) at
 * http://127.0.0.1:<port>/veezi: the ticketing type "Veezi" with that address and the token as
 * login.
 * Run alone: java standin.VeeziStandIn [port] [token]   (default 19013, "token")
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VeeziStandIn implements AutoCloseable {

    public static final String PATH = "/veezi";
    private static final String NS = "http://schemas.datacontract.org/2004/07/WsVistaProjection";

    private static final class Session {
        int screen;
        String filmId;
        String filmName;
        String attributes;
        Date start;
        Date end;
        int sold;
        int available;
    }

    private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private final String token;
    private final HttpServer server;

    public VeeziStandIn(int port, String token) throws IOException {
        this.token = token;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PATH, this::handle);
    }

    public VeeziStandIn start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Adds a session of a screen. */
    public void addSession(int screen, String filmId, String filmName, String attributes, Date start, Date end,
            int sold, int available) {
        Session session = new Session();
        session.screen = screen;
        session.filmId = filmId;
        session.filmName = filmName;
        session.attributes = attributes;
        session.start = start;
        session.end = end;
        session.sold = sold;
        session.available = available;
        sessions.add(session);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!token.equals(exchange.getRequestHeaders().getFirst("X-VeeziAccessToken"))) {
                reply(exchange, 401, "<Error>Invalid access token</Error>");
                return;
            }
            String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
            // "", "schedulewithfilters", start, end
            if (parts.length != 4 || !"schedulewithfilters".equalsIgnoreCase(parts[1])) {
                reply(exchange, 404, "<Error>Unknown resource</Error>");
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date from;
            Date to;
            try {
                from = format.parse(parts[2]);
                to = format.parse(parts[3]);
            } catch (ParseException e) {
                reply(exchange, 400, "<Error>Bad period</Error>");
                return;
            }
            Map<Integer, StringBuilder> byScreen = new TreeMap<Integer, StringBuilder>();
            for (Session s : sessions) {
                if (s.start.before(from) || !s.start.before(to)) {
                    continue;
                }
                StringBuilder xml = byScreen.get(s.screen);
                if (xml == null) {
                    xml = new StringBuilder();
                    byScreen.put(s.screen, xml);
                }
                xml.append("<Session><FilmId>").append(escape(s.filmId)).append("</FilmId><FilmName>")
                        .append(escape(s.filmName)).append("</FilmName><SessionAttributes>").append(escape(s.attributes))
                        .append("</SessionAttributes><SessionCompleteString>").append(format.format(s.end))
                        .append("</SessionCompleteString><SessionStartString>").append(format.format(s.start))
                        .append("</SessionStartString><TotalSeatsAvailable>").append(s.available)
                        .append("</TotalSeatsAvailable><TotalSeatsSold>").append(s.sold).append("</TotalSeatsSold></Session>");
            }
            StringBuilder xml = new StringBuilder("<Schedule xmlns=\"" + NS + "\"><Screens>");
            for (Map.Entry<Integer, StringBuilder> e : byScreen.entrySet()) {
                xml.append("<Screen><ScreenNumber>").append(e.getKey()).append("</ScreenNumber><Sessions>")
                        .append(e.getValue()).append("</Sessions></Screen>");
            }
            reply(exchange, 200, xml.append("</Screens></Schedule>").toString());
        } finally {
            exchange.close();
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19013;
        String token = args.length > 1 ? args[1] : "token";
        new VeeziStandIn(port, token).start();
        System.out.println("Veezi stand-in on http://127.0.0.1:" + port + PATH + " (token " + token + ")");
    }
}
