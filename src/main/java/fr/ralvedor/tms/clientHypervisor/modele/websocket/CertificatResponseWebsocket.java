/*
 * Carries a certificate string for one projector id on a given cinema and screen; unlike most
 * messages here, the caller supplies the action tag.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

public class CertificatResponseWebsocket {  
	
	private String action;
	private String token;
	private String cinemaid;
	private String screenid;
	private String certificat;
	private String projectorid;
	
	public CertificatResponseWebsocket(String action, String token, String cinemaid, String screenid, String certificat, String projectorid) {
		this.action=action;   
		this.token=token;
		this.cinemaid=cinemaid;
		this.screenid=screenid;
		this.certificat=certificat;	
		this.projectorid=projectorid;
	}
}
