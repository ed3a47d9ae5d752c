package fr.ralvedor.webservice.tablettes.modele;

/**
 *
 * Subtitle information
 */
public class Subtitle {

	private String id;
	private String libraryId;
	/**
	 * duration is a boxed Long and may be null. Unboxing it to long would throw.
	 */
	private Long duration;
	private String language;
	private String xml;
	private String json;

	/**
	 * libraryId is not set by this constructor and stays null.
	 */
	public Subtitle(String id, Long duration, String language, String xml, String json){
		this.id = id;
		this.duration = duration;
		this.language = language;
		this.xml = xml;
		this.json = json;
	}

	//***************************************************************************
	//Getters and Setters
	/**
	 * @return the id
	 */
	public final String getId() {
		return id;
	}

	/**
	 * @return the duration
	 */
	public final Long getDuration() {
		return duration;
	}

	/**
	 * @return the language
	 */
	public final String getLanguage() {
		return language;
	}

	/**
	 * @return the xml
	 */
	public final String getXml() {
		return xml;
	}

	public final void clearXml(String xml) {
		this.xml = null;
	}

	/**
	 * @return the json
	 */
	public final String getJson() {
		return json;
	}

	public final void resetJson() {
		this.json = null;
	}

}
