/*
 * Describes one macro: the id, name, duration in seconds and screen-light flag are set once by the
 * constructor and only read afterwards, while the parameter is the one value that can change.
 */
package fr.ralvedor.webservice.tablettes.modele;

/**
 * Macro list item. The parameter stays null until a(String) is called; the other values are fixed
 * at construction.
 */
public class ListElementMacros {

	private String strMacroID;
	private String strName;
	/**
	 * Duration is a long count of seconds taken with no range check, so zero or negative values
	 * pass through unchanged.
	 */
	private long lngDurationSeconds;
	/**
	 * Calling setMacroParameter(null) returns the parameter to this starting state.
	 */
	private String strMacroParameter = null;
	private boolean blnMacroScreenLightOn;

    public ListElementMacros(String strMacroID, String strName, long lngDurationSeconds, boolean blnMacroScreenLightOn) {
        this.strMacroID=strMacroID;
        this.strName=strName;
        this.lngDurationSeconds=lngDurationSeconds;
        this.blnMacroScreenLightOn=blnMacroScreenLightOn;
    }

	public final long getDurationSeconds() {
		return lngDurationSeconds;
	}

	public final boolean isMacroScreenLightOn() {
		return blnMacroScreenLightOn;
	}

	public final String getMacroID() {
		return strMacroID;
	}

	public final String getMacroParameter() {
		return strMacroParameter;
	}

	public final void setMacroParameter(String strMacroParameter) {
		this.strMacroParameter = strMacroParameter;
	}

	public final String getName() {
		return strName;
	}
}
