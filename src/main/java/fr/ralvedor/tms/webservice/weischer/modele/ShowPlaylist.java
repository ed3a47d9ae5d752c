/*
 * Describes one entry of a show's playlist: its id and title text, content kind, issuer and
 * creator, position, booking reference, main-feature flag and extra info. Every value arrives
 * through the constructor, and the class has no getters or setters.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

import java.util.List;

public class ShowPlaylist {
	private String id;
	private String contentTitleText;
	private String annotationText;
	private String contentKind;
	private String issuer;
	private String creator;
	/**
	 * Nothing here assigns this field, so it stays null.
	 */
	private List<ReelList> reelList = null;
	private String bookmark;
	private Integer positionInPlayList;
	private String bookingObjectID;
	/**
	 * A Boolean rather than a boolean, so null can be passed in and is kept as is.
	 */
	private Boolean mainFeature;
	private AdditionalInfo additionalInfo;
	
	/**
	 * The id gains the "urn:uuid:" prefix, so pass it bare. "abc" becomes "urn:uuid:abc".
	 */
	public ShowPlaylist(String id, String contentTitleText, String annotationText,
			String contentKind, String issuer, String creator, String bookmark,
			Integer positionInPlayList, String bookingObjectID, Boolean mainFeature,
			AdditionalInfo additionalInfo) {
		this.id = "urn:uuid:" + id;
		this.contentTitleText = contentTitleText;
		this.annotationText = annotationText;
		this.contentKind = contentKind;
		this.issuer = issuer;
		this.creator = creator;
		this.bookmark = bookmark;
		this.positionInPlayList = positionInPlayList;
		this.bookingObjectID = bookingObjectID;
		this.mainFeature = mainFeature;
		this.additionalInfo = additionalInfo;
	}

}
