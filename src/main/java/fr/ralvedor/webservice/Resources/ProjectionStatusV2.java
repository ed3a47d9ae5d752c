/*
 * Holds a projection status extended with display fields for accessibility, language, format,
 * rating, media details, server-side film duration and show type. Setters for the text fields
 * Base64-encode what they store through TextUtils. setLanguage and setFormat first split picto
 * image tags out of the plain text, so each input fills two fields. The direct setters for the
 * picto and non-picto fields store values unchanged, with no split or encoding.
 */
package fr.ralvedor.webservice.Resources;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.MediaInfos;
import fr.ralvedor.webservice.ProjectionStatus;

import java.util.Date;

public class ProjectionStatusV2 extends ProjectionStatus {
	private String wheelchairAccess;
	private String languageWithoutPicto;
	private String languageWithPicto;
	private String formatWithPicto;
	private String formatWithoutPicto;
	private String rating;
	private MediaInfos mediaInfos;
	private Long filmDurationServer;
	/**
	 * Defaults to "Aucun" until setTypeShow replaces it; no constructor changes it.
	 */
	private String typeShow = "Aucun";
	
		
	/**
	 * Copies the ten values the parent constructor takes, plus the event and display-progress
	 * flags, from the given status. The V2 fields are not copied, so they start null, except
	 * typeShow.
	 */
	public ProjectionStatusV2(ProjectionStatus projectionStatus) {
		super(projectionStatus.getIdentifiantSPL(),
				projectionStatus.getPlaylistTitle(),
				projectionStatus.getTimeSinceSessionStart(),
				projectionStatus.getTimeBeforeFilm(),
				projectionStatus.getTimeBeforeCredits(),
				projectionStatus.getContentCategory(),
				projectionStatus.getMediaId(),
				projectionStatus.getIdentifiantCPL(),
				projectionStatus.getStartDate(),
				projectionStatus.getEndDate());
		this.setEvent(projectionStatus.isEvent());
		this.setDisplayEventProgress(projectionStatus.isDisplayEventProgress());
	}
	
	public ProjectionStatusV2() {
		super();
	}

	public ProjectionStatusV2(String identifiantSPL) {
		super(identifiantSPL);
	}

	public ProjectionStatusV2(String identifiantSPL, String playlistTitle, long timeSinceSessionStart, long timeBeforeFilm, long timeBeforeCredits, String contentCategory, String mediaId, String identifiantCPL, Date startDate, Date endDate) {		
		super(identifiantSPL, playlistTitle, timeSinceSessionStart, timeBeforeFilm, timeBeforeCredits, contentCategory, mediaId, identifiantCPL, startDate, endDate);
	}
	
	/**
	 * Returns the stored Base64 text, or null if it was never set or was set to null.
	 */
	public String isWheelchairAccess() {
		return wheelchairAccess;
	}
	/**
	 * Null is stored as null; any other value is replaced by its Base64 form, so the getter never
	 * returns the raw text.
	 */
	public void setWheelchairAccess(String wheelchairAccess) {
		this.wheelchairAccess = wheelchairAccess;
		
		if( this.wheelchairAccess != null ) {
			this.wheelchairAccess = TextUtils.base64Encode(this.wheelchairAccess);
		}
	}
	/**
	 * Both outputs are reset to empty first, so a null argument clears earlier values and leaves
	 * them as unencoded empty strings. Any non-null argument yields two Base64-encoded results.
	 */
	public void setLanguage(String langue) {
		languageWithPicto = "";
		languageWithoutPicto = "";
		
		if( langue != null) {
			
			// Moves every picto <img> tag out of the text into languageWithPicto
			while( langue.contains("<img src=\"http://127.0.0.1/getImage.php?FICHIER=") ) {
				try {
					// The tag runs to the first "> after its start, and the +2 keeps those two
					// characters. If substring throws, the catch logs the error and stops, leaving
					// any remaining tags in the without-picto text.
					int fin = langue.indexOf("\">", langue.indexOf("<img src=\"http://127.0.0.1/getImage.php?FICHIER="));
					String localString = langue.substring(langue.indexOf("<img src=\"http://127.0.0.1/getImage.php?FICHIER="), fin < 0 ? fin : fin+2) ;
					// replace removes every copy of the extracted tag, so identical repeated tags
					// are all stripped in one pass but added to languageWithPicto only once.
					langue = langue.replace(localString, "");
					languageWithPicto += localString;
				}
				catch(Exception e) {
					HypervisorDao.showError(e, null) ;
					break ;
				}
			}
			this.languageWithoutPicto = langue;
			

			if( languageWithPicto != null) 
				languageWithPicto = TextUtils.base64Encode(languageWithPicto);
			
			if( this.languageWithoutPicto != null) {
				// Trimming drops the spaces left where tags were cut out. For example, "VOST "
				// left after a trailing tag becomes "VOST" before encoding.
				this.languageWithoutPicto = this.languageWithoutPicto.trim();
				this.languageWithoutPicto = TextUtils.base64Encode(this.languageWithoutPicto);
			}
		}
	}
	
