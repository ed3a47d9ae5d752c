/*
 * Captures ArrayList<SplInfoTransfer> as a Gson TypeToken, so a JSON array deserializes into typed
 * SplInfoTransfer elements.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SplInfoTransfer;

import java.util.ArrayList;

final class SplInfoTransferListToken extends TypeToken<ArrayList<SplInfoTransfer>> {
	SplInfoTransferListToken(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
