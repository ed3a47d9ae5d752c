/*
 * Gives Gson the full generic type Vector<WeekInfos>, which a plain class literal cannot express.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.WeekInfos;

import java.util.Vector;

final class WeekInfosVectorToken extends TypeToken<Vector<WeekInfos>> {
    WeekInfosVectorToken(LogResource aThis) {
    }
}
