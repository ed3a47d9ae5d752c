package fr.ralvedor.webservice.tablettes.modele;

/**
 * This holds an action's key name, its id, its screen id and its position in that screen's action
 * list.
 */
public class ServerAction {
	private String nomCle;
	private int id;
	private int idSalle;
	private int index; //Index dans sa liste d'action de la salle
}
