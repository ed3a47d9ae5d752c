/*
 * Pairs an action tag chosen by the caller with a token.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

public class LoginWebSocket {  
	
	private String action;
	private String token;
	
	public LoginWebSocket(String action, String token) {
		this.action=action;   
		this.token=token;
	}
	
}
