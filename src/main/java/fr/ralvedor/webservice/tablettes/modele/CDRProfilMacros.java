/*
 * Pairs a macro id with its type string, both fixed at construction.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class CDRProfilMacros {

	String id;
	String type;

	public CDRProfilMacros(String id, String type) {
		super();
		this.id = id;
		this.type = type;
	}

	public final String getId() {
		return id;
	}

	public final String getType() {
		return type;
	}
	
}
