/*
 * Another Vector<TimedEntry> capture, giving Gson the element type to build TimedEntry objects
 * from a JSON array.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.TimedEntry;

import java.util.Vector;

final class VectorTimedEntryTypeTokenC extends TypeToken<Vector<TimedEntry>> {
    VectorTimedEntryTypeTokenC(MediaTmsResource resource)
    {
        super( );
    }
}
