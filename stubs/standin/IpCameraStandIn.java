/*
 * Stand-in for an IP camera's snapshot page, which this machine lacks, as the supervision wall's
 * camera tab reads it (TmsModelFacade.downloadImage: an HTTP GET of the camera's image address,
 * with Basic credentials when the address carries user:password@). It serves on 127.0.0.1 and
 * answers every GET with a JPEG snapshot drawn in memory, numbered by request; with a login set,
 * a request without the matching credentials gets 401. Not a camera maker's software.
 * The camera's image address: http://127.0.0.1:<port>/snapshot.jpg
 * Run alone: java standin.IpCameraStandIn [port]   (default 18080)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

public final class IpCameraStandIn implements AutoCloseable {

    /** The snapshots served so far. */
    public volatile int snapshots;
    private final String credentials;
    private final HttpServer server;

    /** login: "user:password", or null for a camera open to all. */
    public IpCameraStandIn(int port, String login) throws IOException {
        credentials = login == null ? null : "Basic " + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            if (credentials != null && !credentials.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.drawString("snapshot " + (snapshots + 1), 10, 45);
            g.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, jpeg.size());
            exchange.getResponseBody().write(jpeg.toByteArray());
            snapshots++;
        } finally {
            exchange.close();
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        IpCameraStandIn camera = new IpCameraStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 18080, null);
        System.out.println("IP camera stand-in on http://127.0.0.1:" + camera.getPort() + "/snapshot.jpg");
        Thread.sleep(Long.MAX_VALUE);
    }
}
