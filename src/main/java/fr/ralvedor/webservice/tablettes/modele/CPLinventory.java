package fr.ralvedor.webservice.tablettes.modele;

import java.util.ArrayList;

/**
 * The constructor replaces the default empty list with the argument, so a null argument gives a
 * null listCpl.
 */
public class CPLinventory {

	private ArrayList<ListElementCPLInventory> listCpl = new ArrayList<ListElementCPLInventory>();
	private String strScreenId = null;
	private String strLibraryId = null;

	public CPLinventory(ArrayList<ListElementCPLInventory> listCpl, String strScreenId, String strLibraryId) {
		this.listCpl = listCpl;
		this.strScreenId = strScreenId;
		this.strLibraryId = strLibraryId;
	}

	/**
	 * Obtient l'identifiant de la bibliothèque
	 * @return strLibraryId
	 */
	public final String getLibraryId() {
		return strLibraryId;
	}

	/**
	 * Obtient la liste des CPL de la salle
	 * @return listCpl
	 */
	public final ArrayList<ListElementCPLInventory> getListCpl(){
		// Returns the internal list; changes by the caller alter this inventory.
		return listCpl;
	}

	/**
	 * Obtient l'identifiant de l'écran (salle)
	 * @return strScreenId
	 */
	public final String getScreenId() {
		return strScreenId;
	}
}
