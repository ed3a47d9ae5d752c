package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TaskTMS;

import java.util.ArrayList;

/**
 * Classe servant à préciser le type pour GSON lors de la sérialisation de données.
 */
final class TaskListTypeA extends TypeToken<ArrayList<TaskTMS>>
{
	/**
	 * The parameter is never read; Gson takes ArrayList<TaskTMS> from the generic superclass.
	 */
	TaskListTypeA(PlanifiedTasksResource resource) {}
}
