/*
 * A BaseValue holding a label string that getText, toString and getValue all return unchanged.
 */
package fr.ralvedor.tms.serveurs.barco;

import fr.ralvedor.tms.serveurs.BaseValue;

public final class BarcoLabel extends BaseValue {

	public BarcoLabel(String val) {
		super(val);
	}
	
	public final String getText() {
		return (String)super.getValue();
	}
	
	@Override
	public final String toString() {
		return (String)this.value;
	}
	
	@Override
	public final Object getValue() {
		return (String)super.getValue();
	}

}
