/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a client connector over the JDK's HttpURLConnection (HTTPS uses the JVM's default SSL
 * settings). The request body goes out with its Content-Type and Content-Disposition; the
 * response body (the error body for an error status) is left open for the caller to read.
 */
package org.restlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.restlet.data.Disposition;
import org.restlet.data.MediaType;
import org.restlet.data.Protocol;
import org.restlet.data.Status;
import org.restlet.representation.InputRepresentation;
import org.restlet.representation.Representation;

public class Client extends Restlet {

    private final Protocol protocol;

    public Client(Context context, Protocol protocol) {
        super(context);
        this.protocol = protocol;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    /** Sends the request and returns its response; an I/O failure is thrown unchecked. */
    public Response handle(Request request) {
        Response response = new Response(request);
        handle(request, response);
        return response;
    }

    @Override
    public void handle(Request request, Response response) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getResourceRef().toString()).openConnection();
            conn.setRequestMethod(request.getMethod().getName());
            if (request.getAuthorization() != null) {
                conn.setRequestProperty("Authorization", request.getAuthorization());
            }
            Representation entity = request.getEntity();
            if (entity != null) {
                conn.setDoOutput(true);
                if (entity.getMediaType() != null) {
                    conn.setRequestProperty("Content-Type", entity.getMediaType().getName());
                }
                if (entity.getDisposition() != null) {
                    conn.setRequestProperty("Content-Disposition", entity.getDisposition().format());
                }
                if (entity.getSize() >= 0) {
                    conn.setFixedLengthStreamingMode(entity.getSize());
                } else {
                    conn.setChunkedStreamingMode(0);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    entity.write(out);
                }
            }
            int code = conn.getResponseCode();
            response.setStatus(new Status(code));
            InputStream body = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (body != null) {
                Representation result = new InputRepresentation(body, MediaType.valueOf(conn.getContentType()),
                        conn.getContentLengthLong());
                result.setDisposition(Disposition.parse(conn.getHeaderField("Content-Disposition")));
                response.setEntity(result);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
