/*
 * Describes one upcoming show: start time and its type, show info, audience size and the playlist
 * for that show.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

import java.util.ArrayList;

public class FutureShowList {
	private String startTime;
	private String startTimeType;
	private String tmsShowInfo;
	/**
	 * Starts empty rather than null, so the list exists even if setShowPlaylist is never called.
	 */
	private ArrayList<ShowPlaylist> showPlaylist = new ArrayList<>();
	private Integer audienceSize;
		
	public FutureShowList(String startTime, String startTimeType, String tmsShowInfo,
			Integer audienceSize) {
		this.startTime = startTime;
		this.startTimeType = startTimeType;
		this.tmsShowInfo = tmsShowInfo;
		this.audienceSize = audienceSize;
	}
			
	public final String getTmsShowInfo() {
		return this.tmsShowInfo;
	}
	
	/**
	 * Replaces the reference outright, so passing null discards the initial empty list.
	 */
	public final void setShowPlaylist(ArrayList<ShowPlaylist> showPlaylist) {
		this.showPlaylist = showPlaylist;
	}
}
