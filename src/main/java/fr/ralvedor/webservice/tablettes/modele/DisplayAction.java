/*
 * Declares five private fields: id, nomCle, index, idSalle, numeroAfficheurSalle.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class DisplayAction
{
	private	int		id;
	private	String	nomCle;
	private	int		index;
	private	int		idSalle;
	private	int		numeroAfficheurSalle;
}
