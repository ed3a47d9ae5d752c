/*
 * Captures Vector<TimedEntry> so Gson reads a JSON array into a Vector of TimedEntry objects.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.TimedEntry;

import java.util.Vector;

final class VectorTimedEntryTypeTokenA extends TypeToken<Vector<TimedEntry>> {
    VectorTimedEntryTypeTokenA(MediaTmsResource resource)
    {
        super( );
    }
}
