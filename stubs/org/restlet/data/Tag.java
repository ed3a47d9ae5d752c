/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * an entity tag, sent as the ETag header of a response.
 */
package org.restlet.data;

public final class Tag {

    private final String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The header form, e.g. "\"abc\"". */
    public String format() {
        return "\"" + name + "\"";
    }

    @Override
    public String toString() {
        return format();
    }
}
