/*
 * Wraps a byte array; the constructor keeps the caller's array itself, not a copy.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class FileContent {

	public byte[] content;
	
	public FileContent(byte[] content) {
		this.content = content;
	}
	
}
