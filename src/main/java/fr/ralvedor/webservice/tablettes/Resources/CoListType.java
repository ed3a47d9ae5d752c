package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.TimedEntry;

import java.util.Vector;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class CoListType extends TypeToken<Vector<TimedEntry>>
{
	/**
	 * The parameter is never read; Gson takes Vector<TimedEntry> from the generic superclass.
	 */
	CoListType(MediaTmsResource resource) {}
}
