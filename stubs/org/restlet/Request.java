/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a call's request: method, URI, body, client, and for client calls the credentials to send.
 */
package org.restlet;

import org.restlet.data.ChallengeScheme;
import org.restlet.data.ClientInfo;
import org.restlet.data.Method;
import org.restlet.data.Reference;
import org.restlet.representation.Representation;

public class Request {

    private final Method method;
    private final Reference resourceRef;
    private Representation entity;
    private final ClientInfo clientInfo = new ClientInfo();
    private ChallengeScheme challengeScheme;
    private String identifier;
    private String secret;

    public Request(Method method, String resourceUri) {
        this(method, new Reference(resourceUri), null);
    }

    public Request(Method method, Reference resourceRef, Representation entity) {
        this.method = method;
        this.resourceRef = resourceRef;
        this.entity = entity;
    }

    public Method getMethod() {
        return method;
    }

    public Reference getResourceRef() {
        return resourceRef;
    }

    public Representation getEntity() {
        return entity;
    }

    public void setEntity(Representation entity) {
        this.entity = entity;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    /** Credentials that a client sends with this request. */
    public void setChallengeResponse(ChallengeScheme scheme, String identifier, String secret) {
        this.challengeScheme = scheme;
        this.identifier = identifier;
        this.secret = secret;
    }

    /** The Authorization header value of the credentials, or null. */
    public String getAuthorization() {
        if (challengeScheme == null) {
            return null;
        }
        String pair = identifier + ":" + secret;
        return challengeScheme.getTechnicalName() + " "
                + java.util.Base64.getEncoder().encodeToString(pair.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
