/*
 * Reports a mailbox retrieval for a cinema under the fixed tag "retrievemailbox", with a running
 * flag and the number of KDMs found, both public fields.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

public class TmsStatusRetrieveMailBoxWebSocket {
	
	private String action = "retrievemailbox";
	private String token;
	private String cinemaid;
	public boolean isrunning;
	public int nbkdmfound;
	
	public TmsStatusRetrieveMailBoxWebSocket(String token, String cinemaid, boolean isrunning, int nbkdmfound) {
		this.token=token;
		this.cinemaid=cinemaid;
		this.isrunning=isrunning;
		this.nbkdmfound=nbkdmfound;
	}

}
