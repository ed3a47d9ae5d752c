/*
 * NullableValue holding a string, with equality by that string. equals returns false for null and
 * for other types and otherwise compares the two wrapped strings. hashCode and toString use the
 * wrapped value, so equal keys land in the same hash bucket.
 */
package fr.ralvedor.tms.serveurs.cache;

import fr.ralvedor.tms.serveurs.NullableValue;

public final class StatusKey extends NullableValue {
    public StatusKey(String value) {
        super(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof StatusKey)) {
            return false;
        }
        return ((String) super.getValue()).equals((String) ((StatusKey) obj).getValue());
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value.toString();
    }

    @Override
    public final Object getValue() {
        return (String) super.getValue();
    }
}
