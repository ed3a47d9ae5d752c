/*
 * Captures TimedEntry for Gson as a TypeToken subclass; getType() returns TimedEntry.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

final class KdmTokenFirst extends TypeToken<TimedEntry> {
	KdmTokenFirst(TabletWebServiceClient tabletWebServiceClient) {
	}
}
