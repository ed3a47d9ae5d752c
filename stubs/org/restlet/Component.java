/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a component grouping server connectors and the default host that they hand their calls to.
 * Its logger receives one line per call.
 */
package org.restlet;

import java.util.logging.Logger;

import org.restlet.routing.VirtualHost;
import org.restlet.util.ServerList;

public class Component extends Restlet {

    private final VirtualHost defaultHost;
    private final ServerList servers;

    public Component() {
        getContext().setLogger(Logger.getLogger("org.restlet.Component"));
        defaultHost = new VirtualHost(getContext());
        servers = new ServerList(getContext(), defaultHost);
    }

    public ServerList getServers() {
        return servers;
    }

    public VirtualHost getDefaultHost() {
        return defaultHost;
    }

    public Logger getLogger() {
        return getContext().getLogger();
    }

    /** Starts every server; a failure (e.g. a port in use) stops those already started and is thrown. */
    public synchronized void start() throws Exception {
        try {
            for (Server server : servers) {
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        for (Server server : servers) {
            server.stop();
        }
    }

    @Override
    public void handle(Request request, Response response) {
        defaultHost.handle(request, response);
    }
}
