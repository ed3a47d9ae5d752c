/*
 * Gson type token that names DiskSpace as the target of a single JSON object.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

final class DiskSpaceToken extends TypeToken<DiskSpace> {
	
	DiskSpaceToken( DiskSpaceResource diskSpaceResource) {
	}
}
