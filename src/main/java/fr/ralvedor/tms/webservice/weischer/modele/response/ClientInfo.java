/*
 * Reply-side client section holding only the post-timing data.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

public class ClientInfo {
	private HttpPost httpPost;
	
	public final HttpPost getHttpPost() {
		return this.httpPost;
	}
}
