/*
 * Wraps a byte array in a TextValue: toString renders it through BinaryReader.bytesToUuid, and
 * getValue returns the superclass value cast to byte[], so a value of any other type fails with
 * ClassCastException.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.TextValue;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;

/**
 * Holds a byte array. toString renders it with BinaryReader.bytesToUuid.
 */
public final class ByteArrayValue extends TextValue {


    public ByteArrayValue(final byte[] bytes)
    {
        super(bytes);
    }


    @Override
    public Object getValue()
    {
        return (byte[])super.getValue();
    }


    @Override
    public String toString()
    {
    	byte[] bytes = (byte[])this.value;
        return BinaryReader.bytesToUuid(bytes);
    }
}
