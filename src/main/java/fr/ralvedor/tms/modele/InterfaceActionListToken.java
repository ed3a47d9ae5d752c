/*
 * Captures ArrayList<InterfaceActionTMS> as a Gson TypeToken, letting JSON arrays deserialize to
 * typed InterfaceActionTMS lists.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;

import java.util.ArrayList;

final class InterfaceActionListToken extends TypeToken<ArrayList<InterfaceActionTMS>> {
	InterfaceActionListToken(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
