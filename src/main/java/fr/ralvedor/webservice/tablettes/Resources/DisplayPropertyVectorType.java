package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class DisplayPropertyVectorType extends TypeToken<Vector<DisplayPropertyWS>>
{
	/**
	 * The parameter is never read; Gson takes Vector<DisplayPropertyWS> from the generic
	 * superclass.
	 */
	DisplayPropertyVectorType(MediaTmsResource resource) {}
}
