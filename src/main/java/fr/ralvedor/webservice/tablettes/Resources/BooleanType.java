package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class BooleanType extends TypeToken<Boolean>
{
	/**
	 * The parameter is never read; Gson takes Boolean from the generic superclass.
	 */
	BooleanType(MediaTmsResource resource) {}
}
