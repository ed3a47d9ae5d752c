/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the server connectors of a component; each one handles its calls through the component.
 */
package org.restlet.util;

import java.util.ArrayList;

import org.restlet.Context;
import org.restlet.Restlet;
import org.restlet.Server;
import org.restlet.data.Protocol;

public class ServerList extends ArrayList<Server> {

    private static final long serialVersionUID = 1L;

    private final transient Context context;
    private final transient Restlet next;

    /** context: the component's (its logger is shared); next: the restlet the servers hand calls to. */
    public ServerList(Context context, Restlet next) {
        this.context = context;
        this.next = next;
    }

    /** Adds a server on this address (e.g. "0.0.0.0") and port. */
    public Server add(Protocol protocol, String address, int port) {
        Context serverContext = new Context();
        serverContext.setLogger(context.getLogger());
        Server server = new Server(serverContext, protocol, address, port, next);
        add(server);
        return server;
    }

    /** Adds a server listening on every address. */
    public Server add(Protocol protocol, int port) {
        return add(protocol, null, port);
    }
}
