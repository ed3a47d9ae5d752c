/*
 * Captures List<ScreenStatus> so Gson can deserialize a JSON array into a typed list of statuses.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;

import java.util.List;

final class ScreenStatusListCopyTypeToken
    extends TypeToken<List<ScreenStatus>>
{
    ScreenStatusListCopyTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
