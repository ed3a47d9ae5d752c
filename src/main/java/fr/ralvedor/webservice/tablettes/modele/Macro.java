/*
 * Describes a macro by id, title, duration and parameter. Only id and title have setters, so
 * duration keeps 0 and parameter keeps null, because nothing in the class assigns them.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class Macro {

	private String strId;
	private String strTitle;
	private long lngDuration;
	private String strParameter = null;

	public final String getId() {
		return strId;
	}

	public final void setId(String strId) {
		this.strId = strId;
	}

	public final String getTitle() {
		return strTitle;
	}

	public final void setTitle(String strTitle) {
		this.strTitle = strTitle;
	}

	public final long getDuration() {
		return lngDuration;
	}


	public final String getParameter() {
		return strParameter;
	}

	
	
}
