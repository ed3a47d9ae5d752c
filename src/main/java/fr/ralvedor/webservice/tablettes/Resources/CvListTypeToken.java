/*
 * Captures the generic type Vector<NamedGroup> as a Gson TypeToken, so getType() keeps the element
 * type at runtime.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.modele.NamedGroup;

import java.util.Vector;

@SuppressWarnings("serial")
final class CvListTypeToken extends TypeToken<Vector<NamedGroup>> {
	CvListTypeToken(final MediaTmsResource resource) {
	}
}
