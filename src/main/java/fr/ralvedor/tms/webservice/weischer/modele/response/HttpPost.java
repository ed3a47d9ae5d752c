/*
 * Reply-side timing pair, of which only nextPost is exposed.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

public class HttpPost {
	private String localTime;
	private String nextPost;
	
	public final String getNextPost() {
		return this.nextPost;
	}
}
