/*
 * Stand-in for the "Lss100" calibration probe whose measurement log CalibrationSession reads over
 * HTTP (http://<room's probe address>/log.csv): the probe appends one numbered record per reading
 * (description such as "SPL Left Low" or "Luminance", value and unit) and serves the whole log as
 * CSV with the labels Record Number, Description, Value, Units. On 127.0.0.1, port chosen by the
 * test (the probe address then names host:port). Not the maker's software: a test and development
 * double.
 */
package fr.ralvedor.tms.modele.equipment.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class Lss100ProbeStandIn implements AutoCloseable {

    private final HttpServer server;
    private final StringBuilder log = new StringBuilder("Record Number,Description,Value,Units\n");
    private int lastRecord = 0;

    public Lss100ProbeStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/log.csv", this::handle);
        server.start();
    }

    /** Appends a reading to the log and returns its record number. */
    public synchronized int record(String description, double value, String units) {
        lastRecord++;
        log.append(lastRecord).append(',').append(description).append(',').append(value).append(',').append(units).append('\n');
        return lastRecord;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = log.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "text/csv; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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
