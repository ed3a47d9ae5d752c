/*
 * Captures TimedEntry as the class Gson builds from JSON.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

final class TimedEntryTypeToken
    extends TypeToken<TimedEntry>
{
    TimedEntryTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
