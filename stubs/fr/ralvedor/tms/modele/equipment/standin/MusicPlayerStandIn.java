/*
 * Stand-in for a background-music player of the hall (a Kodi-style JSON-RPC 2.0 service over HTTP,
 * driven through HypervisorDao: Playlist.Clear/Add, Player.Open/SetRepeat/GetItem,
 * Application.GetProperties/SetMute, JSONRPC.Ping). It keeps its playlist, what it plays, the
 * repeat mode and the mute state, and answers each call from that state; when a login is set,
 * requests without those Basic credentials (the player's XBMC login and password) get HTTP 401. On
 * 127.0.0.1, port chosen by the test (the kodiPort setting). Not the maker's software: a test and
 * development double.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MusicPlayerStandIn implements AutoCloseable {

    private final HttpServer server;
    private final String credentials;
    public final List<String> playlist = new ArrayList<String>();
    /** Index in the playlist of the file playing, -1 when stopped. */
    public int playing = -1;
    public String repeat = "off";
    public boolean muted = false;

    /** login null: no credentials asked. */
    public MusicPlayerStandIn(int port, String login, String password) throws IOException {
        credentials = login == null ? null
                : "Basic " + Base64.getEncoder().encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (credentials != null && !credentials.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String reply;
        try {
            JSONObject request = new JSONObject(body);
            JSONObject answer = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
            Object result;
            synchronized (this) {
                result = call(request.getString("method"), request.optJSONObject("params"));
            }
            if (result == null) {
                answer.put("error", new JSONObject().put("code", -32601).put("message", "Method not found."));
            } else {
                answer.put("result", result);
            }
            reply = answer.toString();
        } catch (JSONException e) {
            reply = "{\"jsonrpc\":\"2.0\",\"error\":{\"code\":-32700,\"message\":\"Parse error.\"}}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The result of a call, or null for a method the player does not know. */
    private Object call(String method, JSONObject params) throws JSONException {
        switch (method) {
            case "JSONRPC.Ping":
                return "pong";
            case "Playlist.Clear":
                playlist.clear();
                playing = -1;
                return "OK";
            case "Playlist.Add":
                playlist.add(params.getJSONObject("item").getString("file"));
                return "OK";
            case "Player.Open":
                playing = playlist.isEmpty() ? -1 : 0;
                return "OK";
            case "Player.SetRepeat":
                repeat = params.getString("repeat");
                return "OK";
            case "Application.GetProperties":
                return new JSONObject().put("muted", muted);
            case "Application.SetMute":
                Object mute = params.get("mute");
                muted = "toggle".equals(mute) ? !muted : Boolean.TRUE.equals(mute);
                return muted;
            case "Player.GetItem":
                JSONObject item = playing < 0 ? new JSONObject().put("label", "").put("type", "unknown")
                        : new JSONObject().put("file", playlist.get(playing)).put("type", "song")
                                .put("label", playlist.get(playing).replaceAll(".*[/\\\\]", ""));
                return new JSONObject().put("item", item);
            default:
                return null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
