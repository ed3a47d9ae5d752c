/*
 * Captures ListMediaElement as a Gson TypeToken whose getType() names the class to build from
 * JSON.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;

final class ListMediaElementTypeToken
    extends TypeToken<ListMediaElement>
{
    ListMediaElementTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
