/*
 * Gson type token that captures the generic type Vector<WeekInfos>, so Gson can serialize or parse
 * that list with its element type.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import fr.ralvedor.webservice.tablettes.modele.WeekInfos;

import java.util.Vector;

final class WeekInfosVectorType extends
		com.google.gson.reflect.TypeToken<Vector<WeekInfos>> {
	WeekInfosVectorType(LogResource logResource) {
		super();
	}
}
