package fr.ralvedor.tms.modele;

/**
 * One column of one database row, as read; it may be null.
 */
public final class SingleValue {

    private final String value;

    public SingleValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
