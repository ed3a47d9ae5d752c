package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.TimedEntry;

/**
 * Through this token's supertype, getType() hands Gson the TimedEntry target type.
 */
final class TimedEntryTypeToken extends TypeToken<TimedEntry> {
    TimedEntryTypeToken(MediaTmsResource resource)
    {
        super( );
    }
}
