/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * a named value of a form, of a query string, of server settings or of a Content-Disposition header.
 */
package org.restlet.data;

public class Parameter {

    private final String name;
    private String value;

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
