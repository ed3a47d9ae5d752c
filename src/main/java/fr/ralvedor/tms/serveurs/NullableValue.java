/*
 * Wraps an object that may be null; equality needs the same runtime class and equal values, and
 * two null values compare equal.
 */
package fr.ralvedor.tms.serveurs;

public class NullableValue {
    
    protected Object value;

    public NullableValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }


    public String toString() {
        if (value == null) {
            // Returns null itself rather than the text "null" when nothing is wrapped.
            return null;
        }
        return value.toString();
    }


    public int hashCode() {
        int hash = 7;
        // A null value hashes to 79 * 7 = 553.
        hash = 79 * hash + (this.value != null ? this.value.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final NullableValue other = (NullableValue) obj;
        if (this.value != other.value && (this.value == null || !this.value.equals(other.value))) {
            return false;
        }
        return true;
    }
}
