/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the media type of a representation (the Content-Type header without its charset).
 */
package org.restlet.data;

public final class MediaType {

    public static final MediaType TEXT_PLAIN = new MediaType("text/plain");
    public static final MediaType APPLICATION_JSON = new MediaType("application/json");
    public static final MediaType APPLICATION_WWW_FORM = new MediaType("application/x-www-form-urlencoded");
    public static final MediaType APPLICATION_OCTET_STREAM = new MediaType("application/octet-stream");

    private final String name;

    public MediaType(String name) {
        this.name = name;
    }

    /** The media type of a Content-Type header value, or null for none. */
    public static MediaType valueOf(String contentType) {
        if (contentType == null || contentType.trim().isEmpty()) {
            return null;
        }
        int semi = contentType.indexOf(';');
        String name = (semi < 0 ? contentType : contentType.substring(0, semi)).trim().toLowerCase();
        for (MediaType known : new MediaType[] { TEXT_PLAIN, APPLICATION_JSON, APPLICATION_WWW_FORM, APPLICATION_OCTET_STREAM }) {
            if (known.name.equals(name)) {
                return known;
            }
        }
        return new MediaType(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaType && ((MediaType) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
