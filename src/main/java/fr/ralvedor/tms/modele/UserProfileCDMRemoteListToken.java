/*
 * Captures ArrayList<UserProfileCDMRemote> as a Gson TypeToken, keeping the UserProfileCDMRemote
 * element type past erasure.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;

import java.util.ArrayList;

final class UserProfileCDMRemoteListToken extends TypeToken<ArrayList<UserProfileCDMRemote>> {
	UserProfileCDMRemoteListToken(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
