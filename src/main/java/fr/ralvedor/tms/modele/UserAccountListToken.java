/*
 * Captures ArrayList<UserAccount> as a Gson TypeToken, read from this subclass's declared
 * superclass.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.util.ArrayList;

final class UserAccountListToken extends TypeToken<ArrayList<UserAccount>> {
	UserAccountListToken(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
