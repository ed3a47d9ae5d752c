package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.modele.core.Item;

import java.io.Serializable;

public class EquipmentAction implements Serializable, Cloneable {
	private int index;							// index dans la liste
	private Item action;
	private long offsetSecondes;
	private int idEquipement;					// id de l'equipement dont dépend l'action
	private int codeSalle;						// code de la salle dans laquelle se trouve l'equipement
	private int typeEquipement;
	private int numeroEquipement;				// numéro en salle de l'equipement dont dépend l'action

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy: the clone shares the same Item instance as the original.
		return super.clone();
	}
	
	/**
	 * This delegates to action, so calling it while action is null throws NullPointerException.
	 */
	@Override
	public String toString() {
		return action.toString();
	}

}
