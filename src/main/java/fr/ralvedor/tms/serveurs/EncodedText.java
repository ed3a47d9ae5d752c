/*
 * Wraps bytes like BinaryValue, built from raw bytes or a UUID string via BinaryReader, but is not
 * cloneable and treats a null array as empty text.
 */
package fr.ralvedor.tms.serveurs;

import fr.ralvedor.tms.serveurs.ber.BinaryReader;

import java.io.Serializable;
import java.util.Arrays;

public final class EncodedText implements Serializable {

    private byte[] bytes;

    public EncodedText(byte[] bytes) {
        this.bytes = bytes;
    }

    public EncodedText(String uuid) {
        this.bytes = BinaryReader.uuidStringToBytes(uuid);
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final String getText() {
        // Null bytes give the empty string without calling BinaryReader.
        if (bytes == null) {
            return "";
        } else {
            return BinaryReader.bytesToUuid(bytes);
        }
    }

    public final String toString() {
        return getText();
    }

    public final boolean equals(Object obj) {
        if (obj instanceof EncodedText) {
            return (Arrays.equals(EncodedText.this.bytes, ((EncodedText) obj).bytes));
        }
        return false;
    }

    public final int hashCode() {
        int result = 0;
        // Null bytes give 371; contents compare by Arrays.equals, so equal arrays give equal
        // hashes.
        result = 371 + (bytes != null ? Arrays.hashCode(bytes) : 0);
        return result;
    }

}
