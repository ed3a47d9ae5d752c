/*
 * Captures plain Object for Gson, which then yields maps, lists, strings, numbers or booleans.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

final class ObjectToken extends TypeToken<Object> {
	ObjectToken(TabletWebServiceClient tabletWebServiceClient2) {
	}
}
