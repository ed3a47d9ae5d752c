/*
 * Holds the same Vector<TimedEntry> type as the A variant for Gson to decode JSON arrays into
 * TimedEntry items.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.TimedEntry;

import java.util.Vector;

final class VectorTimedEntryTypeTokenB extends TypeToken<Vector<TimedEntry>> {
    VectorTimedEntryTypeTokenB(MediaTmsResource resource)
    {
        super( );
    }
}
