/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the Content-Disposition of a representation, with its parameters. The program's uploads carry
 * their token, file name and numbering as these parameters, so they travel in the header.
 */
package org.restlet.data;

import org.restlet.util.Series;

public final class Disposition {

    public static final String TYPE_INLINE = "inline";

    private final String type;
    private final Series<Parameter> parameters;

    public Disposition(String type) {
        this(type, new Series<Parameter>());
    }

    public Disposition(String type, Series<Parameter> parameters) {
        this.type = type;
        this.parameters = parameters;
    }

    public String getType() {
        return type;
    }

    public Series<Parameter> getParameters() {
        return parameters;
    }

    /** The header value: the type, then each parameter as name="value" (quotes and backslashes escaped). */
    public String format() {
        StringBuilder sb = new StringBuilder(type);
        for (Parameter parameter : parameters) {
            sb.append("; ").append(parameter.getName()).append("=\"");
            String value = parameter.getValue() == null ? "" : parameter.getValue();
            sb.append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.toString();
    }

    /** Reads a Content-Disposition header value (quoted or plain parameter values); null for none. */
    public static Disposition parse(String header) {
        if (header == null || header.trim().isEmpty()) {
            return null;
        }
        int semi = header.indexOf(';');
        Disposition disposition = new Disposition((semi < 0 ? header : header.substring(0, semi)).trim());
        int i = semi < 0 ? header.length() : semi + 1;
        while (i < header.length()) {
            int eq = header.indexOf('=', i);
            int next = header.indexOf(';', i);
            if (eq < 0 || (next >= 0 && next < eq)) {
                String name = (next < 0 ? header.substring(i) : header.substring(i, next)).trim();
                if (!name.isEmpty()) {
                    disposition.parameters.add(name, null);
                }
                i = next < 0 ? header.length() : next + 1;
                continue;
            }
            String name = header.substring(i, eq).trim();
            i = eq + 1;
            while (i < header.length() && header.charAt(i) == ' ') {
                i++;
            }
            StringBuilder value = new StringBuilder();
            if (i < header.length() && header.charAt(i) == '"') {
                for (i++; i < header.length() && header.charAt(i) != '"'; i++) {
                    if (header.charAt(i) == '\\' && i + 1 < header.length()) {
                        i++;
                    }
                    value.append(header.charAt(i));
                }
                next = header.indexOf(';', i);
            } else {
                next = header.indexOf(';', i);
                value.append((next < 0 ? header.substring(i) : header.substring(i, next)).trim());
            }
            disposition.parameters.add(name, value.toString());
            i = next < 0 ? header.length() : next + 1;
        }
        return disposition;
    }

    @Override
    public String toString() {
        return format();
    }
}
