/*
 * Serializable wrapper whose equality and hash both use asText, the wrapped object's toString, so
 * a subclass that overrides asText changes how instances compare.
 */
package fr.ralvedor.tms.serveurs;

import java.io.Serializable;

public class SerialValue implements Serializable {

    protected Object value;

    public SerialValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String asText() {
        return value.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SerialValue)) {
            return false;
        }
        SerialValue other = (SerialValue) obj;
        // The null checks run first, so asText, which would throw on a null value, is only reached
        // when both values are non-null.
        if ((other.getValue() != null) && (value != null)) {
            return (other.asText().equals(asText()));
        } else if ((other.getValue() == null) && (value == null)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = 0;
        // A null value hashes to 259.
        result = 259 + (value != null ? asText().hashCode() : 0);
        return result;
    }

}
