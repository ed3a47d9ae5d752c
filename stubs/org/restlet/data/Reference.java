/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the URI of a request. A server keeps in it the part of the path already routed (the base), so
 * that each router matches the remaining part.
 */
package org.restlet.data;

import java.net.URI;

public final class Reference {

    private final String uri;
    private final String path;
    private final String query;
    private String basePath = "";

    public Reference(String uri) {
        this.uri = uri;
        URI parsed = URI.create(uri);
        this.path = parsed.getPath() == null || parsed.getPath().isEmpty() ? "/" : parsed.getPath();
        this.query = parsed.getRawQuery();
    }

    /** The decoded path, e.g. "/tabletWebService/tmsFunctions/login". */
    public String getPath() {
        return path;
    }

    /** The raw (still encoded) query, or null. */
    public String getQuery() {
        return query;
    }

    /** The parameters of the query. */
    public Form getQueryAsForm() {
        return new Form(query);
    }

    /** Marks the start of the path as routed: getRemainingPart then gives what follows it. */
    public void setBaseRef(String routedPath) {
        this.basePath = routedPath;
    }

    /** The path after the routed base, e.g. "/login" below "/tabletWebService/tmsFunctions". */
    public String getRemainingPart() {
        return path.substring(Math.min(basePath.length(), path.length()));
    }

    @Override
    public String toString() {
        return uri;
    }
}
