package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;

import java.util.ArrayList;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class ActionListTypeB extends TypeToken<ArrayList<InterfaceActionTMS>>
{
	/**
	 * The parameter is never read; Gson takes ArrayList<InterfaceActionTMS> from the generic
	 * superclass.
	 */
	ActionListTypeB(PlanifiedTasksResource resource) {}
}
