/*
 * Captures ArrayList<UserProfileCDMMobile> for Gson, so JSON arrays become typed
 * UserProfileCDMMobile lists.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;

import java.util.ArrayList;

final class UserProfileCDMMobileListToken extends TypeToken<ArrayList<UserProfileCDMMobile>> {
	UserProfileCDMMobileListToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
