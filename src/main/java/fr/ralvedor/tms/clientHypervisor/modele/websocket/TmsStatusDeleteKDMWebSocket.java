/*
 * Reports progress of a KDM deletion run for a cinema under the tag "deletekdmstatus": currentkdm
 * out of totalkdm, for example 3 of 10, the entries in error, and whether the run is still going.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;

import java.util.ArrayList;

public class TmsStatusDeleteKDMWebSocket {  
	
	private String action;
	private String token;
	private String cinemaid;
	private int totalkdm;
	private int currentkdm;
	private ArrayList<TmsInventairekdm> kdmerrorlist = new ArrayList<TmsInventairekdm>();
	public boolean isrunning;
	
	public TmsStatusDeleteKDMWebSocket(String tok, String cId, int tot, int c, ArrayList<TmsInventairekdm> errorlist, boolean isrunning) {
		action="deletekdmstatus";   
		token= tok;
		cinemaid= cId;
		totalkdm=tot;
		currentkdm=c;
		this.kdmerrorlist = errorlist;	
		this.isrunning=isrunning;
	}
	
}
