/*
 * Wraps a String key in a ValueHolder so that two keys are equal and hash alike when their strings
 * match, and print as that string.
 */
package fr.ralvedor.tms.serveurs.barco;

import fr.ralvedor.tms.serveurs.ValueHolder;

public final class BarcoKey extends ValueHolder {
	public BarcoKey(String k) {
		super(k);
	}
	
	@Override
	public final String toString() {
		return (String)value;
	}
	
	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof BarcoKey))
			return false;
		// Both sides are cast to String, so a null held value fails here.
		return ((String)super.getValue()).equals((String)((BarcoKey)other).getValue());
	}

	@Override
    public final int hashCode() {
        return (value.hashCode());
    }

	@Override
	public final Object getValue() {
		return (String)super.getValue();
	}

}
