/*
 * Message tagged "execservermacro" that names a server macro for a screen; the tag comes from the
 * field initializer, not the constructor.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

public class ExecServerMacroResponseWebSocket {
	
	private String action = "execservermacro"; 
	private String token;
	private String cinemaid;
	private String screenid;
	private String nom; 
	
	public ExecServerMacroResponseWebSocket (String token, String cinemaid, String screenid, String nom) {
		this.token=token;
		this.cinemaid=cinemaid;
		this.screenid=screenid;
		this.nom=nom;
	}
}
