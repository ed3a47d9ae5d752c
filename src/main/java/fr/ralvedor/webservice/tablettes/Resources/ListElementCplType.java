package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class ListElementCplType extends TypeToken<ListElementCPL>
{
	/**
	 * The parameter is never read; Gson takes ListElementCPL from the generic superclass.
	 */
	ListElementCplType(PlaylistResource resource) {}
}
