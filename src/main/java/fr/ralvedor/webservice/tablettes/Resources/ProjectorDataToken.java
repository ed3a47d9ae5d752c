/*
 * Gson type token that names ProjectorData as the type Gson reads a JSON object into.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

final class ProjectorDataToken extends TypeToken<ProjectorData> {

	ProjectorDataToken(EquipementsResource equipementsResource) {
	}

}
