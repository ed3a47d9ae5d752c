/*
 * Plain stand-in for the OAuth 2 sign-in service of the mailbox (the token endpoint of the
 * Outlook/Gmail sign-in), which this machine lacks. It answers POST <path>token with a form
 * (grant_type authorization_code with code and code_verifier, or refresh_token with refresh_token)
 * by a JSON body {access_token, refresh_token, expires_in}, the tokens being made from the request;
 * a request without a code or refresh token is refused with 400. It signs nobody in: it only
 * answers. start() serves it with the JDK HTTP server on 127.0.0.1; the Outlook sign-in address
 * setting (outlookAuthUri) names http://127.0.0.1:<port>/.
 * Run alone: java standin.OAuthTokenStandIn [port]   (default 19030)
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class OAuthTokenStandIn {

    private HttpServer server;
    private int issued = 0;

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange.getRequestBody());
                String grant = form.get("grant_type");
                String seed = "authorization_code".equals(grant) ? form.get("code") : form.get("refresh_token");
                if (seed == null || seed.isEmpty()) {
                    answer(exchange, 400, "{\"error\":\"invalid_request\"}");
                    return;
                }
                int n;
                synchronized (OAuthTokenStandIn.this) {
                    n = ++issued;
                }
                answer(exchange, 200, "{\"access_token\":\"access-" + seed + "-" + n + "\",\"refresh_token\":\"refresh-" + seed
                        + "\",\"expires_in\":3600}");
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

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) > 0;) {
            body.write(buffer, 0, read);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        OAuthTokenStandIn standIn = new OAuthTokenStandIn();
        standIn.start(args.length > 0 ? Integer.parseInt(args[0]) : 19030);
        System.out.println("OAuth token stand-in on http://127.0.0.1:" + standIn.getPort() + "/token");
    }
}
