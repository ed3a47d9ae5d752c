package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class XiboDisplayType extends TypeToken<XiboDisplay>
{
	/**
	 * The parameter is never read; Gson takes XiboDisplay from the generic superclass.
	 */
	XiboDisplayType(MediaTmsResource resource) {}
}
