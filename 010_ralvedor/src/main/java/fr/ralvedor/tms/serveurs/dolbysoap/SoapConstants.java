package fr.ralvedor.tms.serveurs.dolbysoap;

/**
 * These fields are static but not final, so the values are read at run time and can be reassigned.
 */
public final class SoapConstants {
	public static int MAX_SIZE = 10000;
	public static int LEVEL_1 = 1;
	public static int LEVEL_2 = 2;
	public static int LEVEL_3 = 3;
}
