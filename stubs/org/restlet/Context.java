/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * the settings of an application or connector (parameters) and the logger its calls go to.
 */
package org.restlet;

import java.util.logging.Logger;

import org.restlet.data.Parameter;
import org.restlet.util.Series;

public class Context {

    private final Series<Parameter> parameters = new Series<Parameter>();
    private Logger logger = Logger.getLogger("org.restlet");

    public Series<Parameter> getParameters() {
        return parameters;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }
}
