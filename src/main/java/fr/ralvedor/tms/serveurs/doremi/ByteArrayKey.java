/*
 * Wraps a byte array in a ValueHolder whose equality and hash follow the array contents. Two keys
 * built from separate but equal arrays therefore find the same map entry, and toString renders the
 * bytes through BinaryReader.bytesToUuid.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.ValueHolder;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;

import java.util.Arrays;

public final class ByteArrayKey
	extends ValueHolder
{


    public ByteArrayKey(final byte[] bytes)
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
        byte[] bytes = (byte[])this.value;
        return BinaryReader.bytesToUuid(bytes);
    }


    @Override
    public boolean equals(final Object o)
    {
        if(o == null)
            return false;

        if(o instanceof ByteArrayKey)
        {
            ByteArrayKey ek = (ByteArrayKey)o;
            return Arrays.equals((byte[])this.value, ek.getBytes());
        }

        return false;
    }


    @Override
    public int hashCode() {
        // Arrays.hashCode keeps the hash consistent with the content-based equals, and a null
        // array hashes to 0.
        return Arrays.hashCode((byte[])this.value);
    }


    @Override
    public Object getValue()
    {
        return this.getBytes();
    }
}
