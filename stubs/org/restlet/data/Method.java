/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * an HTTP method.
 */
package org.restlet.data;

public final class Method {

    public static final Method GET = new Method("GET");
    public static final Method POST = new Method("POST");
    public static final Method PUT = new Method("PUT");
    public static final Method DELETE = new Method("DELETE");

    private final String name;

    private Method(String name) {
        this.name = name;
    }

    /** The method of this name (upper case), e.g. from an HTTP request line. */
    public static Method valueOf(String name) {
        String upper = name.toUpperCase();
        for (Method known : new Method[] { GET, POST, PUT, DELETE }) {
            if (known.name.equals(upper)) {
                return known;
            }
        }
        return new Method(upper);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Method && ((Method) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
