/*
 * Holds an access token and its expiry in seconds-free form, exposing only the token through a
 * getter.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

public class Authentication {
	private String access_token;
	private Integer expires_in;
	
	public final String getAccessToken() {
		return this.access_token;
	}
}
