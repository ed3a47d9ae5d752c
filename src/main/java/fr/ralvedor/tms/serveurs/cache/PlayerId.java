/*
 * BaseValue wrapper around a string: getText, getValue and toString all return the wrapped value
 * cast to String, so they give the same text.
 */
package fr.ralvedor.tms.serveurs.cache;

import fr.ralvedor.tms.serveurs.BaseValue;

public final class PlayerId extends BaseValue {
    public PlayerId(String value) {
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
