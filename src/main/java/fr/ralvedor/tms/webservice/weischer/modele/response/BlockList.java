/*
 * Reply-side block: an id and the content items it contains, read through getters.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

import java.util.List;

public class BlockList {
	private String blockId;
	/**
	 * Null when not filled in, so getContentList may return null.
	 */
	private List<ContentList> contentList = null;
	
	public final String getBlockId() {
		return this.blockId;
	}
	
	public final List<ContentList> getContentList() {
		return this.contentList;
	}
}
