/*
 * Wraps a string as a key whose equality and hash code follow that string, so two ProfileKey
 * objects built from equal strings match in hash-based collections.
 */
package fr.ralvedor.tms.serveurs.christie;

import fr.ralvedor.tms.serveurs.ValueHolder;

public final class ProfileKey extends ValueHolder {
    public ProfileKey(String value) {
        super(value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ProfileKey)) {
            return false;
        }
        // The comparison runs from the other key's string to this one's; the result is the same as
        // comparing in the other direction.
        return ((String) ((ProfileKey) obj).getValue()).equals((String) this.value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return (String) value;
    }

    @Override
    public final Object getValue() {
        return (String) super.getValue();
    }
}
