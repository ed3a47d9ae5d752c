/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a body read from a stream, as received by a server or a client.
 */
package org.restlet.representation;

import java.io.InputStream;

import org.restlet.data.MediaType;

public class InputRepresentation extends Representation {

    private final InputStream stream;

    public InputRepresentation(InputStream stream, MediaType mediaType, long size) {
        super(mediaType);
        this.stream = stream;
        setSize(size);
    }

    /** The stream can be read once. */
    @Override
    public InputStream getStream() {
        return stream;
    }
}
