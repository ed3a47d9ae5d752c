/*
 * Captures Vector<Tag> so Gson can deserialize a JSON array into a typed Vector of tags.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Tag;

import java.util.Vector;

final class TagVectorTypeToken
    extends TypeToken<Vector<Tag>>
{
    TagVectorTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
