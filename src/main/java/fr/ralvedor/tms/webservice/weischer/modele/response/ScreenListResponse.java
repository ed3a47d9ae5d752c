/*
 * Reply-side screen with id, id type, number or name, and its upcoming shows.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenListResponse {
	private String screenID;
	private String screenIDType;
	private String numberOrName;
	private List<FutureShowListResponse> futureShowList = null;
	/**
	 * Starts as an empty map and has no accessor in this class.
	 */
	private Map<String, Object> additionalProperties = new HashMap<>();
	
	public final String getNumberOrName() {
		return this.numberOrName;
	}

	/**
	 * Returns null when the list was never populated.
	 */
	public final List<FutureShowListResponse> getFutureShowList() {
		return this.futureShowList;
	}
}
