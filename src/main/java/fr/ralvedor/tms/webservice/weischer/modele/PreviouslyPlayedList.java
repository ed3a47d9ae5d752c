/*
 * Records one past playback: content id, title, kind, show and content start, booking object, and
 * annotation, fader and audience fields. Only some of these can be filled through setters.
 */
package fr.ralvedor.tms.webservice.weischer.modele;

public class PreviouslyPlayedList {
	private String id;
	private String contentTitleText;
	private String annotationText;
	private String contentKind;
	private String showStart;
	private String contentStart;
	private String bookingObjectID;
	private String audioFaderSetting;
	private Integer audienceSize;	
		
	public final void setId(String value) {
		// Adds the prefix on every call without checking for it, so setId("42") stores
		// urn:uuid:42, and a value that is already prefixed gets the prefix twice.
		this.id = "urn:uuid:" + value;
	}

	public final void setContentTitleText(String contentTitleText) {
		this.contentTitleText = contentTitleText;
	}
	
	public final void setContentKind(String contentKind) {
		this.contentKind = contentKind;
	}

	public final void setShowStart(String showStart) {
		this.showStart = showStart;
	}

	public final void setContentStart(String contentStart) {
		this.contentStart = contentStart;
	}

	public final void setBookingObjectID(String bookingObjectID) {
		this.bookingObjectID = bookingObjectID;
	}

}
