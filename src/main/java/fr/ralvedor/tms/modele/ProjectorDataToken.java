/*
 * Captures ProjectorData as a Gson TypeToken; getType() returns that class for deserialization
 * calls.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

final class ProjectorDataToken extends TypeToken<ProjectorData> {
	ProjectorDataToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
