package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.ServerConfig;

/**
 * Snapshot of a ServerConfig. Field names do not describe their sources; the constructor decides.
 * For example, blnShowCorruptsDCP takes isSecure(), bAutoRefresh takes isActive(), and
 * strVNCPassword takes getFileRoot().
 */
public class Library {
	
	private String strId;
	private String strLibraryName;
	private boolean blnShowCorruptsDCP;
	private boolean bAutoRefresh;
	private boolean blnExcludeLibraryAsSourceOfTransfer;
	private boolean blnImportKDM;
	private boolean blnRemoteAccess;
	
	private String strRemoteAccessProtocol;
	private String strVNCPassword;
	private String strLoginHTTP;
	private String strPasswordHTTP;
	private String strIpAdress;
	private boolean blnBufferZoneForDolbyLogs;
	private boolean blnIMBChristieFormat;
	
	private String strIpContentAddress;
	private String strIngestLogin;
	private String strIngestPassword;
	private String strIngestDirectory;
	private String strInventoryLogin;
	private String strInventoryPassword;
	private int intRemoteAccessPortVNC;
	private int intRemoteAccessPortHTTP;
	private int intRemoteAccessPortHTTPS;
	private String strScreenMasterId;
	

	/**
	 * Copies once. The fields are strings, booleans and ints, so later changes to sc are not seen
	 * here.
	 */
	public Library(ServerConfig sc)
	{
		this.strId= sc.getId();
		this.strLibraryName = sc.getDisplayLabel();
		blnShowCorruptsDCP = sc.isSecure();
		bAutoRefresh = sc.isActive();
		blnExcludeLibraryAsSourceOfTransfer= sc.isUseFtps();
		blnImportKDM= sc.isVerbose();
		blnRemoteAccess= sc.isVerified();
		strRemoteAccessProtocol=sc.getScheme();
		strVNCPassword=sc.getFileRoot();
		strLoginHTTP=sc.getLibraryId();
		strPasswordHTTP=sc.getProfile();
		
		// The second group also follows the assignment, not the name. strInventoryLogin comes from
		// getMountPath(), strInventoryPassword from getBasePath(), and strScreenMasterId from
		// getSerialNumber().
		strIpAdress= sc.getHost();
		blnBufferZoneForDolbyLogs=sc.isAllowRecording();
		blnIMBChristieFormat= sc.isAllowPlayback(); 
		strIpContentAddress= sc.getAltHost();
		strIngestLogin= sc.getUsername();
		strIngestPassword= sc.getPassword();
		strIngestDirectory=sc.getHomePath();
		strInventoryLogin=sc.getMountPath();
		strInventoryPassword=sc.getBasePath();
		intRemoteAccessPortVNC=sc.getVncPort();
		intRemoteAccessPortHTTP=sc.getHttpPort();
		intRemoteAccessPortHTTPS=sc.getHttpsPort();
		strScreenMasterId=sc.getSerialNumber();
	}

	/**
	 * The getter letters do not follow field order. a() returns bAutoRefresh and b() returns
	 * blnShowCorruptsDCP; check each body before relying on a letter.
	 */
	public final boolean a() {
		return bAutoRefresh;
	}

	public final boolean b() {
		return blnShowCorruptsDCP;
	}

	public final String c() {
		return strId;
	}

	public final String d() {
		return strLibraryName;
	}

	public final boolean e() {
		return blnExcludeLibraryAsSourceOfTransfer;
	}

	public final boolean f() {
		return blnImportKDM;
	}

	public final boolean g() {
		return blnRemoteAccess;
	}

	public final String h() {
		return strLoginHTTP;
	}

	public final String i() {
		return strPasswordHTTP;
	}

	public final String j() {
		return strRemoteAccessProtocol;
	}

	public final String k() {
		return strVNCPassword;
	}

	public final String l() {
		return strIpAdress;
	}

	public final boolean m() {
		return blnBufferZoneForDolbyLogs;
	}

	public final boolean n() {
		return blnIMBChristieFormat;
	}

	public final String o() {
		return strIngestLogin;
	}

	public final String p() {
		return strIngestPassword;
	}

	public final String q() {
		return strIngestDirectory;
	}

	public final String r() {
		return strInventoryLogin;
	}

	public final String s() {
		return strInventoryPassword;
	}

	public final String t() {
		return strIpContentAddress;
	}

	public final int u() {
		return intRemoteAccessPortVNC;
	}

	public final int v() {
		return intRemoteAccessPortHTTP;
	}

	public final int w() {
		return intRemoteAccessPortHTTPS;
	}

	public final String x() {
		return strScreenMasterId;
	}    
}
