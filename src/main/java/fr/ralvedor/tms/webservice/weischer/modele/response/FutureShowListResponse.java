/*
 * Reply-side upcoming show with start time, its type, show info and the blocks to play.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

import java.util.ArrayList;

public class FutureShowListResponse {
	private String startTime;
	private String startTimeType;
	private String tmsShowInfo;
	/**
	 * Null unless populated, so getBlockList can return null.
	 */
	private ArrayList<BlockList> blockList = null;

	public final String getStartTime() {
		return this.startTime;
	}
	
	public final String getTmsShowInfo() {
		return this.tmsShowInfo;
	}
	
	public final ArrayList<BlockList> getBlockList() {
		return this.blockList;
	}
}
