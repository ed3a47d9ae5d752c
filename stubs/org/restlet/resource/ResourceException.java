/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * thrown by a ClientResource call whose response status is an error.
 */
package org.restlet.resource;

import org.restlet.data.Status;

public class ResourceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Status status;

    public ResourceException(Status status, String message) {
        super("HTTP " + status.getCode() + (message == null ? "" : " " + message));
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
