/*
 * Stand-in for the Ready Theater Systems POS showtime export, which this machine lacks: the POS
 * publishes its programme as one XML document (rtnshowtime: film titles with name, length in
 * minutes and RTS code, each with its shows per screen, date MMddyyyy and time HHmm). It keeps its
 * titles and shows in memory and answers GET http://127.0.0.1:<port>/pos/showtimes.xml with the
 * document built from them (JDK HTTP server): the ticketing type "Ready Theater Systems" with that
 * address.
 * Run alone: java standin.ReadyTheaterStandIn [port]   (default 19014)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReadyTheaterStandIn implements AutoCloseable {

    public static final String PATH = "/pos/showtimes.xml";

    /** A film title and its shows. */
    public static final class Title {
        final String name;
        final int length;
        final String rtsCode;
        final List<int[]> screens = new ArrayList<int[]>();
        final List<Date> starts = new ArrayList<Date>();

        Title(String name, int length, String rtsCode) {
            this.name = name;
            this.length = length;
            this.rtsCode = rtsCode;
        }

        /** Adds a show of this title on a screen. */
        public synchronized Title addShow(int screen, Date start) {
            screens.add(new int[] {screen});
            starts.add(start);
            return this;
        }
    }

    private final List<Title> titles = new CopyOnWriteArrayList<Title>();
    private final HttpServer server;

    public ReadyTheaterStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext(PATH, this::handle);
    }

    public ReadyTheaterStandIn start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Adds a film title (length in minutes) to the programme. */
    public Title addTitle(String name, int length, String rtsCode) {
        Title title = new Title(name, length, rtsCode);
        titles.add(title);
        return title;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            SimpleDateFormat day = new SimpleDateFormat("MMddyyyy");
            SimpleDateFormat time = new SimpleDateFormat("HHmm");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rtnshowtime>");
            for (Title title : titles) {
                xml.append("<filmtitle name=\"").append(escape(title.name)).append("\" length=\"").append(title.length)
                        .append("\" rtsCode=\"").append(escape(title.rtsCode)).append("\">");
                synchronized (title) {
                    for (int i = 0; i < title.starts.size(); i++) {
                        xml.append("\n<show screen=\"").append(title.screens.get(i)[0]).append("\" date=\"")
                                .append(day.format(title.starts.get(i))).append("\" time=\"")
                                .append(time.format(title.starts.get(i))).append("\"/>");
                    }
                }
                xml.append("</filmtitle>\n");
            }
            byte[] bytes = xml.append("</rtnshowtime>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19014;
        new ReadyTheaterStandIn(port).start();
        System.out.println("Ready Theater Systems stand-in on http://127.0.0.1:" + port + PATH);
    }
}
