/*
 * Reports the current spl of a screen: its id plus the full playlist object, under the tag
 * "currentspl" that the field initializer sets, so the constructor never touches it.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;

public class CurrentSplResponseWebSocket {
	
	private String action = "currentspl"; 
	private String token;
	private String cinemaid;
	private String screenid;
	private String splid;
	private TmsPlaylist playlist;
	
	public CurrentSplResponseWebSocket (String token, String cinemaid, String screenid, String splid, TmsPlaylist playlist) {
		this.token=token;
		this.cinemaid=cinemaid;
		this.screenid=screenid;
		this.splid=splid;
		this.playlist=playlist;
	}
}
