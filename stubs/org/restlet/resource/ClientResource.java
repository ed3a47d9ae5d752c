/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the client side of one resource URI: get() and put(), through a Client connector. A response
 * with an error status throws a ResourceException.
 */
package org.restlet.resource;

import java.io.IOException;
import java.net.URI;

import org.restlet.Client;
import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.ChallengeScheme;
import org.restlet.data.Method;
import org.restlet.data.Protocol;
import org.restlet.representation.Representation;

public class ClientResource {

    private final String uri;
    private ChallengeScheme scheme;
    private String identifier;
    private String secret;

    public ClientResource(String uri) {
        this.uri = uri;
    }

    public ClientResource(URI uri) {
        this(uri.toString());
    }

    public void setChallengeResponse(ChallengeScheme scheme, String identifier, String secret) {
        this.scheme = scheme;
        this.identifier = identifier;
        this.secret = secret;
    }

    public Representation get() {
        return call(Method.GET, null);
    }

    public Representation put(Representation entity) {
        return call(Method.PUT, entity);
    }

    private Representation call(Method method, Representation entity) {
        Request request = new Request(method, uri);
        request.setEntity(entity);
        if (scheme != null) {
            request.setChallengeResponse(scheme, identifier, secret);
        }
        Protocol protocol = uri.startsWith("https:") ? Protocol.HTTPS : Protocol.HTTP;
        Response response = new Client(new Context(), protocol).handle(request);
        if (response.getStatus().isError()) {
            String message = null;
            try {
                message = response.getEntity() == null ? null : response.getEntity().getText();
            } catch (IOException e) {
                // The status alone describes the failure.
            }
            throw new ResourceException(response.getStatus(), message);
        }
        return response.getEntity();
    }
}
