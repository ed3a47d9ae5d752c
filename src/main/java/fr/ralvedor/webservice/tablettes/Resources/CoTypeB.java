package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.TimedEntry;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class CoTypeB extends TypeToken<TimedEntry>
{
	/**
	 * The parameter is never read; Gson takes TimedEntry from the generic superclass.
	 */
	CoTypeB(MediaTmsResource resource) {}
}
