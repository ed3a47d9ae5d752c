/*
 * Reports the outcome of an SPL validation: a status code, the id and title of the faulty CPL, and
 * an error message, all set once by the constructor.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class InfosValidateSPL {

	/**
	 * Held and returned as a short.
	 */
	private short byteStatus;
	private String strFaultyCPLid;
	private String strFaultyCPLtitle;
	private String strErrorMsg;
	
	public InfosValidateSPL(short byteStatus, String strFaultyCPLid, String strFaultyCPLtitle, String strErrorMsg) {
		this.byteStatus = byteStatus;
		this.strFaultyCPLid = strFaultyCPLid;
		this.strFaultyCPLtitle = strFaultyCPLtitle;
		this.strErrorMsg = strErrorMsg;
	}


	public final short getStatus() {
		return byteStatus;
	}


	public final String getErrorMsg() {
		return strErrorMsg;
	}


	public final String getFaultyCplTitle() {
		return strFaultyCPLtitle;
	}


	public final String getFaultyCplId() {
		return strFaultyCPLid;
	}
	
	
}
