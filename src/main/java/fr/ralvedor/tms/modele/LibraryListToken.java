/*
 * Captures ArrayList<Library> as a Gson TypeToken, keeping the Library element type past erasure.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Library;

import java.util.ArrayList;

final class LibraryListToken extends TypeToken<ArrayList<Library>> {
	LibraryListToken(TabletWebServiceClient tabletWebServiceClient) {
		super();
	}
}
