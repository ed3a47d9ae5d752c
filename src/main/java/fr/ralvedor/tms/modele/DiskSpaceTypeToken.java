/*
 * Captures DiskSpace as a Gson TypeToken whose getType() names the class to build.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DiskSpace;

final class DiskSpaceTypeToken
    extends TypeToken<DiskSpace>
{
    DiskSpaceTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
