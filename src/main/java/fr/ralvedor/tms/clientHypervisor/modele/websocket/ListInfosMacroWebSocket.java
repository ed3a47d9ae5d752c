/*
 * Groups the macro descriptions of a screen into one message under the fixed tag
 * "getservermacrolist" and keeps the caller's list reference.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import java.util.ArrayList;

public class ListInfosMacroWebSocket {
	
	private String action = "getservermacrolist"; 
	private String token;
	private String cinemaid;
	private String screenid;
	private ArrayList<InfosMacroWebSocket> listeMacro;
	
	public ListInfosMacroWebSocket (String token, String cinemaid, String screenid, ArrayList<InfosMacroWebSocket> listeMacro) {
		this.token=token;
		this.cinemaid=cinemaid;
		this.screenid=screenid;
		this.listeMacro=listeMacro;
	}
}
