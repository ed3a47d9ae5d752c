/*
 * Captures List<DiskSpace> so Gson can deserialize a JSON array into a list of DiskSpace.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

import java.util.List;

final class DiskSpaceListTypeToken
    extends TypeToken<List<DiskSpace>>
{
    DiskSpaceListTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
