package fr.ralvedor.tms.serveurs;

/**
 * Same rules as LabelValue, but a separate type, so a TextValue never equals a LabelValue.
 */
public class TextValue {

    protected Object value;

    public TextValue(Object a) {
        this.value = a;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        // Throws NullPointerException when value is null.
        return value.toString();
    }


    public boolean equals(Object a) {
        if (a == null) {
            return false;
        }
        if (!(a instanceof TextValue)) {
            return false;
        }
        TextValue b = (TextValue) a;
        if ((b.getValue() != null) && (value != null)) {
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
