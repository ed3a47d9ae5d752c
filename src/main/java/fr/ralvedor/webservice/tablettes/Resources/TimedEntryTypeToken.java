/*
 * Gson type token whose getType() yields TimedEntry for JSON conversion.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.TimedEntry;

final class TimedEntryTypeToken extends TypeToken<TimedEntry> {
	/**
	 * The resource argument is not used.
	 */
	TimedEntryTypeToken(MediaTmsResource resource) {}
}
