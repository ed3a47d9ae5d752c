package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.Salle;

/**
 * Repertorie les objets qui connaissent un objet d'un type donne.
 * 
 */
public interface ItemFinder {
	/**
	 * Cherche l'objet correspondant au nom en parametre.
	 * 
	 * @param name Le nom cherche.
	 * @return L'instance trouvee.
	 */
	 Salle findByKey(String name);
}
