/*
 * Holds one object and compares instances by that object, requiring the same runtime class.
 */
package fr.ralvedor.tms.serveurs;

public class BaseValue {
    
    protected Object value;

    public BaseValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Two null values are equal; a subclass instance never equals a BaseValue holding the same
     * value.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BaseValue other = (BaseValue) obj;
        if (this.value != other.value && (this.value == null || !this.value.equals(other.value))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = 5;
        // A null value hashes to 61 * 5 = 305.
        hash = 61 * hash + (this.value != null ? this.value.hashCode() : 0);
        return hash;
    }

}
