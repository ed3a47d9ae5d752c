/*
 * Wraps a String in a LabelValue; getValue and toString both return the held string, cast from the
 * inherited value.
 */
package fr.ralvedor.tms.serveurs.dolbysoap;

import fr.ralvedor.tms.serveurs.LabelValue;

public final class StringValue extends LabelValue {

	
    public StringValue(final String value)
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
        return (String)this.value;
    }
}
