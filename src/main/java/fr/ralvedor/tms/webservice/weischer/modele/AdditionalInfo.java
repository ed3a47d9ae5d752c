/*
 * Plain data holder for release text, version and a typed content identifier, with no methods.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

public class AdditionalInfo {
	private String releaseText;
	private String version;
	private String contentIdentifier;
	private String contentIdentifierType;
}
