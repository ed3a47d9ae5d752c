/*
 * Gson type token that lets a JSON value be read as Boolean.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

final class BooleanToken extends TypeToken<Boolean> {

	BooleanToken( DcpCreatorResource dcpCreatorResource) {
	}
	
}
