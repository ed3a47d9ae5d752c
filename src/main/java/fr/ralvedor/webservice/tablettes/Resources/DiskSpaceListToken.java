/*
 * Gson type token that reads a JSON array as ArrayList<DiskSpace>, with each element typed as
 * DiskSpace.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

import java.util.ArrayList;

final class DiskSpaceListToken extends TypeToken<ArrayList<DiskSpace>> {
	
	DiskSpaceListToken( DiskSpaceLibrairieResource diskSpaceResource) {
	}
	
}
