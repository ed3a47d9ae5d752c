/*
 * Gson type token that keeps the full Vector<Layout> type for JSON conversion.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Layout;

import java.util.Vector;

/** Jeton de type Gson */
final class LayoutListTypeToken extends TypeToken<Vector<Layout>> {
	/**
	 * The resource argument is not used.
	 */
	LayoutListTypeToken(MediaTmsResource resource) {}
}
