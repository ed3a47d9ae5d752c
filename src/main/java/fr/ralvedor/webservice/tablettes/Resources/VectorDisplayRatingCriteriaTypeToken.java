/*
 * Captures Vector<DisplayRatingCriteria>, making Gson build a Vector rather than its default list
 * type, filled with DisplayRatingCriteria items from a JSON array.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DisplayRatingCriteria;

import java.util.Vector;

final class VectorDisplayRatingCriteriaTypeToken extends TypeToken<Vector<DisplayRatingCriteria>> {
    VectorDisplayRatingCriteriaTypeToken(MediaTmsResource resource)
    {
        super( );
    }
}
