package fr.ralvedor.webservice.tablettes.modele;

/**
 * Pairs by letter: a() reads what a(String) stores and b() what b(String) stores. Duration and
 * parameter are not assigned in this class.
 */
public class Macro {

	private String strId;
	private String strTitle;
	private long lngDuration;
	private String strParameter = null;

	public final String a() {
		return strId;
	}

	public final void a(String strId) {
		this.strId = strId;
	}

	public final String b() {
		return strTitle;
	}

	public final void b(String strTitle) {
		this.strTitle = strTitle;
	}

	public final long c() {
		return lngDuration;
	}


	public final String d() {
		return strParameter;
	}

	
	
}
