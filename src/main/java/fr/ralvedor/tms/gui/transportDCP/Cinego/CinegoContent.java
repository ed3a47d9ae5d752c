/*
 * Holds one catalogue entry as a plain mutable bean. Every private field has exactly one getter
 * and one setter that copy the value with no check or conversion, so values filled in by setters
 * or by a JSON mapper stay exactly as received. Fields that are never set keep Java defaults: 0
 * for the numbers and null for the rest.
 */
package fr.ralvedor.tms.gui.transportDCP.Cinego;

/**
 * One content of the Cinego catalogue, as getContentList returns it in JSON. The release date
 * comes as text (dd-MM-yyyy), and the subtitle field may hold a text or a list.
 */
public class CinegoContent {
	private String annotationText;
	private int contentType;
	private String description;
	private long duration;
	private int id;
	private String languages;
	private String name;
	/**
	 * Kept as received. Compared as strings, day-month-year values sort by day before year, so
	 * parse them before ordering.
	 */
	private String releaseDate;
	private String type;
	private long overallSize;
	/**
	 * Typed Object so that either JSON shape fits. Test the runtime type, for example instanceof
	 * String or instanceof java.util.List, before casting.
	 */
	private Object subtitle;

	public String getAnnotationText() {
		return annotationText;
	}

	public void setAnnotationText(String annotationText) {
		this.annotationText = annotationText;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLanguages() {
		return languages;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getOverallSize() {
		return overallSize;
	}

	public void setOverallSize(long overallSize) {
		this.overallSize = overallSize;
	}

	public Object getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(Object subtitle) {
		this.subtitle = subtitle;
	}
}
