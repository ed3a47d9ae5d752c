package fr.ralvedor.webservice.Resources;

import fr.ralvedor.tms.modele.MediaInfo;

/**
 * What WebServiceTMS.recupererInformationSplCpl finds for a playlist and its main CPL: the
 * language (the SPL code or the CPL comment), the format (version), the rating (the film's KDM
 * path field), the wheelchair-access picto and the film's media information. Texts may hold
 * display-property pictos (img tags).
 */
public class SplCplInfos {

	private final String language;
	private final String format;
	private final String rating;
	private final String wheelchairAccess;
	private final MediaInfo mediaInfo;

	public SplCplInfos(String language, String format, String rating, String wheelchairAccess, MediaInfo mediaInfo) {
		this.language = language;
		this.format = format;
		this.rating = rating;
		this.wheelchairAccess = wheelchairAccess;
		this.mediaInfo = mediaInfo;
	}

	public String getLanguage() {
		return language;
	}

	public String getFormat() {
		return format;
	}

	public String getRating() {
		return rating;
	}

	/** The picto img tag, or null when the room has no wheelchair access property. */
	public String getWheelchairAccess() {
		return wheelchairAccess;
	}

	/** The film's media information, or null when none was found. */
	public MediaInfo getMediaInfo() {
		return mediaInfo;
	}
}
