/*
 * Captures ArrayList<KDMinfos> so Gson keeps the element type when reading a JSON array.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.KDMinfos;

import java.util.ArrayList;

final class KdmInfosListTypeToken
    extends TypeToken<ArrayList<KDMinfos>>
{
    KdmInfosListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
