package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.Distributor;

import java.util.Vector;

/**
 * Captures Vector<Distributor> so Gson knows the element type.
 */
final class DistributorListToken
    extends TypeToken<Vector<Distributor>>
{

    DistributorListToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
