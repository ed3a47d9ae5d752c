/*
 * Assembles the outgoing request from version, client and facility descriptions, required content
 * and screens. These parts are filled in through setters in any order.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

import java.util.ArrayList;

public class PlayoutInformation {
	private String version;
	private ClientInfo clientInfo;
	private FacilityInfo facilityInfo;
	/**
	 * Begins empty, while screenList begins null. Callers of getScreenList must handle null until
	 * setScreenList runs.
	 */
	private ArrayList<RequiredContentList> requiredContentList = new ArrayList<>();
	private ArrayList<ScreenList> screenList = null;
	
	public final void setVersion(String version) {
		this.version = version;
	}
	
	public final void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	public final void setFacilityInfo(FacilityInfo facilityInfo) {
		this.facilityInfo = facilityInfo;
	}

	public final void setRequiredContentList(ArrayList<RequiredContentList> requiredContentList) {
		this.requiredContentList = requiredContentList;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object.
	 */
	public final ArrayList<ScreenList> getScreenList() {
		return this.screenList;
	}
	
	public final void setScreenList(ArrayList<ScreenList> screenList) {
		this.screenList = screenList;
	}
}
