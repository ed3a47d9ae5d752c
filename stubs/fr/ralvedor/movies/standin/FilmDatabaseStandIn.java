/*
 * Stand-in for the film database service that the poster search of the inventory queries (the
 * setting filmDatabaseUrl, by default http://webservices.allocine.fr/monnaieservices/), which this
 * machine cannot reach. It keeps its films in memory (id, title, director, year, poster image) and
 * answers from the request, on 127.0.0.1: recherche.xml?motcle=<words> lists as <recherche><film>
 * (idfilm, titre, realisateur, anneeproduction) the films whose title contains the words, ignoring
 * case; film.xml?cfilm=<id> describes one film as <film> with its poster address in
 * <grandeaffiche>; poster/<id> serves that poster. The program reaches it with
 * filmDatabaseUrl=http://127.0.0.1:<port>/monnaieservices/ in config.properties.
 * Run alone: java fr.ralvedor.movies.standin.FilmDatabaseStandIn [port]   (default 19030)
 */
package fr.ralvedor.movies.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class FilmDatabaseStandIn implements AutoCloseable {

    public static final String PATH = "/monnaieservices/";

    private static final class Film {
        final String title, director, year;
        final byte[] poster;

        Film(String title, String director, String year, byte[] poster) {
            this.title = title;
            this.director = director;
            this.year = year;
            this.poster = poster;
        }
    }

    private final Map<String, Film> films = new ConcurrentHashMap<String, Film>();
    private final HttpServer server;

    public FilmDatabaseStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address to give the program (setting filmDatabaseUrl). */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    /** Adds a film; poster may be null (the film then has no poster address). */
    public void addFilm(String id, String title, String director, String year, byte[] poster) {
        films.put(id, new Film(title, director, year, poster));
    }

    /** A PNG poster of the given size and colour, for films added without a real image. */
    public static byte[] poster(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring(PATH.length());
        String query = exchange.getRequestURI().getRawQuery();
        if (page.equals("recherche.xml")) {
            String words = param(query, "motcle").toLowerCase(Locale.ROOT);
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><recherche>");
            for (Map.Entry<String, Film> e : films.entrySet()) {
                Film f = e.getValue();
                if (f.title.toLowerCase(Locale.ROOT).contains(words)) {
                    xml.append("<film><idfilm>").append(e.getKey()).append("</idfilm><titre>").append(escape(f.title))
                            .append("</titre><realisateur>").append(escape(f.director))
                            .append("</realisateur><anneeproduction>").append(f.year).append("</anneeproduction></film>");
                }
            }
            send(exchange, 200, "text/xml", xml.append("</recherche>").toString().getBytes("ISO-8859-1"));
        } else if (page.equals("film.xml")) {
            String id = param(query, "cfilm");
            Film f = films.get(id);
            if (f == null) {
                send(exchange, 404, "text/plain", "no such film".getBytes("ISO-8859-1"));
                return;
            }
            String poster = f.poster == null ? "" : "http://127.0.0.1:" + getPort() + PATH + "poster/" + id;
            String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><film><idfilm>" + id + "</idfilm><titre>"
                    + escape(f.title) + "</titre><disreal>" + escape(f.director) + "</disreal><grandeaffiche>" + poster
                    + "</grandeaffiche></film>";
            send(exchange, 200, "text/xml", xml.getBytes("ISO-8859-1"));
        } else if (page.startsWith("poster/") && films.containsKey(page.substring(7))
                && films.get(page.substring(7)).poster != null) {
            send(exchange, 200, "image/png", films.get(page.substring(7)).poster);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("ISO-8859-1"));
        }
    }

    private static String param(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1");
                }
            }
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        FilmDatabaseStandIn standIn = new FilmDatabaseStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 19030);
        standIn.addFilm("1001", "Le Grand Voyage", "A. Martin", "2011", poster(300, 400, Color.BLUE));
        standIn.addFilm("1002", "Voyage au centre", "B. Durand", "2008", poster(300, 400, Color.RED));
        System.out.println("Film database stand-in at " + standIn.getUrl());
    }
}
