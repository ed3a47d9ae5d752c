package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class ListElementSplListType extends TypeToken<Vector<ListElementSPL>>
{
	/**
	 * The parameter is never read; Gson takes Vector<ListElementSPL> from the generic superclass.
	 */
	ListElementSplListType(PlaylistResource resource) {}
}
