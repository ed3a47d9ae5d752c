/*
 * Top-level reply holding version, message, client and facility sections, required content and
 * screens. Getters expose the client info, the required content and the screens.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

import java.util.List;

public class PlayoutInformationResponse {

private String version;
private Object messageFromSpotlog;
private ClientInfo clientInfo;
private FacilityInfo facilityInfo;
/**
 * Both lists start null and are handed out as the stored references.
 */
private List<RequiredContentList> requiredContentList = null;
private List<ScreenListResponse> screenList = null;
	
	public final ClientInfo getClientInfo() {
		return clientInfo;
	}
	
	public final List<RequiredContentList> getRequiredContentList() {
		return this.requiredContentList;
	}
	
	public final List<ScreenListResponse> getScreenList() {
		return this.screenList;
	}
}
