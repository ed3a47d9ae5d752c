/*
 * Carries a screen number and a wheelchair-access icon path. The setter Base64-encodes the path,
 * but the two-argument constructor stores it unchanged.
 */
package fr.ralvedor.webservice.Resources;

import fr.ralvedor.tms.util.TextUtils;

public class ScreenInfos {

	private String number;
	private String wheelchairAccessIconPath;
	
	public ScreenInfos(){
		
	}
	
	public ScreenInfos(String number, String wheelchairAccessIconPath){
		this.number = number;
		this.wheelchairAccessIconPath = wheelchairAccessIconPath;
	}
	
	
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getWheelchairAccessIconPath() {
		return wheelchairAccessIconPath;
	}
	/**
	 * Null stays null; other paths are replaced by their Base64 form.
	 */
	public void setWheelchairAccessIconPath(String wheelchairAccessIconPath) {
		this.wheelchairAccessIconPath = wheelchairAccessIconPath;
		
		if( this.wheelchairAccessIconPath != null ) {
			this.wheelchairAccessIconPath = TextUtils.base64Encode(this.wheelchairAccessIconPath);
		}
	}
}
