/*
 * Captures Vector<String> for Gson, a third TypeToken subclass of that type.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class StringVectorTokenThird extends TypeToken<Vector<String>> {
	StringVectorTokenThird(TabletWebServiceClient tabletWebServiceClient) {
	}
}
