/*
 * Captures Vector<TimedEntry> so Gson can deserialize a JSON array into a typed Vector.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

final class TimedEntryVectorTypeToken
        extends TypeToken<Vector<TimedEntry>> {

    TimedEntryVectorTypeToken(TabletWebServiceClient tabletWebServiceClient) {

    }
}
