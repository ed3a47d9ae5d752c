package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SPLcontent;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class SplContentTypeA extends TypeToken<SPLcontent>
{
	/**
	 * The parameter is never read; Gson takes SPLcontent from the generic superclass.
	 */
	SplContentTypeA(PlaylistResource resource) {}
}
