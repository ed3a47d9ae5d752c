/*
 * Captures CamerasConfiguration as a Gson TypeToken whose getType() gives the target class for
 * JSON deserialization.
 */
package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.CamerasConfiguration;

final class CamerasConfigurationTypeToken
    extends TypeToken<CamerasConfiguration>
{
    CamerasConfigurationTypeToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
