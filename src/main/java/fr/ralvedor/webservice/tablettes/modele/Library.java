/*
 * Builds a read-only view of one server configuration: the constructor reads each value from a
 * ServerConfig into its own field, and the final getters hand those values back unchanged. No
 * method writes a field after construction, so a caller that needs newer values must build a new
 * Library from the config again.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.ServerConfig;

/**
 * Snapshot of a ServerConfig. Field names do not describe their sources; the constructor decides.
 * For example, blnShowCorruptsDCP takes isSecure(), bAutoRefresh takes isActive(), and
 * strVNCPassword takes getFileRoot().
 */
public class Library {
	
	/**
	 * Holds getName2() of the config, the value that getId() returns.
	 */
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
		// A null sc throws NullPointerException on this first read, before any field is filled.
		this.strId= sc.getName2();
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
		// Recording permission lands in the Dolby buffer-zone flag, and playback permission on the
		// next line lands in the Christie format flag.
		blnBufferZoneForDolbyLogs=sc.isAllowRecording();
		blnIMBChristieFormat= sc.isAllowPlayback(); 
		// The alternate host, not the main host, becomes the content address.
		strIpContentAddress= sc.getAltHost();
		strIngestLogin= sc.getUsername();
		strIngestPassword= sc.getPassword();
		strIngestDirectory=sc.getHomePath();
		strInventoryLogin=sc.getMountPath();
		strInventoryPassword=sc.getBasePath();
		// The three ports are stored as primitive ints in the order VNC, HTTP, HTTPS, matching the
		// three port getters below.
		intRemoteAccessPortVNC=sc.getVncPort();
		intRemoteAccessPortHTTP=sc.getHttpPort();
		intRemoteAccessPortHTTPS=sc.getHttpsPort();
		strScreenMasterId=sc.getSerialNumber();
	}

	public final boolean isAutoRefresh() {
		return bAutoRefresh;
	}

	public final boolean isShowCorruptsDCP() {
		return blnShowCorruptsDCP;
	}

	public final String getId() {
		return strId;
	}

	public final String getLibraryName() {
		return strLibraryName;
	}

	public final boolean isExcludeLibraryAsSourceOfTransfer() {
		return blnExcludeLibraryAsSourceOfTransfer;
	}

	public final boolean isImportKDM() {
		return blnImportKDM;
	}

	public final boolean isRemoteAccess() {
		return blnRemoteAccess;
	}

	/**
	 * Returns the value read from getLibraryId(), not a login.
	 */
	public final String getLoginHTTP() {
		return strLoginHTTP;
	}

	/**
	 * Returns the value read from getProfile(), not a password.
	 */
	public final String getPasswordHTTP() {
		return strPasswordHTTP;
	}

	public final String getRemoteAccessProtocol() {
		return strRemoteAccessProtocol;
	}

	public final String getVNCPassword() {
		return strVNCPassword;
	}

	/**
	 * Returns the config's main host, while getIpContentAddress returns the alternate host.
	 */
	public final String getIpAdress() {
		return strIpAdress;
	}

	public final boolean isBufferZoneForDolbyLogs() {
		return blnBufferZoneForDolbyLogs;
	}

	public final boolean isIMBChristieFormat() {
		return blnIMBChristieFormat;
	}

	public final String getIngestLogin() {
		return strIngestLogin;
	}

	public final String getIngestPassword() {
		return strIngestPassword;
	}

	public final String getIngestDirectory() {
		return strIngestDirectory;
	}

	/**
	 * Returns the mount path, and getInventoryPassword below returns the base path.
	 */
	public final String getInventoryLogin() {
		return strInventoryLogin;
	}

	public final String getInventoryPassword() {
		return strInventoryPassword;
	}

	public final String getIpContentAddress() {
		return strIpContentAddress;
	}

	public final int getRemoteAccessPortVNC() {
		return intRemoteAccessPortVNC;
	}

	public final int getRemoteAccessPortHTTP() {
		return intRemoteAccessPortHTTP;
	}

	public final int getRemoteAccessPortHTTPS() {
		return intRemoteAccessPortHTTPS;
	}

	public final String getScreenMasterId() {
		return strScreenMasterId;
	}    
}
