/*
 * Wraps a Long in a TextHolder, handing it back as a Long from getLong and getValue and as decimal
 * text from toString.
 */
package fr.ralvedor.tms.serveurs.dolbysoap;

import fr.ralvedor.tms.serveurs.TextHolder;

public final class LongField extends TextHolder {


    public LongField(final Long value)
    {
        super(value);
    }


    public Long getLong()
    {
        return (Long)super.getValue();
    }


    @Override
    public String toString() {
        // A null value is appended as the text "null" instead of throwing.
        return new StringBuilder().append((Long)this.value).toString();
    }


    @Override
    public Object getValue()
    {
        return (Long)super.getValue();
    }
}
