/*
 * Captures ArrayList<KDMElement> so Gson keeps the element type when reading a JSON array.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.KDMElement;

import java.util.ArrayList;

final class KdmElementListTypeToken
    extends TypeToken<ArrayList<KDMElement>>
{
    KdmElementListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
