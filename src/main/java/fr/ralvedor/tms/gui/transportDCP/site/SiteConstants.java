/*
 * Holds one public, mutable static int named code, initialised to 81.
 */
package fr.ralvedor.tms.gui.transportDCP.site;

public final class SiteConstants
{
	public static int code = 81;
}
