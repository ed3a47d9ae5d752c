package fr.ralvedor.tms.serveurs.ber;

/**
 * Encoding of the length field of a KLV frame.
 */
public enum Encoding {

    /**
     * ASN.1 BER: one byte below 0x80 is the length itself; otherwise its low 7 bits give the number
     * of big-endian length bytes that follow (0x83 00 01 2C is 300).
     */
    BER
}
