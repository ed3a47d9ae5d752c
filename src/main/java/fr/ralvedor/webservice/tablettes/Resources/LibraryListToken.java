package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Library;

import java.util.ArrayList;

/**
 * {@link TypeToken} permet de construire une {@link ArrayList} de
 * {@link Library}.
 */
final class LibraryListToken extends TypeToken<ArrayList<Library>> {

	/**
	 * The LibrariesResource argument is not stored; Gson uses only the captured type.
	 */
	LibraryListToken( LibrariesResource libraries) {
	}
	
}