	/**
	 * Stores the value as given, without the tag split or Base64 encoding that setLanguage
	 * applies.
	 */
	public void setLanguageWithoutPicto(String languageWithoutPicto) {
		this.languageWithoutPicto = languageWithoutPicto;
	}

	public void setLanguageWithPicto(String languageWithPicto) {
		this.languageWithPicto = languageWithPicto;
	}

	public void setFormatWithPicto(String formatWithPicto) {
		this.formatWithPicto = formatWithPicto;
	}

	public void setFormatWithoutPicto(String formatWithoutPicto) {
		this.formatWithoutPicto = formatWithoutPicto;
	}

	public String getLanguageWithoutPicto() {
		return languageWithoutPicto;
	}
	public String getLanguageWithPicto() {
		return languageWithPicto;
	}
	
	public String getFormatWithPicto() {
		return formatWithPicto;
	}

	public String getFormatWithoutPicto() {
		return formatWithoutPicto;
	}

	/**
	 * Applies the same split and encoding as setLanguage to the format text and its two fields.
	 */
	public void setFormat(String format) {
		formatWithPicto = "";
		formatWithoutPicto = "";
		if( format != null) {
			
			// Moves every picto <img> tag out of the text into formatWithPicto
			while( format.contains("<img src=\"http://127.0.0.1/getImage.php?FICHIER=") ) {
				try {
					// If no "> follows the tag start, fin is -1 and substring throws. The catch
					// then logs, exits the loop and leaves the unterminated tag in
					// formatWithoutPicto. For example, a closing "> at index 50 gives an end index
					// of 52, which keeps both characters.
					int fin = format.indexOf("\">", format.indexOf("<img src=\"http://127.0.0.1/getImage.php?FICHIER="));
					String localString = format.substring(format.indexOf("<img src=\"http://127.0.0.1/getImage.php?FICHIER="), fin < 0 ? fin : fin+2) ;
					format = format.replace(localString, "");
					formatWithPicto += localString;
				}
				catch(Exception e) {
					HypervisorDao.showError(e, null) ;
					break;
				}
			}
			
			formatWithoutPicto = format;
			
			if( formatWithPicto != null) 
				formatWithPicto = TextUtils.base64Encode(formatWithPicto);
			
			if( formatWithoutPicto != null) {
				formatWithoutPicto = formatWithoutPicto.trim();
				formatWithoutPicto = TextUtils.base64Encode(formatWithoutPicto);
			}
		}
	}

	
	public String getRating() {
		return rating;
	}

	/**
	 * Null stays null; other ratings are stored Base64-encoded.
	 */
	public void setRating(String rating) {
		this.rating = rating;
		
		if( this.rating != null) 
			this.rating = TextUtils.base64Encode(this.rating);
	}

	public MediaInfos getMediaInfos() {
		return mediaInfos;
	}

	public void setMediaInfos(MediaInfos mediaInfos) {
		this.mediaInfos = mediaInfos;
	}
	
	public Long getFilmDurationServer() {
		return filmDurationServer;
	}

	/**
	 * Stored as given; it may be null because the field is a boxed Long.
	 */
	public void setFilmDurationServer(Long filmDurationServer) {
		this.filmDurationServer = filmDurationServer;
	}
	
	public String getTypeShow() {
		return typeShow;
	}

	public void setTypeShow(String typeShow) {
		this.typeShow = typeShow;
	}
	
}
