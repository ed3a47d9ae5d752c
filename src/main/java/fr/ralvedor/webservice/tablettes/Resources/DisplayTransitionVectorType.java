package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayTransition;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class DisplayTransitionVectorType extends TypeToken<Vector<DisplayTransition>>
{
	/**
	 * The parameter is never read; Gson takes Vector<DisplayTransition> from the generic
	 * superclass.
	 */
	DisplayTransitionVectorType(MediaTmsResource resource) {}
}
