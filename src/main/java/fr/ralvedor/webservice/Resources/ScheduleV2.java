/*
 * Extends a schedule entry with the same display fields as ProjectionStatusV2: accessibility,
 * language and format with their picto image tags split out, rating, media details, server film
 * duration and show type. Text setters Base64-encode through TextUtils, while the direct setters
 * for the picto and non-picto fields store values unchanged. setLanguage and setFormat each scan
 * their input for picto image tags. They move the tags into one field and leave the trimmed
 * remaining text in the other.
 */
package fr.ralvedor.webservice.Resources;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.MediaInfos;
import fr.ralvedor.webservice.Schedule;

public class ScheduleV2 extends Schedule {
	private String wheelchairAccess;
	private String languageWithoutPicto;
	private String languageWithPicto;
	private String formatWithPicto;
	private String formatWithoutPicto;
	private String rating;
	private MediaInfos mediaInfos;
	private Long filmDurationServer;
	/**
	 * Defaults to "Aucun"; neither constructor changes it.
	 */
	private String typeShow = "Aucun";
	
	/**
	 * Copies the nine values the parent constructor takes. The V2 fields are not copied and start
	 * null, except typeShow.
	 */
	public ScheduleV2(Schedule schedule) {
		super(schedule.getIdentifiantSPL(),
				schedule.getDate(),
				schedule.getDuree(),
				schedule.getTitreSPL(),
				schedule.getDureeFilm(),
				schedule.getIs3D(),
				schedule.getMediaId(),
				schedule.getIdentifiantCPL(),
				schedule.getDateFin());
	}
	
	public ScheduleV2() {
		super();
	}
	
	public String isWheelchairAccess() {
		return wheelchairAccess;
	}
	/**
	 * Non-null values are stored Base64-encoded; null stays null.
	 */
	public void setWheelchairAccess(String wheelchairAccess) {
		this.wheelchairAccess = wheelchairAccess;
		
		if( this.wheelchairAccess != null ) {
			this.wheelchairAccess = TextUtils.base64Encode(this.wheelchairAccess);
		}
	}
	
	public String getLanguageWithoutPicto() {
		return languageWithoutPicto;
	}

	/**
	 * Stores the value as given, skipping the split and encoding that setLanguage performs.
	 */
	public void setLanguageWithoutPicto(String languageWithoutPicto) {
		this.languageWithoutPicto = languageWithoutPicto;
	}

	public String getLanguageWithPicto() {
		return languageWithPicto;
	}

	public void setLanguageWithPicto(String languageWithPicto) {
		this.languageWithPicto = languageWithPicto;
	}

	public String getFormatWithPicto() {
		return formatWithPicto;
	}

	public void setFormatWithPicto(String formatWithPicto) {
		this.formatWithPicto = formatWithPicto;
	}

	public String getFormatWithoutPicto() {
		return formatWithoutPicto;
	}

	public void setFormatWithoutPicto(String formatWithoutPicto) {
		this.formatWithoutPicto = formatWithoutPicto;
	}

	/**
	 * A null argument leaves both fields as unencoded empty strings, clearing earlier values;
	 * otherwise both fields are encoded.
	 */
	public void setLanguage(String langue) {
		languageWithPicto = "";
		languageWithoutPicto = "";
		if( langue != null) {
			
			// Moves every picto <img> tag out of the text into languageWithPicto
			while( langue.contains("<img src=\"http://127.0.0.1/getImage.php?FICHIER=") ) {
				try {
					// The tag runs to the first "> after the tag start, and the +2 keeps those two
					// characters. If substring throws, the catch logs the error and stops, leaving
					// any remaining tags in the without-picto text.
					int fin = langue.indexOf("\">", langue.indexOf("<img src=\"http://127.0.0.1/getImage.php?FICHIER="));
					String localString = langue.substring(langue.indexOf("<img src=\"http://127.0.0.1/getImage.php?FICHIER="), fin < 0 ? fin : fin+2) ;
					// replace strips every copy of the tag, so repeated identical tags are added
					// to languageWithPicto only once.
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
				// Trimming drops the spaces left where tags were removed.
				this.languageWithoutPicto = this.languageWithoutPicto.trim();
				this.languageWithoutPicto = TextUtils.base64Encode(this.languageWithoutPicto);
			}
		}
	}
	
	/**
	 * Performs the same split as setLanguage on the format text. If a tag lacks a closing "> the
	 * substring throws, the catch stops the loop, and that tag stays in formatWithoutPicto.
	 */
	public void setFormat(String format) {
		formatWithPicto = "";
		formatWithoutPicto = "";
		if( format != null) {
			
			// Moves every picto <img> tag out of the text into formatWithPicto
			while( format.contains("<img src=\"http://127.0.0.1/getImage.php?FICHIER=") ) {
				try {
					int fin = format.indexOf("\">", format.indexOf("<img src=\"http://127.0.0.1/getImage.php?FICHIER="));
					// With the closing "> at index 30, the end index is 32, so both characters
					// belong to the extracted tag.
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
