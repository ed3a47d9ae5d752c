/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a body read from a file (downloads served, uploads sent).
 */
package org.restlet.representation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.restlet.data.MediaType;

public class FileRepresentation extends Representation {

    private final File file;

    public FileRepresentation(File file, MediaType mediaType) {
        super(mediaType);
        this.file = file;
        setSize(file.length());
    }

    /** timeToLive (seconds the content may be cached; -1 for none) plays no part in this program's calls. */
    public FileRepresentation(File file, MediaType mediaType, int timeToLive) {
        this(file, mediaType);
    }

    public File getFile() {
        return file;
    }

    @Override
    public InputStream getStream() throws IOException {
        return new FileInputStream(file);
    }
}
