/*
 * Captures TimedEntry for Gson, the same type as KdmTokenFirst, separately declared.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

final class KdmTokenSecond extends TypeToken<TimedEntry> {
	KdmTokenSecond(TabletWebServiceClient tabletWebServiceClient) {
		
	}
}
