/*
 * Holds one automation macro entry, an action name and a pulse flag, as listed by
 * AutomationMacroListWebSocket.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

public class AutomationMacroWebSocket {  
	
	private String action;
	private boolean pulse;
	
	public AutomationMacroWebSocket(String action, boolean pulse) {
		this.action = action;
		this.pulse = pulse;
	}
}
