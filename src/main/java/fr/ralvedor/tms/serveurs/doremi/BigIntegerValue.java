/*
 * Wraps a BigInteger in a TextHolder, handing it back as a BigInteger from getBigInteger and
 * getValue and as decimal text from toString.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.TextHolder;

import java.math.BigInteger;

public final class BigIntegerValue extends TextHolder {


    public BigIntegerValue(final BigInteger number)
    {
        super(number);
    }


    public BigInteger getBigInteger()
    {
        return (BigInteger)super.getValue();
    }


    @Override
    public String toString() {
        // A null number is appended as the text "null".
        return new StringBuilder().append((BigInteger)this.value).toString();
    }


    @Override
    public Object getValue()
    {
        return (BigInteger)super.getValue();
    }
}
