/*
 * Describes one screen: an identifier, screen number, server type code and referent macro flag set
 * at construction. FXP use, the serial number and the public key hash are assigned later through
 * setters and stay false or null until then.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class Screen {
	
	private String strId;
	private int intScreenNumber;
	/**
	 * The server type is an int code stored as given; nothing here checks it against a known set
	 * of values.
	 */
	private int intServerType;
	private boolean bReferentMacro;
	private boolean bUseFXP;
	private String strSerialNumber;
	private String strPublicKeyHash;
	
	public Screen(final String prmId, final int prmScreenNumber, final int prmServerType, final boolean prmReferentMacro) {
		super();
		this.strId=prmId;
		this.intScreenNumber=prmScreenNumber;
		this.intServerType=prmServerType;
		this.bReferentMacro=prmReferentMacro;
	}

	public final int getScreenNumber() {
		return intScreenNumber;
	}

	public final String getId() {
		return strId;
	}

	public final int getServerType() {
		return intServerType;
	}

	public final boolean isReferentMacro() {
		return bReferentMacro;
	}

	public final boolean isUseFXP() {
		return bUseFXP;
	}

	public final void setUseFXP(boolean prmUseFXP) {
		this.bUseFXP = prmUseFXP;
	}
	
	public final String getPublicKeyHash() {
		return strPublicKeyHash;
	}

	public final void setPublicKeyHash(String publicKeyHash) {
		this.strPublicKeyHash = publicKeyHash;
	}
	
	public final String getSerialNumber() {
		return strSerialNumber;
	}
	
	public final void setSerialNumber(String serialNumber) {
		this.strSerialNumber = serialNumber;
	}
}
