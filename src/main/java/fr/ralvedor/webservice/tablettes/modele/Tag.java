package fr.ralvedor.webservice.tablettes.modele;

/**
 * modèle d'un tag
 */
public class Tag {

	private String strName;
	private String strTagId;
	private boolean blnSelect;


	/**
	 * The fields are set only here and have no setters, so blnSelect cannot change after
	 * construction.
	 */
	public Tag(String strName, String strTagId,boolean blnSelect){
		this.strName = strName;
		this.strTagId = strTagId;
		this.blnSelect = blnSelect;
	}

	/**
	 * @return the blnSelect
	 */
	public final boolean getBlnSelect() {
		return blnSelect;
	}

	/**
	 * @return the strName
	 */
	public final String getStrName() {
		return strName;
	}



	/**
	 * @return the strTagId
	 */
	public final String getStrTagId() {
		return strTagId;
	}
}
