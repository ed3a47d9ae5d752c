/*
 * Captures Vector<String>, the same type as StringVectorTokenFirst, separately for Gson.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class StringVectorTokenSecond extends TypeToken<Vector<String>> {
	StringVectorTokenSecond(TabletWebServiceClient tabletWebServiceClient2) {
	}
}
