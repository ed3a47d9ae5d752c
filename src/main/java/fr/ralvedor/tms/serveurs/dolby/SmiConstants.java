package fr.ralvedor.tms.serveurs.dolby;

/**
 * Constants of the Dolby SMI server link.
 */
public final class SmiConstants {

    /** One-byte certificate selector, as KeyConstants.ONE_BYTE for the Doremi family. */
    public static final byte[] ONE_BYTE = {(byte) 0x01};

    /** Default HTTP port of the SMI service; the smiPort setting overrides it. */
    public static final int DEFAULT_PORT = 8086;

    /** Path of the SMI service on the server. */
    public static final String PATH = "/smi/v1";

    private SmiConstants() {
    }
}
