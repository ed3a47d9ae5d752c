/*
 * Turns a spl validation result into a "validatespl" message: the issue gives the status code,
 * faulty cpl id and title, error text and slave flag, and the spl id is the toString of the second
 * argument.
 */
package fr.ralvedor.tms.clientHypervisor.modele.websocket;

import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ValidationIssue;

public class ValidateSplResponseWebSocket {
	
	private String action;
	private String token;
	private String cinemaid;
	private String splid;
	private String screenid;
	private short etat;
	private String faultycplid;
	private String faultycpltitle;
	private String errormsg;
	private boolean isslaveerror=false;
			
	public ValidateSplResponseWebSocket(String token, String cinemaid, ValidationIssue wSplStatus, BinaryValue splMessages, String screenid) {
		action="validatespl";
		this.token=token;
		this.cinemaid=cinemaid;
		this.screenid=screenid;
		this.splid=splMessages.toString();		
		this.etat=wSplStatus.getCode();
		// Left null when the issue has no source, so getText is never called on null.
		faultycplid=wSplStatus.getSource() == null ? null : wSplStatus.getSource().getText();
		faultycpltitle=wSplStatus.getName();
		errormsg=wSplStatus.getDisplayTitle();
		this.isslaveerror = wSplStatus.isSlave();
	}
}
