/*
 * Wraps a single result string fixed at construction; NOK and INVALID_TOKEN are shared string
 * values defined alongside it.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class ValeurRetour {
	private String strRetour;

	public static String NOK = "NOK";
	public static String INVALID_TOKEN = "INVALID_TOKEN";

	public ValeurRetour(String strRetour) {
		this.strRetour = strRetour;
	}

	public final String getRetour() {
		return this.strRetour;
	}
}
