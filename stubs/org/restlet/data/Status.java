/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the status of a response (an HTTP status code).
 */
package org.restlet.data;

public final class Status {

    public static final Status SUCCESS_OK = new Status(200);
    public static final Status SUCCESS_NO_CONTENT = new Status(204);
    public static final Status CLIENT_ERROR_NOT_FOUND = new Status(404);
    public static final Status CLIENT_ERROR_METHOD_NOT_ALLOWED = new Status(405);
    public static final Status SERVER_ERROR_INTERNAL = new Status(500);

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isError() {
        return code >= 400;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Status && ((Status) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return String.valueOf(code);
    }
}
