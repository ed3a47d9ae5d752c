package fr.ralvedor.tms.serveurs.ber;

import java.util.Arrays;

/**
 * One KLV reply of a server: the 16-byte key, the length read from the header and the body that
 * follows. BinaryReader reads the body.
 */
public final class ByteSource {

    private byte[] key = new byte[0];
    private Encoding encoding = Encoding.BER;
    private int length;
    private byte[] body = new byte[0];

    /**
     * Takes a fixed block (the key) from the header at the given offset.
     */
    public final void load(byte[] header, int offset, BlockSize size) {
        key = Arrays.copyOfRange(header, offset, offset + size.getLength());
    }

    /**
     * Decodes the length field that starts at the given offset of the header.
     */
    public final void load(byte[] header, int offset, Encoding lengthEncoding) {
        encoding = lengthEncoding;
        int first = header[offset] & 0xFF;
        if (first < 0x80) {
            length = first;
            return;
        }
        int count = first & 0x7F;
        int value = 0;
        for (int i = 1; i <= count; i++) {
            value = (value << 8) | (header[offset + i] & 0xFF);
        }
        length = value;
    }

    public final void setEncoding(Encoding encoding) {
        this.encoding = encoding;
    }

    /**
     * Length of the body as announced by the header.
     */
    public final int bodyLength() {
        return length;
    }

    public final void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * The body.
     */
    public final byte[] getBytes() {
        return body;
    }
}
