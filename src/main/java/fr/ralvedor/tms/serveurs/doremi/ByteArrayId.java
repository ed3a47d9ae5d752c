/*
 * Wraps a byte array as a NullableValue whose equality and hash follow the array contents. Two
 * instances built from separate but equal arrays therefore match as map keys, and toString renders
 * the bytes through BinaryReader.bytesToUuid.
 */
package fr.ralvedor.tms.serveurs.doremi;

import fr.ralvedor.tms.serveurs.NullableValue;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;

import java.util.Arrays;

public final class ByteArrayId extends NullableValue {


    public ByteArrayId(final byte[] bytes)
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
    public boolean equals(final Object o)
    {
        if(o == null)
            return false;

        if(o instanceof ByteArrayId)
        {
            ByteArrayId ci = (ByteArrayId)o;
            // Only another ByteArrayId can be equal, and Arrays.equals also treats two null arrays
            // as equal.
            return Arrays.equals((byte[])this.value, ci.getBytes());
        }

        return false;
    }
    

    @Override
    public int hashCode() {
        return Arrays.hashCode((byte[])this.value);
    }
    

    @Override
    public Object getValue()
    {
        return this.getBytes();
    }
}
