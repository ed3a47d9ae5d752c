/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a server connector over the JDK's com.sun.net.httpserver HttpServer / HttpsServer. For HTTPS it
 * reads its key store from the context parameters keystorePath, keystorePassword, keyPassword and
 * keystoreType (PKCS12 by default). Each call becomes a Request/Response handled by the next
 * restlet (the component's default host), and is logged on the context logger.
 */
package org.restlet;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.restlet.data.Disposition;
import org.restlet.data.MediaType;
import org.restlet.data.Method;
import org.restlet.data.Protocol;
import org.restlet.data.Reference;
import org.restlet.data.Status;
import org.restlet.representation.InputRepresentation;
import org.restlet.representation.Representation;

public class Server extends Restlet {

    private final Protocol protocol;
    private final String address;
    private final int port;
    private Restlet next;
    private HttpServer httpServer;
    private ExecutorService executor;

    public Server(Context context, Protocol protocol, String address, int port, Restlet next) {
        super(context);
        this.protocol = protocol;
        this.address = address;
        this.port = port;
        this.next = next;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    /** The port listened to (the actual one once started, when 0 was asked). */
    public int getPort() {
        return httpServer != null ? httpServer.getAddress().getPort() : port;
    }

    public void setNext(Restlet next) {
        this.next = next;
    }

    public synchronized void start() throws Exception {
        if (httpServer != null) {
            return;
        }
        InetSocketAddress bind = address == null ? new InetSocketAddress(port) : new InetSocketAddress(address, port);
        if (protocol == Protocol.HTTPS) {
            HttpsServer https = HttpsServer.create(bind, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(createSslContext()));
            httpServer = https;
        } else {
            httpServer = HttpServer.create(bind, 0);
        }
        executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::serve);
        httpServer.start();
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            executor.shutdown();
            httpServer = null;
        }
    }

    private SSLContext createSslContext() throws Exception {
        String path = getContext().getParameters().getFirstValue("keystorePath");
        String type = getContext().getParameters().getFirstValue("keystoreType", "PKCS12");
        char[] storePassword = getContext().getParameters().getFirstValue("keystorePassword", "").toCharArray();
        char[] keyPassword = getContext().getParameters().getFirstValue("keyPassword", new String(storePassword)).toCharArray();
        KeyStore keyStore = KeyStore.getInstance(type);
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, storePassword);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, keyPassword);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        return sslContext;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Headers headers = exchange.getRequestHeaders();
            String host = headers.getFirst("Host") == null ? "localhost:" + getPort() : headers.getFirst("Host");
            Reference ref = new Reference(protocol.getSchemeName() + "://" + host + exchange.getRequestURI().toString());
            Representation entity = null;
            String length = headers.getFirst("Content-Length");
            if ((length != null && Long.parseLong(length.trim()) > 0) || headers.getFirst("Transfer-Encoding") != null) {
                entity = new InputRepresentation(exchange.getRequestBody(), MediaType.valueOf(headers.getFirst("Content-Type")),
                        length == null ? Representation.UNKNOWN_SIZE : Long.parseLong(length.trim()));
                entity.setDisposition(Disposition.parse(headers.getFirst("Content-Disposition")));
            }
            Request request = new Request(Method.valueOf(exchange.getRequestMethod()), ref, entity);
            request.getClientInfo().setAddress(exchange.getRemoteAddress().getAddress().getHostAddress());
            Response response = new Response(request);
            try {
                handle(request, response);
            } catch (RuntimeException e) {
                getContext().getLogger().log(Level.WARNING, "Error while handling " + ref, e);
                response.setStatus(Status.SERVER_ERROR_INTERNAL);
                response.setEntity(null);
            }
            getContext().getLogger().info(request.getClientInfo().getAddress() + " " + request.getMethod() + " "
                    + ref.getPath() + " " + response.getStatus().getCode());
            send(exchange, response);
        } finally {
            exchange.close();
        }
    }

    @Override
    public void handle(Request request, Response response) {
        next.handle(request, response);
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        Representation entity = response.getEntity();
        int code = response.getStatus().getCode();
        if (entity == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        Headers out = exchange.getResponseHeaders();
        if (entity.getMediaType() != null) {
            String type = entity.getMediaType().getName();
            out.set("Content-Type", type.startsWith("text/") || type.endsWith("json") ? type + "; charset=UTF-8" : type);
        }
        if (entity.getDisposition() != null) {
            out.set("Content-Disposition", entity.getDisposition().format());
        }
        if (entity.getTag() != null) {
            out.set("ETag", entity.getTag().format());
        }
        long size = entity.getSize();
        exchange.sendResponseHeaders(code, size == 0 ? -1 : (size < 0 ? 0 : size));
        if (size != 0) {
            try (OutputStream body = exchange.getResponseBody()) {
                entity.write(body);
            }
        }
    }
}
