package fr.ralvedor.tms.serveurs.ber;

/**
 * Size of a fixed block of a KLV frame.
 */
public enum BlockSize {

    /** The 16-byte SMPTE universal label that opens each frame. */
    SixteenBytes(16);

    private final int length;

    BlockSize(int length) {
        this.length = length;
    }

    public final int getLength() {
        return length;
    }
}
