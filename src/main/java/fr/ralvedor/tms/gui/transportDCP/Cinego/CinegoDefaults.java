/*
 * Holds one public, mutable static integer default, initially set to one.
 */
package fr.ralvedor.tms.gui.transportDCP.Cinego;

public final class CinegoDefaults {

	public static int initialValue = 1;

}
