/*
 * BaseValue wrapper around a string: getText, getValue and toString all return the wrapped value
 * cast to String, so a key built from "abc" prints as "abc".
 */
package fr.ralvedor.tms.serveurs.christie;

import fr.ralvedor.tms.serveurs.BaseValue;

public final class PlayerKey extends BaseValue {

    public PlayerKey(String value) {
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
