/*
 * Captures Vector<String> as a Gson TypeToken, keeping the String element type.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class StringVectorTokenFirst extends TypeToken<Vector<String>> {
	StringVectorTokenFirst(TabletWebServiceClient tabletWebServiceClient2) {
	}
}
