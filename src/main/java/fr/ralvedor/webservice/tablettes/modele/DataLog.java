/*
 * Holds one log entry's screen, time range, identifiers, CPL and next-movie details, and server
 * data, all set once by the constructor and exposed through getters only.
 */
package fr.ralvedor.webservice.tablettes.modele;

import java.sql.Timestamp;

public class DataLog
{
	private	String 		strScreenNumber;
	/**
	 * The Timestamps are stored as the references passed in, so the getters return those same
	 * mutable objects.
	 */
	private	Timestamp 	dateBeginLog;
	private	Timestamp 	dateEndLog;
	private	String 		strEventId; 
	private	String 		strLogType;
	private	String 		strFileName;
	private String 		strNextMovieTitle; 
	private String 		strNextMovieId; 		
	private	String 		strCPLtitle; 
	private	String 		strCPLid; 
	private	int 		intDistributorId;
	private boolean	isComplete;
	private	String 		strSerialNumber;
	private	String 		strModelServer;
	
	/**
	 * The parameter order differs from the field order. isComplete comes after strFileName and
	 * before the next-movie title, and distributor id, serial number and server model come last.
	 * Positional callers must follow this order, because swapping two adjacent String arguments
	 * still compiles.
	 */
	public DataLog(String strScreenNumber, Timestamp dateBeginLog, Timestamp dateEndLog, String strEventId, String strLogType, String strFileName, boolean isComplete, String strNextMovieTitle, String strNextMovieId, String strCPLtitle, String strCPLid, int intDistributorId, String strSerialNumber, String strModelServer)
	{
		this.strScreenNumber = strScreenNumber;
		this.dateBeginLog = dateBeginLog;
		this.dateEndLog = dateEndLog;
		this.strEventId = strEventId;
		this.strLogType = strLogType;
		this.strFileName = strFileName;
		this.strNextMovieTitle = strNextMovieTitle;
		this.strNextMovieId = strNextMovieId;
		this.strCPLtitle = strCPLtitle;
		this.strCPLid = strCPLid;
		this.intDistributorId = intDistributorId;
		this.isComplete = isComplete;
		this.strSerialNumber = strSerialNumber;
		this.strModelServer = strModelServer;
	}
	
	/**
	 * Returns the isComplete value given to the constructor.
	 */
	public final boolean getComplete()
	{
		return isComplete;
	}
	
	public final Timestamp getDateBeginLog()
	{
		return dateBeginLog;
	}
	
	public final Timestamp getDateEndLog()
	{
		return dateEndLog;
	}
	
	public final String getCPLid()
	{
		return strCPLid;
	}
	
	public final String getCPLtitle()
	{
		return strCPLtitle;
	}
	
	public final int getDistributorId()
	{
		return intDistributorId;
	}
	
	public final String getEventId()
	{
		return strEventId;
	}
	
	public final String getFileName()
	{
		return strFileName;
	}
	
	public final String getLogType()
	{
		return strLogType;
	}
	
	public final String getNextMovieId()
	{
		return strNextMovieId;
	}
	
	public final String getNextMovieTitle()
	{
		return strNextMovieTitle;
	}

	public final String getScreenNumber()
	{
		return strScreenNumber;
	}
	
	public final String getSerialNumber()
	{
		return strSerialNumber;
	}
	
	public final String getModelServer()
	{
		return strModelServer;
	}
}
