/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the protocol of a server or client connector.
 */
package org.restlet.data;

public final class Protocol {

    public static final Protocol HTTP = new Protocol("http");
    public static final Protocol HTTPS = new Protocol("https");

    private final String schemeName;

    private Protocol(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeName() {
        return schemeName;
    }

    @Override
    public String toString() {
        return schemeName.toUpperCase();
    }
}
