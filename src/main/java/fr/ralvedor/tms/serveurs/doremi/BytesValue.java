/*
 * Wraps a byte array in a LabelValue, returning the array from getBytes and getValue and the text
 * built by BinaryReader.bytesToUuid from toString.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;

public final class BytesValue extends LabelValue {


    public BytesValue(final byte[] bytes)
    {
        super(bytes);
    }


    public byte[] getBytes()
    {
        return (byte[])super.getValue();
    }


    @Override
    public String toString()
    {
        byte[] value = (byte[])this.value;
        return BinaryReader.bytesToUuid(value);
    }


    @Override
    public Object getValue()
    {
        return this.getBytes();
    }
}
