/*
 * Stand-in for the ticketing systems that publish their programme as an XML file over HTTP, which
 * this machine lacks: "Standard XML" (a root of <Show> elements: AuditoriumNumber, FilmTitle,
 * FilmId, ShowStart, ShowEnd as yyyy-MM-dd'T'HH:mm, FilmVersion, FilmDepth, AuditoriumCapacity,
 * SpectatorsNumber) and "Tixos" (a root of <Seance> elements: Salle, nom_court_film, visa,
 * projection (N3D for 3D), Version, date, debut_seance, fin_seance, Capacite, places_restantes).
 * It keeps its programme in memory (TicketingProgramme) and writes the file on each request from
 * it; a request may ask for one auditorium with ?salle=N. start() serves it with the JDK HTTP
 * server on 127.0.0.1: http://127.0.0.1:<port>/standard.xml and http://127.0.0.1:<port>/tixos.xml,
 * the ticketing addresses of the types "Standard XML" and "Tixos".
 * Run alone: java standin.XmlScheduleStandIn [port]   (default 19029)
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class XmlScheduleStandIn extends TicketingProgramme {

    public static final String STANDARD_PATH = "/standard.xml";
    public static final String TIXOS_PATH = "/tixos.xml";

    private HttpServer server;

    /** Starts serving on 127.0.0.1:port (0 picks a free port); see getPort. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(STANDARD_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, standardXml(select(salle(exchange), (java.util.Date) null, null)));
            }
        });
        server.createContext(TIXOS_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, tixosXml(select(salle(exchange), (java.util.Date) null, null)));
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String salle(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("salle=")) {
                    return part.substring("salle=".length());
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, String xml) throws IOException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static String standardXml(List<Entry> entries) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Shows>\n");
        for (Entry entry : entries) {
            xml.append("  <Show>");
            element(xml, "AuditoriumNumber", entry.auditorium);
            element(xml, "FilmTitle", entry.filmTitle);
            element(xml, "FilmId", entry.filmId);
            element(xml, "ShowStart", format.format(entry.start));
            element(xml, "ShowEnd", format.format(entry.end));
            element(xml, "FilmVersion", entry.filmVersion);
            element(xml, "FilmDepth", entry.filmDepth);
            element(xml, "AuditoriumCapacity", String.valueOf(entry.capacity));
            element(xml, "SpectatorsNumber", String.valueOf(entry.spectators));
            xml.append("</Show>\n");
        }
        return xml.append("</Shows>\n").toString();
    }

    static String tixosXml(List<Entry> entries) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Seances>\n");
        for (Entry entry : entries) {
            xml.append("  <Seance>");
            element(xml, "Salle", entry.auditorium);
            element(xml, "nom_court_film", entry.filmTitle);
            element(xml, "visa", entry.filmId);
            element(xml, "projection", "3D".equals(entry.filmDepth) ? "N3D" : "N2D");
            element(xml, "Version", entry.filmVersion);
            element(xml, "date", day.format(entry.start));
            element(xml, "debut_seance", time.format(entry.start));
            element(xml, "fin_seance", time.format(entry.end));
            element(xml, "Capacite", String.valueOf(entry.capacity));
            element(xml, "places_restantes", String.valueOf(entry.capacity - entry.spectators));
            xml.append("</Seance>\n");
        }
        return xml.append("</Seances>\n").toString();
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>');
        if (value != null) {
            xml.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        xml.append("</").append(name).append('>');
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19029;
        XmlScheduleStandIn standIn = new XmlScheduleStandIn();
        standIn.start(port);
        System.out.println("XML schedule stand-in on http://127.0.0.1:" + port + STANDARD_PATH + " and " + TIXOS_PATH);
    }
}
