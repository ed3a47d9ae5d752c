/*
 * Same text-based comparison as LabelValue but a separate type, so a TextValue never equals a
 * LabelValue; any TextValue subclass can equal a TextValue with the same text.
 */
package fr.ralvedor.tms.serveurs;

public class TextValue {

    protected Object value;

    public TextValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return value.toString();
    }


    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof TextValue)) {
            return false;
        }
        TextValue other = (TextValue) obj;
        if ((other.getValue() != null) && (value != null)) {
            return (other.toString().equals(value.toString()));
        } else if ((other.getValue() == null) && (value == null)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = 0;
        // A null value hashes to 123, and equal text gives equal hashes.
        result = 123 + (value != null ? value.toString().hashCode() : 0);
        return result;
    }
}
