/*
 * Gson type token for ArrayList<SplInfoTransfer>, letting Gson type each JSON array element as
 * SplInfoTransfer.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.SplInfoTransfer;

import java.util.ArrayList;

final class SplInfoTransferListToken extends TypeToken<ArrayList<SplInfoTransfer>>{

	SplInfoTransferListToken( IngestResource ingestResource) {
	}

}
