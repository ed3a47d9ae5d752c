package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;

import java.util.ArrayList;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class NextScheduleListType extends TypeToken<ArrayList<NextScheduleInfos>>
{
	/**
	 * The parameter is never read; Gson takes ArrayList<NextScheduleInfos> from the generic
	 * superclass.
	 */
	NextScheduleListType(NextScheduleWithoutValidateResource resource) {}
}
