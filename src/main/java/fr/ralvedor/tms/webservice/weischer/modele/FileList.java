/*
 * Pairs a file identifier with a flag saying whether the file is already held.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

public class FileList {
	private String id;
	private Boolean haveLocally;
	
	public FileList(String id, Boolean haveLocally) {
		// Prefixes the raw id, so "abc" becomes urn:uuid:abc and null becomes urn:uuid:null.
		this.id = "urn:uuid:" + id;
		this.haveLocally = haveLocally;
	}
}
