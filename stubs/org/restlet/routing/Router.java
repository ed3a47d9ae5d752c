/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * routes each call whose remaining path equals an attached path to a new instance of the
 * attached ServerResource class.
 */
package org.restlet.routing;

import java.util.LinkedHashMap;
import java.util.Map;

import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Restlet;
import org.restlet.data.Status;
import org.restlet.resource.ServerResource;

public class Router extends Restlet {

    private final Map<String, Class<? extends ServerResource>> routes = new LinkedHashMap<String, Class<? extends ServerResource>>();

    public Router(Context context) {
        super(context);
    }

    public synchronized void attach(String path, Class<? extends ServerResource> resourceClass) {
        routes.put(path, resourceClass);
    }

    @Override
    public void handle(Request request, Response response) {
        String path = request.getResourceRef().getRemainingPart();
        if (path.isEmpty()) {
            path = "/";
        }
        Class<? extends ServerResource> resourceClass;
        synchronized (this) {
            resourceClass = routes.get(path);
        }
        if (resourceClass == null) {
            response.setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return;
        }
        ServerResource resource;
        try {
            resource = resourceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + resourceClass.getName(), e);
        }
        resource.init(getContext(), request, response);
        resource.handle();
    }
}
