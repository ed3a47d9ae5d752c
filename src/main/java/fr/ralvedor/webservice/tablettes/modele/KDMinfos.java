/*
 * Immutable description of a KDM with its CPL id and title, validity dates, screen or library id,
 * path and FTP path, serial number and an install flag, all set by the single constructor.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.util.Date;

public class KDMinfos {

	private String strKDMid;
	private String strCPLid;
	private String strTitleCPL;
	private Date startDate;
	private Date endDate;
	private String strScreenId = null;
	private String strLibraryId = null;
	private String strPath = null;
	private String strSerialNumber = null;
	private boolean blnKDMinstall;
	private String strPathFTP = null;

	/**
	 * Parameters start with the screen and library ids, unlike the field order, and pathFTP comes
	 * last; several adjacent Strings mean swapped arguments still compile.
	 */
	public KDMinfos(String strScreenId, String strLibraryId, String strKDMid, String strCPLid, String strTitleCPL, Date startDate, 
			Date endDate, String strPath, String strSerialNumber, boolean blnKDMinstall, String pathFTP) {
		this.strKDMid = strKDMid;
		this.strCPLid = strCPLid;
		this.strTitleCPL = strTitleCPL;
		this.startDate = startDate;
		this.endDate = endDate;
		this.strScreenId = strScreenId;
		this.strLibraryId = strLibraryId;
		this.strPath = strPath;
		this.strSerialNumber = strSerialNumber;
		this.blnKDMinstall = blnKDMinstall;
		this.strPathFTP = pathFTP;
	}

	/**
	 * Dates are returned as the same objects the constructor received.
	 */
	public final Date getEndDate() {
		return endDate;
	}

	public final Date getStartDate() {
		return startDate;
	}

	public final String getCplId() {
		return strCPLid;
	}

	public final String getKdmId() {
		return strKDMid;
	}

	public final String getTitleCpl() {
		return strTitleCPL;
	}

	public final String getScreenId() {
		return strScreenId;
	}

	public final String getLibraryId() {
		return strLibraryId;
	}

	public final String getPath() {
		return strPath;
	}

	public final String getSerialNumber() {
		return strSerialNumber;
	}

	public final String getPathFtp() {
		return strPathFTP;
	}

}
