/*
 * A LabelValue holding a tag string that getText, toString and getValue all return unchanged.
 */
package fr.ralvedor.tms.serveurs.barco;

import fr.ralvedor.tms.serveurs.LabelValue;

public final class BarcoTag extends LabelValue {
	public BarcoTag(String v) {
		super(v);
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
