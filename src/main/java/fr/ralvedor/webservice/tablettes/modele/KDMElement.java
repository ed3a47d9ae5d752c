/*
 * Mutable record of one KDM on one screen, filled field by field through setters: KDM and CPL ids,
 * content name, validity dates, screen number, serial and name, plus flags for content presence,
 * installation and an inactive screen. There is no explicit constructor, so anything not set keeps
 * its default.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;

public class KDMElement {
	private String strKdmID;
	/**
	 * Stays -1 until setScreenNumber is called, while the status code starts at 0.
	 */
	private int intScreenNumber = -1; 
	private String strContentName;
	private Date dateNotValidBefore;
	private Date dateNotValidAfter;
	private String strScreenSerialNumber;
	/**
	 * The boolean flags read false until their setters run.
	 */
	private boolean isContentPresent;
	private boolean isKDMInstalled;
	private int intKDMStatus;
	private String strCplID;
	private boolean bScreenInactive;
	private String strScreenName;

	public final void setKdmStatus(int intKDMStatus) {
		this.intKDMStatus = intKDMStatus;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing it changes this element; the date
	 * setters likewise keep the caller's object.
	 */
	public final Date getNotValidAfter() {
		return dateNotValidAfter;
	}

	public final void setNotValidAfter(Date dateNotValidAfter) {
		this.dateNotValidAfter = dateNotValidAfter;
	}

	public final Date getNotValidBefore() {
		return dateNotValidBefore;
	}

	public final void setNotValidBefore(Date dateNotValidBefore) {
		this.dateNotValidBefore = dateNotValidBefore;
	}
	

	public final boolean isContentPresent() {
		return isContentPresent;
	}

	public final void setContentPresent(boolean isContentPresent) {
		this.isContentPresent = isContentPresent;
	}
	

	public final boolean isKdmInstalled() {
		return isKDMInstalled;
	}

	public final void setKdmInstalled(boolean isKDMInstalled) {
		this.isKDMInstalled = isKDMInstalled;
	}	

	public final String getContentName() {
		return strContentName;
	}

	public final void setContentName(String strContentName) {
		this.strContentName = strContentName;
	}	

	public final String getScreenSerialNumber() {
		return strScreenSerialNumber;
	}

	public final void setScreenSerialNumber(String strScreenSerialNumber) {
		this.strScreenSerialNumber = strScreenSerialNumber;
	}

	public final void setKdmId(String strKdmID) {
		this.strKdmID = strKdmID;
	}
	
	public final String getKdmId()
	{
		return strKdmID;
	}

	public final int getScreenNumber() {
		return intScreenNumber;
	}

	public final void setScreenNumber(int intScreenNumber) {
		this.intScreenNumber = intScreenNumber;
	}

	public final void setCplId(String strCplID) {
		this.strCplID = strCplID;		
	}
	
	public final String getCplId()
	{
		return strCplID;
	}

	public final boolean isScreenInactive() {
		return bScreenInactive;
	}

	public final void setScreenInactive(boolean bScreenInactive) {
		this.bScreenInactive = bScreenInactive;
	}

	public final String getScreenName() {
		return strScreenName;
	}

	public final void setScreenName(String strScreenName) {
		this.strScreenName = strScreenName;
	}
}
