/*
 * Captures Vector<TimedEntry> for Gson, keeping the element type past erasure.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class KdmVectorToken extends TypeToken<Vector<TimedEntry>> {
	KdmVectorToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
