package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class LayoutTypeE extends TypeToken<Layout>
{
	/**
	 * The parameter is never read; Gson takes Layout from the generic superclass.
	 */
	LayoutTypeE(MediaTmsResource resource) {}
}
