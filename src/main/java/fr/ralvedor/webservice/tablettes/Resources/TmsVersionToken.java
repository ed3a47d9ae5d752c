/*
 * Gson type token naming TmsVersion as the type built from a JSON object.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.TmsVersion;

final class TmsVersionToken extends TypeToken<TmsVersion> {

	TmsVersionToken(VersionResource versionResource) {
	}

}
