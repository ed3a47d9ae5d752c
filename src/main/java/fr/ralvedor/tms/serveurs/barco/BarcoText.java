/*
 * A SerialValue holding a string; asText, toString and getValue all return that same string,
 * whether read from the field or from the parent's getter.
 */
package fr.ralvedor.tms.serveurs.barco;

import fr.ralvedor.tms.serveurs.SerialValue;

public final class BarcoText extends SerialValue {

	public BarcoText(String val) {
		super(val);
	}
	
	@Override
	public final String asText() {
		return (String)this.value;
	}
	
	@Override
	public final String toString() {
		return (String)super.getValue();
	}

	@Override
	public final Object getValue() {
		return (String)super.getValue();
	}

}
