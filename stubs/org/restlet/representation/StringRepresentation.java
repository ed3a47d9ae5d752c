/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a body held as text (UTF-8 on the wire).
 */
package org.restlet.representation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.restlet.data.MediaType;

public class StringRepresentation extends Representation {

    private final String text;

    public StringRepresentation(CharSequence text) {
        this(text, MediaType.TEXT_PLAIN);
    }

    public StringRepresentation(CharSequence text, MediaType mediaType) {
        super(mediaType);
        this.text = text == null ? null : text.toString();
        setSize(this.text == null ? UNKNOWN_SIZE : this.text.getBytes(StandardCharsets.UTF_8).length);
    }

    @Override
    public InputStream getStream() {
        return text == null ? null : new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
