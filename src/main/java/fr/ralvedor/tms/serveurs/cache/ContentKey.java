/*
 * Wraps a string as a key whose equality and hash code follow that string. Two ContentKey objects
 * built from equal strings therefore match in hash maps and sets, and an object of any other type
 * never equals one.
 */
package fr.ralvedor.tms.serveurs.cache;

import fr.ralvedor.tms.serveurs.ValueHolder;

public final class ContentKey extends ValueHolder {
    public ContentKey(String value) {
        super(value);
    }

    @Override
    public final String toString() {
        return (String) value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ContentKey)) {
            return false;
        }
        return ((String) super.getValue()).equals((String) ((ContentKey) obj).getValue());
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final Object getValue() {
        return (String) super.getValue();
    }
}
