/*
 * Wraps a String in a SerialValue; getValue, toString and asText all return the held string, with
 * asText reading the inherited value field directly.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.SerialValue;

public final class TextValue extends SerialValue
{


    public TextValue(final String value)
    {
        super(value);
    }


    @Override
    public Object getValue()
    {
        return (String)super.getValue();
    }


    @Override
    public String toString()
    {
        return (String)super.getValue();
    }
	
	
	@Override
	public String asText() {
		return (String)value;
	}
	
}
