package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Distributor;

/**
 * Captures Distributor so Gson knows the element type.
 */
final class DistributorToken
    extends TypeToken<Distributor>
{

    DistributorToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
