package fr.ralvedor.tms.serveurs.dolbysoap;

/**
 * These fields are static but not final, so the values are read at run time and can be reassigned.
 */
public final class SoapConstants {
	public static int MAX_SIZE = 10000;
	public static int LEVEL_1 = 1;
	public static int LEVEL_2 = 2;
	public static int LEVEL_3 = 3;
	/** HTTP port of the IMS web services (http://host:SOAP_PORT/dc/dcp/ws/v1/...). */
	public static int SOAP_PORT = 10000;
}
