/*
 * Holds one content item within a block. Only its content id and booking object id have getters.
 */
package fr.ralvedor.tms.webservice.weischer.modele.response;

public class ContentList {
	private Long contentId;
	/**
	 * Typed as Object, so a value of any kind can be held here.
	 */
	private Object releaseText;
	private String contentKind;
	private String bookingObjectId;
	private Integer positionInBlock;
	
	public final Long getContentId() {
		return this.contentId;
	}
	
	public final String getBookingObjectId() {
		return this.bookingObjectId;
	}
	
}
