/*
 * Stand-in for the lobby-display content server's PHP services that TmsServerClient calls
 * (http://<displayUrl>/composantCDM/tms/*.php): it keeps models, layouts (designs), displays,
 * schedules and uploaded media, and answers each page from the request, with the XML documents
 * read by the com.solvelia.cinedigitaldisplay replacements. On 127.0.0.1, port chosen by the test
 * (the displayUrl setting names host:port).
 */
package fr.ralvedor.tms.modele.equipment.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DisplayServerStandIn implements AutoCloseable {

    /** A zone of a model: name, region and type (texte, textehtml, image, video, film, carton...). */
    public static final class Property {
        public final String name;
        public final String region;
        public final String type;

        public Property(String name, String region, String type) {
            this.name = name;
            this.region = region;
            this.type = type;
        }
    }

    /** A planned design: id, design, display, dates (ms) and order. */
    public static final class Schedule {
        public final long id;
        public final String design;
        public final String display;
        public final long from;
        public final long to;
        public final long order;

        Schedule(long id, String design, String display, long from, long to, long order) {
            this.id = id;
            this.design = design;
            this.display = display;
            this.from = from;
            this.to = to;
            this.order = order;
        }
    }

    private final HttpServer server;
    private final File storage;
    public final Map<String, List<Property>> models = new LinkedHashMap<String, List<Property>>();
    /** Layout (design) name to its model. */
    public final Map<String, String> layouts = new LinkedHashMap<String, String>();
    /** Display name to {IP, MAC}. */
    public final Map<String, String[]> displays = new LinkedHashMap<String, String[]>();
    public final Map<Long, Schedule> schedules = new LinkedHashMap<Long, Schedule>();
    /** Stored file name to its path. */
    public final Map<String, File> media = new LinkedHashMap<String, File>();
    public final List<String> refreshedLayouts = new ArrayList<String>();
    public final List<String> refreshedPlayers = new ArrayList<String>();
    private long nextId = 1;

    public DisplayServerStandIn(int port, File storage) throws IOException {
        this.storage = storage;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/composantCDM/tms/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String reply;
        synchronized (this) {
            reply = answer(page, q);
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String page, Map<String, String> q) throws IOException {
        switch (page) {
            case "getModelList.php": {
                StringBuilder xml = new StringBuilder("<models>");
                for (Map.Entry<String, List<Property>> model : models.entrySet()) {
                    xml.append("<model name=\"").append(esc(model.getKey())).append("\" transition=\"1\"><properties>");
                    for (Property p : model.getValue()) {
                        xml.append("<property propertyName=\"").append(esc(p.name)).append("\" regionName=\"").append(esc(p.region))
                                .append("\" type=\"").append(esc(p.type)).append("\"/>");
                    }
                    xml.append("</properties></model>");
                }
                return xml.append("</models>").toString();
            }
            case "getDesignsFixes.php": {
                StringBuilder xml = new StringBuilder("<designsFixes>");
                for (String layout : layouts.keySet()) {
                    xml.append("<designFixe name=\"").append(esc(layout)).append("\"/>");
                }
                return xml.append("</designsFixes>").toString();
            }
            case "getDisplayList.php": {
                StringBuilder xml = new StringBuilder("<displays>");
                for (Map.Entry<String, String[]> d : displays.entrySet()) {
                    xml.append("<display name=\"").append(esc(d.getKey())).append("\" IP=\"").append(esc(d.getValue()[0]))
                            .append("\" macaddress=\"").append(esc(d.getValue()[1])).append("\"/>");
                }
                return xml.append("</displays>").toString();
            }
            case "getTransitionList.php":
                return "<transitions><transition nom=\"Fondu\" type=\"fade\" in=\"1\" out=\"1\"/>"
                        + "<transition nom=\"Glissement\" type=\"fly\" in=\"1\" out=\"0\"/></transitions>";
            case "getPlanif.php": {
                String display = q.get("afficheur");
                long from = Long.parseLong(q.get("datedebut"));
                long to = Long.parseLong(q.get("datefin"));
                StringBuilder xml = new StringBuilder("<display name=\"").append(esc(display)).append("\">");
                for (Schedule s : schedules.values()) {
                    if (s.display.equals(display) && s.to >= from && s.from <= to) {
                        xml.append("<schedule eventID=\"").append(s.id).append("\" design=\"").append(esc(s.design))
                                .append("\" fromDT=\"").append(s.from).append("\" toDT=\"").append(s.to).append("\" order=\"")
                                .append(s.order).append("\" repeat=\"\" repeatfrequency=\"0\" repeatuntil=\"0\"/>");
                    }
                }
                return xml.append("</display>").toString();
            }
            case "ajouterPlanif.php": {
                String design = q.get("design");
                String display = q.get("afficheur");
                if (!layouts.containsKey(design) || !displays.containsKey(display)) {
                    return "false : design ou afficheur inconnu";
                }
                long id = nextId++;
                schedules.put(id, new Schedule(id, design, display, Long.parseLong(q.get("datedebut")), Long.parseLong(q.get("datefin")),
                        Long.parseLong(q.get("ordre"))));
                return String.valueOf(id);
            }
            case "supprimerPlanif.php":
                return schedules.remove(Long.parseLong(q.get("eventid"))) != null ? "ok" : "Planification inconnue";
            case "createLayoutModele.php": {
                String layout = q.get("layout");
                if ("supprimer".equals(q.get("action"))) {
                    return layouts.remove(layout) != null ? "ok" : "Le layout n'existe pas, impossible de le supprimer";
                }
                if (layouts.containsKey(layout)) {
                    return "Le layout existe deja";
                }
                if (!models.containsKey(q.get("modele"))) {
                    return "Modele inconnu";
                }
                layouts.put(layout, q.get("modele"));
                return "ok";
            }
            case "refreshLayout.php":
                if (!layouts.containsKey(q.get("layout"))) {
                    return "Layout inconnu";
                }
                refreshedLayouts.add(q.get("layout"));
                return "ok";
            case "refreshPlayer.php":
                refreshedPlayers.add(q.containsKey("afficheur") ? q.get("afficheur") : "*");
                return "ok";
            case "uploadMedia.php": {
                File source = new File(q.get("chemin"));
                if (!source.isFile()) {
                    return "Fichier introuvable : " + source;
                }
                File stored = new File(storage, q.get("type") + "_" + source.getName());
                Files.copy(source.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
                media.put(stored.getName(), stored);
                return stored.getPath();
            }
            case "deleteMedia.php": {
                File stored = media.remove(q.get("storedAs"));
                if (stored == null) {
                    return "Media not found";
                }
                Files.deleteIfExists(stored.toPath());
                return "ok";
            }
            default:
                return "Page inconnue : " + page;
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
