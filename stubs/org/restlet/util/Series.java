/*
 * Small replacement of the Restlet API (org.restlet) for this program, written from its calls:
 * an ordered list of named values (parameters), where a name may occur several times.
 */
package org.restlet.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.restlet.data.Parameter;

public class Series<T extends Parameter> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    /** Appends a parameter with this name and value. */
    @SuppressWarnings("unchecked")
    public boolean add(String name, String value) {
        return add((T) new Parameter(name, value));
    }

    /** The first parameter with this name, or null. */
    public T getFirst(String name) {
        for (T parameter : this) {
            if (parameter.getName().equals(name)) {
                return parameter;
            }
        }
        return null;
    }

    /** The value of the first parameter with this name, or null. */
    public String getFirstValue(String name) {
        T parameter = getFirst(name);
        return parameter == null ? null : parameter.getValue();
    }

    /** The value of the first parameter with this name, or defaultValue when it is absent or has no value. */
    public String getFirstValue(String name, String defaultValue) {
        String value = getFirstValue(name);
        return value == null ? defaultValue : value;
    }

    /** The distinct names, in their order of appearance. */
    public Set<String> getNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (T parameter : this) {
            names.add(parameter.getName());
        }
        return names;
    }

    /** Removes every parameter with this name; true when one was removed. */
    public boolean removeAll(String name) {
        boolean removed = false;
        for (Iterator<T> it = iterator(); it.hasNext();) {
            if (it.next().getName().equals(name)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
