/*
 * Gson type token that reads a JSON array as ArrayList<String>.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class StringListToken extends TypeToken<ArrayList<String>> {

	StringListToken(CDRLoginAdmin cDRLoginAdmin) {
	}

}
