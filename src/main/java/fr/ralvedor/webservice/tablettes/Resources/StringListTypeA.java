package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class StringListTypeA extends TypeToken<Vector<String>>
{
	/**
	 * The parameter is never read; Gson takes Vector<String> from the generic superclass.
	 */
	StringListTypeA(MediaTmsResource resource) {}
}
