/*
 * Builds a fixed view of a DisplayEntry: the name is Base64-encoded through TextUtils, the
 * location is kept as the MAC address and the serial as the IP address.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.util.TextUtils;

public class XiboDisplay {
	private String strDisplayName;
	private String strMacAdress;
	private String strIpAdress;

	public XiboDisplay(DisplayEntry displayEntry){
		// Only the name is encoded; the other two values are passed through unchanged.
		this.strDisplayName = TextUtils.base64Encode(displayEntry.getName());
		this.strMacAdress = displayEntry.getLocation();
		this.strIpAdress = displayEntry.getSerial();
	}
	
	public final String getDisplayName() {
		return strDisplayName;
	}
	
	public final String getMacAddress() {
		return strMacAdress;
	}
	
	public final String getIpAddress() {
		return strIpAdress;
	}
}
