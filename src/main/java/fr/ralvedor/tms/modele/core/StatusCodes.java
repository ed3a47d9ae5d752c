package fr.ralvedor.tms.modele.core;

/**
 * The Class StatusCodes.
 */
public final class StatusCodes {

    /**
     * The Constant CODE_ZERO.
     */
    public static byte CODE_ZERO = (byte) 0;

    /**
     * The Constant CODE_ONE.
     */
    public static byte CODE_ONE = (byte) 1;

    /**
     * The Constant CODE_TWO.
     */
    public static byte CODE_TWO = (byte) 2;

}
