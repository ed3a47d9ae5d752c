/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * something that handles calls (a component, a virtual host, an application, a router).
 */
package org.restlet;

public abstract class Restlet {

    private Context context;

    protected Restlet() {
        this(new Context());
    }

    protected Restlet(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Handles one call: reads the request, fills the response. */
    public abstract void handle(Request request, Response response);
}
