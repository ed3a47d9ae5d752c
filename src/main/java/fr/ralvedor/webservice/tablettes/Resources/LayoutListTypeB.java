package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class LayoutListTypeB extends TypeToken<Vector<Layout>>
{
	/**
	 * The parameter is never read; Gson takes Vector<Layout> from the generic superclass.
	 */
	LayoutListTypeB(MediaTmsResource resource) {}
}
