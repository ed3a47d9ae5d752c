/*
 * Reports progress of a KDM sending run under the tag "sendkdmstatus", as currentkdm out of
 * totalkdm plus the entries in error; unlike the deletion status, it has no running flag.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;

import java.util.ArrayList;

public class TmsStatusSendKDMWebSocket {
	
	private String action;
	private String token;
	private String cinemaid;
	private int totalkdm;
	private int currentkdm;
	private ArrayList<TmsInventairekdm> kdmerrorlist = new ArrayList<TmsInventairekdm>();
	
	public TmsStatusSendKDMWebSocket(String tok, String cId, int tot, int c, ArrayList<TmsInventairekdm> errorlist) {
		action="sendkdmstatus";   
		token= tok;
		cinemaid= cId;
		totalkdm=tot;
		currentkdm=c;
		// Replaces the empty default list with the caller's reference, so null passes through.
		this.kdmerrorlist = errorlist;	
		
	}

}
