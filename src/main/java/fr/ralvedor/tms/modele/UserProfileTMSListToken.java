/*
 * Captures ArrayList<UserProfileTMS> for Gson, so a JSON array deserializes into typed
 * UserProfileTMS elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.util.ArrayList;

final class UserProfileTMSListToken extends TypeToken<ArrayList<UserProfileTMS>> {
	UserProfileTMSListToken(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
