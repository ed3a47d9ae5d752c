package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CDRProfil;

import java.util.ArrayList;

/**
 * {@link TypeToken} permet de construire une {@link ArrayList} de
 * {@link CDRProfil}.
 */
final class CdrProfileListToken extends TypeToken<ArrayList<CDRProfil>> {

	/**
	 * The CDRProfiles argument is not kept; Gson uses only the superclass type.
	 */
	CdrProfileListToken(CDRProfiles cDRProfiles) {
	}

}
