/*
 * Captures Vector<DisplayRatingCriteria> as a Gson TypeToken, so deserialized elements come out as
 * DisplayRatingCriteria, not generic maps.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayRatingCriteria;

import java.util.Vector;

final class DisplayRatingCriteriaVectorToken extends TypeToken<Vector<DisplayRatingCriteria>> {
	DisplayRatingCriteriaVectorToken(TabletWebServiceClient tabletWebServiceClient) {
	}
}
