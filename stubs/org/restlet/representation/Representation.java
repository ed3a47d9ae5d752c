/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the body of a request or response, with its media type, size, disposition and tag.
 */
package org.restlet.representation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.restlet.data.Disposition;
import org.restlet.data.MediaType;
import org.restlet.data.Tag;

public abstract class Representation {

    /** The size of a body whose length is not known. */
    public static final long UNKNOWN_SIZE = -1L;

    private MediaType mediaType;
    private long size = UNKNOWN_SIZE;
    private Disposition disposition;
    private Tag tag;

    protected Representation(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** A stream over the content; the caller closes it. */
    public abstract InputStream getStream() throws IOException;

    /** The whole content as UTF-8 text, or null when there is no content stream. */
    public String getText() throws IOException {
        InputStream in = getStream();
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Writes the whole content to out. */
    public void write(OutputStream out) throws IOException {
        InputStream in = getStream();
        if (in != null) {
            try {
                in.transferTo(out);
            } finally {
                in.close();
            }
        }
    }

    /** The size in bytes, or UNKNOWN_SIZE (-1). */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public Disposition getDisposition() {
        return disposition;
    }

    public void setDisposition(Disposition disposition) {
        this.disposition = disposition;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
