/*
 * Sends the list of playlists for a screen under the fixed tag "getspllist"; the list reference is
 * stored as given, so null stays null.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;

import java.util.ArrayList;

public class GetSplListResponseWebSocket {
	
	private String action = "getspllist"; 
	private String token;
	private String cinemaid;
	private String screenid;
	private ArrayList<TmsPlaylist> playlist;
	
	public GetSplListResponseWebSocket (String token, String cinemaid, String screenid, ArrayList<TmsPlaylist> playlist) {
		this.token=token;
		this.cinemaid=cinemaid;
		this.screenid=screenid;
		this.playlist=playlist;
	}
}
