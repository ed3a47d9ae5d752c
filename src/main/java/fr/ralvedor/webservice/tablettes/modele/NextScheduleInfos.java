/*
 * Holds one upcoming schedule entry. The SPL id and title, schedule id, date and duration are
 * fixed by the constructor, while the screen id and the InfosValidateSPL are attached later
 * through setters.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;

public class NextScheduleInfos {
	
	private String strScheduleID, strSPLTitle, strSplId, strScreenID;
	private Date date;
	private long lngDuree;
	private InfosValidateSPL infosValidateSPL;
	
	public NextScheduleInfos(String strSplId, String strScheduleID, Date date, long lngDuree, String strSPLTitle){
		this.strSplId = strSplId;
		this.strScheduleID = strScheduleID;
		this.date = date;
		this.lngDuree = lngDuree;
		this.strSPLTitle = strSPLTitle;
	}
		
	public final String getScheduleId(){
		return this.strScheduleID;
	}
	
	public final Date getDate(){
		return this.date;
	}
	
	public final long getDuration(){
		return this.lngDuree;
	}
	
	public final void setInfosValidateSPL(InfosValidateSPL infosValidateSPL) {
		this.infosValidateSPL = infosValidateSPL;
	}
	
	
	public final String getSplId(){
		return this.strSplId;
	}

	public final String getSplTitle(){
		return this.strSPLTitle;
	}

	/**
	 * Null until setScreenId is called, because the constructor does not take a screen id.
	 */
	public final String getScreenId() {
		return strScreenID;
	}

	public final void setScreenId(final String screenId) {
		this.strScreenID = screenId;
	}
	
}
