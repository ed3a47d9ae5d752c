/*
 * Wraps an object and compares by its text form, so values of different types with the same text,
 * such as Integer 5 and String "5", are equal.
 */
package fr.ralvedor.tms.serveurs;

public class LabelValue {

    protected Object value;

    public LabelValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * A null value makes this throw NullPointerException.
     */
    public String toString() {
        return value.toString();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof LabelValue)) {
            return false;
        }
        LabelValue other = (LabelValue) obj;
        if ((other.getValue() != null) && (value != null)) {
            // The comparison uses other.toString(), so a subclass that overrides toString changes
            // equality.
            return (other.toString().equals(value.toString()));
        } else if ((other.getValue() == null) && (value == null)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = 0;
        // Hashes the same text that equals compares, so equal labels give equal hashes; a null
        // value gives 123.
        result = 123 + (value != null ? value.toString().hashCode() : 0);
        return result;
    }
    
}
