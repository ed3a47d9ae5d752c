/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the host of a component, which routes each call to the restlet attached at the longest path
 * prefix that the call's path starts with.
 */
package org.restlet.routing;

import java.util.LinkedHashMap;
import java.util.Map;

import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Restlet;
import org.restlet.data.Status;

public class VirtualHost extends Restlet {

    private final Map<String, Restlet> routes = new LinkedHashMap<String, Restlet>();

    public VirtualHost(Context context) {
        super(context);
    }

    public synchronized void attach(String pathPrefix, Restlet target) {
        routes.put(pathPrefix, target);
    }

    @Override
    public void handle(Request request, Response response) {
        String path = request.getResourceRef().getPath();
        String best = null;
        Restlet target = null;
        synchronized (this) {
            for (Map.Entry<String, Restlet> route : routes.entrySet()) {
                String prefix = route.getKey();
                boolean matches = path.equals(prefix) || (path.startsWith(prefix)
                        && (prefix.endsWith("/") || path.charAt(prefix.length()) == '/'));
                if (matches && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                    target = route.getValue();
                }
            }
        }
        if (target == null) {
            response.setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return;
        }
        request.getResourceRef().setBaseRef(best.endsWith("/") ? best.substring(0, best.length() - 1) : best);
        target.handle(request, response);
    }
}
