/*
 * Captures the generic type Vector<AgeCategory> so Gson can deserialize a JSON array into that
 * exact type.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.AgeCategory;

import java.util.Vector;

final class AgeCategoryVectorTypeToken
    extends TypeToken<Vector<AgeCategory>>
{
    AgeCategoryVectorTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
