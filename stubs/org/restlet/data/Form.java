/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the parameters of a query string or of an application/x-www-form-urlencoded body (UTF-8).
 */
package org.restlet.data;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.restlet.representation.Representation;
import org.restlet.util.Series;

public class Form extends Series<Parameter> {

    private static final long serialVersionUID = 1L;

    public Form() {
    }

    /** Parses a query string such as "a=1&b=x+y". A name without '=' gets a null value. */
    public Form(String queryString) {
        parse(queryString);
    }

    /** Parses a url-encoded body; a null or unreadable body gives an empty form. */
    public Form(Representation webForm) {
        if (webForm != null) {
            try {
                parse(webForm.getText());
            } catch (IOException e) {
                // Unreadable body: the form stays empty, as for a missing one.
            }
        }
    }

    private void parse(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                add(decode(pair), null);
            } else {
                add(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The parameters encoded back as a query string. */
    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Parameter parameter : this) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(parameter.getName()));
            if (parameter.getValue() != null) {
                sb.append('=').append(encode(parameter.getValue()));
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return getQueryString();
    }
}
