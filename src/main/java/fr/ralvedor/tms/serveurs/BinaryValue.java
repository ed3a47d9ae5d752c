/*
 * Holds a byte array, built directly or from a UUID string via BinaryReader, and renders it back
 * as UUID text; equality and hashing use the array contents.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.serveurs.ber.BinaryReader;

import java.io.Serializable;
import java.util.Arrays;

public final class BinaryValue implements Serializable, Cloneable {

    private byte[] bytes;

    public BinaryValue(byte[] bytes) {
        this.bytes = bytes;
    }

    public BinaryValue(String uuid) {
        this.bytes = BinaryReader.uuidStringToBytes(uuid);
    }

    /**
     * Returns the stored array itself, so changing it changes this value's equality and hash.
     */
    public final byte[] getBytes() {
        return bytes;
    }

    public final String toString() {
        return BinaryReader.bytesToUuid(bytes);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof BinaryValue)) {
            return false;
        }
        return Arrays.equals(BinaryValue.this.bytes, ((BinaryValue) obj).bytes);
    }

    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    /**
     * Object.clone is shallow, so the clone shares the same byte array.
     */
    public final Object clone() throws CloneNotSupportedException {
        return (BinaryValue)super.clone();
    }
    
}
