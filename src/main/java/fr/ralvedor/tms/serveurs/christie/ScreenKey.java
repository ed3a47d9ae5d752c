/*
 * SerialValue wrapper around a string key: toString, asText and getValue each return the same
 * wrapped string, so the three give identical text.
 */
package fr.ralvedor.tms.serveurs.christie;

import fr.ralvedor.tms.serveurs.SerialValue;

public final class ScreenKey extends SerialValue {
    public ScreenKey(String key) {
        super(key);
    }

    @Override
    public final String toString() {
        return (String) super.getValue();
    }

    @Override
    public final String asText() {
        return (String) value;
    }

    @Override
    public final Object getValue() {
        return (String) super.getValue();
    }
}
