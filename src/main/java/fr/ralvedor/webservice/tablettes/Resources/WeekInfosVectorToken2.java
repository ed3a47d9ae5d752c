/*
 * Gson type token that reads a JSON array into a Vector holding WeekInfos elements.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.WeekInfos;

import java.util.Vector;

final class WeekInfosVectorToken2 extends TypeToken<Vector<WeekInfos>>{

	WeekInfosVectorToken2(LogResource logResource) {
	}

}
