package fr.ralvedor.tms.serveurs;

/**
 * Wraps an object whose toString it returns; a null value makes toString throw.
 */
public class TextHolder {

    protected Object value;

    public TextHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return value.toString();
    }

}
