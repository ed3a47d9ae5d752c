/*
 * Stand-in for the XMLBeans class com.solvelia.showLOGREQUEST10.LogPlaylistDocument generated from the advertising agency (issuer other than Mediavision) show log request schema
 * (SHOW-LOG-REQUEST-1.0); plain Java over DOM, with only the members that the TMS calls.
 */
package com.solvelia.showLOGREQUEST10;

import java.io.IOException;
import java.io.InputStream;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class LogPlaylistDocument {

    private final LogPlaylistType logPlaylist;

    LogPlaylistDocument(LogPlaylistType logPlaylist) {
        this.logPlaylist = logPlaylist;
    }

    public LogPlaylistType getLogPlaylist() {
        return logPlaylist;
    }

    public static final class Factory {

        private Factory() {
        }

        /** Elements are matched by local name, so the namespace substitution of the options is implied. */
        public static LogPlaylistDocument parse(InputStream in, XmlOptions options) throws XmlException, IOException {
            return new LogPlaylistDocument(LogPlaylistType.read(XmlRead.parse(in, "LogPlaylist")));
        }
    }
}
