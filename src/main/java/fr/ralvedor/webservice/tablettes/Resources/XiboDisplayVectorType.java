package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class XiboDisplayVectorType extends TypeToken<Vector<XiboDisplay>>
{
	/**
	 * The parameter is never read; Gson takes Vector<XiboDisplay> from the generic superclass.
	 */
	XiboDisplayVectorType(MediaTmsResource resource) {}
}
