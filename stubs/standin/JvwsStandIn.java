/*
 * Stand-in for the JVWS ticketing web service of Arinasoft (SOAP 1.1 RPC, namespace urn:JVWSClient,
 * the Axis 1 port type NorlaLor.JVWSClientSOAPPortType), which this machine lacks. It
 * keeps its shows in memory per room and answers the getSchedule call from the request (iRemoteAddr
 * and threm1: the period as xsd:dateTime, iRic: the room): the shows whose start lies in
 * [from, to), as the Shows XML document in the return element. Other operations get a SOAP fault.
 * start() serves it on 127.0.0.1 (JDK HTTP server) at http://127.0.0.1:<port>/JVWSClient: the
 * ticketing type "Arinasoft" with the address http://127.0.0.1:<port>/JVWSClient?wsdl.
 * Run alone: java standin.JvwsStandIn [port]   (default 19015)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class JvwsStandIn implements AutoCloseable {

    public static final String PATH = "/JVWSClient";
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private static final class Show {
        int room;
        String filmId;
        String filmTitle;
        String depth;
        String version;
        Date start;
        Date end;
        int spectators;
        int capacity;
    }

    private final List<Show> shows = new CopyOnWriteArrayList<Show>();
    private final HttpServer server;

    public JvwsStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PATH, this::handle);
    }

    public JvwsStandIn start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Adds a show of a room. */
    public void addShow(int room, String filmId, String filmTitle, String depth, String version, Date start, Date end,
            int spectators, int capacity) {
        Show show = new Show();
        show.room = room;
        show.filmId = filmId;
        show.filmTitle = filmTitle;
        show.depth = depth;
        show.version = version;
        show.start = start;
        show.end = end;
        show.spectators = spectators;
        show.capacity = capacity;
        shows.add(show);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Element call;
            try (InputStream in = exchange.getRequestBody()) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document doc = dbf.newDocumentBuilder().parse(in);
                Element body = (Element) doc.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
                call = body == null ? null : child(body, null);
            } catch (Exception e) {
                reply(exchange, 500, fault("Bad request: " + e.getMessage()));
                return;
            }
            if (call == null || !"getSchedule".equals(call.getLocalName())) {
                reply(exchange, 500, fault("Operation not served: " + (call == null ? "none" : call.getLocalName())));
                return;
            }
            Date from;
            Date to;
            int room;
            try {
                DatatypeFactory factory = DatatypeFactory.newInstance();
                from = factory.newXMLGregorianCalendar(text(call, "iRemoteAddr")).toGregorianCalendar().getTime();
                to = factory.newXMLGregorianCalendar(text(call, "threm1")).toGregorianCalendar().getTime();
                room = Integer.parseInt(text(call, "iRic"));
            } catch (Exception e) {
                reply(exchange, 500, fault("Bad parameters: " + e.getMessage()));
                return;
            }
            StringBuilder xml = new StringBuilder("<Shows>");
            for (Show show : shows) {
                if (show.room == room && !show.start.before(from) && show.start.before(to)) {
                    xml.append("<Show><ShowStart>").append(dateTime(show.start)).append("</ShowStart><ShowEnd>")
                            .append(dateTime(show.end)).append("</ShowEnd><FilmId>").append(show.filmId)
                            .append("</FilmId><FilmTitle>").append(show.filmTitle).append("</FilmTitle><FilmDepth>")
                            .append(show.depth).append("</FilmDepth><FilmVersion>").append(show.version)
                            .append("</FilmVersion><SpectatorsNumber>").append(show.spectators)
                            .append("</SpectatorsNumber><AuditoriumCapacity>").append(show.capacity)
                            .append("</AuditoriumCapacity></Show>");
                }
            }
            xml.append("</Shows>");
            reply(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
                    + "\"><soapenv:Body><ns1:getScheduleResponse xmlns:ns1=\"urn:JVWSClient\"><return>"
                    + escape(xml.toString()) + "</return></ns1:getScheduleResponse></soapenv:Body></soapenv:Envelope>");
        } finally {
            exchange.close();
        }
    }

    private static String dateTime(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal).toXMLFormat();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        if (e == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return e.getTextContent().trim();
    }

    private static String fault(String message) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
                + "\"><soapenv:Body><soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(message)
                + "</faultstring></soapenv:Fault></soapenv:Body></soapenv:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19015;
        new JvwsStandIn(port).start();
        System.out.println("JVWS stand-in on http://127.0.0.1:" + port + PATH + "?wsdl");
    }
}
