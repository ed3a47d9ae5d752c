/*
 * Wraps a list of automation macro entries in a message tagged "getautomationboxmacrolist" for a
 * given token, cinema and screen.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import java.util.Vector;

public class AutomationMacroListWebSocket {  
	
	private String action;
	private String token;
	private String cinemaid;
	private String screenid;
	private Vector<AutomationMacroWebSocket> automationList = new Vector<AutomationMacroWebSocket>();
	
	public AutomationMacroListWebSocket(String token, String cinemaid, String screenid, Vector<AutomationMacroWebSocket> automationList) {
		this.action="getautomationboxmacrolist";   
		this.token=token;
		this.cinemaid=cinemaid;
		this.screenid=screenid;
		// Replaces the empty default vector with the caller's vector reference, so a null argument
		// leaves the field null.
		this.automationList = automationList;	
	}
}
