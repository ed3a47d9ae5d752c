/*
 * LabelValue wrapper around a string: getText, getValue and toString all return the wrapped value
 * cast to String, so they give the same text.
 */
package fr.ralvedor.tms.serveurs.christie;

import fr.ralvedor.tms.serveurs.LabelValue;

public final class CplKey extends LabelValue {

    public CplKey(String value) {
        super(value);
    }

    public final String getText() {
        return (String) super.getValue();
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
