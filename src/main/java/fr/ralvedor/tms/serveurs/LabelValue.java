package fr.ralvedor.tms.serveurs;

/**
 * Equality is by toString text, and two null values are equal.
 */
public class LabelValue {

    protected Object value;

    public LabelValue(Object a) {
        this.value = a;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Throws NullPointerException when value is null.
     */
    public String toString() {
        return value.toString();
    }

    public boolean equals(Object a) {
        if (a == null) {
            return false;
        }
        if (!(a instanceof LabelValue)) {
            return false;
        }
        LabelValue b = (LabelValue) a;
        if ((b.getValue() != null) && (value != null)) {
            // The comparison uses b.toString(), so a subclass that overrides toString changes
            // equality.
            return (b.toString().equals(value.toString()));
        } else if ((b.getValue() == null) && (value == null)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = 0;
        // A null value hashes to 123.
        result = 123 + (value != null ? value.toString().hashCode() : 0);
        return result;
    }
    
}
