/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * an application, whose inbound root (its router) is created on the first call. The application
 * handling the current call is known to the resources through getCurrent().
 */
package org.restlet;

public abstract class Application extends Restlet {

    private static final ThreadLocal<Application> CURRENT = new ThreadLocal<Application>();

    private Restlet inboundRoot;

    /** Builds the restlet that receives the calls, usually a router. */
    public abstract Restlet createInboundRoot();

    /** The application handling the current thread's call, or null. */
    public static Application getCurrent() {
        return CURRENT.get();
    }

    @Override
    public void handle(Request request, Response response) {
        Restlet root;
        synchronized (this) {
            if (inboundRoot == null) {
                inboundRoot = createInboundRoot();
            }
            root = inboundRoot;
        }
        Application previous = CURRENT.get();
        CURRENT.set(this);
        try {
            root.handle(request, response);
        } finally {
            CURRENT.set(previous);
        }
    }
}
