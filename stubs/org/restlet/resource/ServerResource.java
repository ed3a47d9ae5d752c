/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a resource created for one call. The call goes to the public method annotated @Get, @Post,
 * @Put or @Delete for its HTTP method; that method takes nothing, the body as a String, or the
 * body as a Representation (a StringRepresentation when it asks for one), and returns nothing,
 * a String or a Representation, which becomes the response body.
 */
package org.restlet.resource;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import org.restlet.Application;
import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.data.ClientInfo;
import org.restlet.data.MediaType;
import org.restlet.data.Status;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;

public abstract class ServerResource {

    private Context context;
    private Request request;
    private Response response;
    private Application application;

    /** Binds this resource to its call, then runs doInit(). */
    public final void init(Context context, Request request, Response response) {
        this.context = context;
        this.request = request;
        this.response = response;
        this.application = Application.getCurrent();
        doInit();
    }

    /** Called once the call is bound, before its handler. */
    protected void doInit() {
    }

    public Context getContext() {
        return context;
    }

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }

    public Application getApplication() {
        return application;
    }

    public ClientInfo getClientInfo() {
        return request.getClientInfo();
    }

    /** Invokes the handler of the request's method and sets the response from its result. */
    public void handle() {
        java.lang.reflect.Method handler = null;
        String value = null;
        for (java.lang.reflect.Method m : getClass().getMethods()) {
            Annotation a = handlerAnnotation(m);
            if (a != null) {
                handler = m;
                value = annotationValue(a);
                break;
            }
        }
        if (handler == null) {
            response.setStatus(Status.CLIENT_ERROR_METHOD_NOT_ALLOWED);
            return;
        }
        try {
            Object result;
            Class<?>[] types = handler.getParameterTypes();
            if (types.length == 0) {
                result = handler.invoke(this);
            } else {
                result = handler.invoke(this, argument(types[0]));
            }
            if (result instanceof Representation) {
                response.setEntity((Representation) result);
            } else if (result != null) {
                response.setEntity(new StringRepresentation(result.toString(),
                        "json".equals(value) ? MediaType.APPLICATION_JSON : MediaType.TEXT_PLAIN));
            } else if (handler.getReturnType() != void.class) {
                response.setStatus(Status.SUCCESS_NO_CONTENT);
            }
        } catch (InvocationTargetException e) {
            context.getLogger().log(Level.WARNING, "Error in " + handler, e.getCause());
            response.setStatus(Status.SERVER_ERROR_INTERNAL);
        } catch (ReflectiveOperationException | java.io.IOException e) {
            context.getLogger().log(Level.WARNING, "Cannot call " + handler, e);
            response.setStatus(Status.SERVER_ERROR_INTERNAL);
        }
    }

    private Annotation handlerAnnotation(java.lang.reflect.Method m) {
        switch (request.getMethod().getName()) {
            case "GET": return m.getAnnotation(Get.class);
            case "POST": return m.getAnnotation(Post.class);
            case "PUT": return m.getAnnotation(Put.class);
            case "DELETE": return m.getAnnotation(Delete.class);
            default: return null;
        }
    }

    private static String annotationValue(Annotation a) {
        if (a instanceof Get) return ((Get) a).value();
        if (a instanceof Post) return ((Post) a).value();
        if (a instanceof Put) return ((Put) a).value();
        return ((Delete) a).value();
    }

    /** The request body in the form the handler's parameter asks for (null when there is no body). */
    private Object argument(Class<?> type) throws java.io.IOException {
        Representation entity = request.getEntity();
        if (entity == null) {
            return null;
        }
        if (type == String.class) {
            return entity.getText();
        }
        if (type == StringRepresentation.class) {
            StringRepresentation text = new StringRepresentation(entity.getText(), entity.getMediaType());
            text.setDisposition(entity.getDisposition());
            return text;
        }
        return entity;
    }
}
