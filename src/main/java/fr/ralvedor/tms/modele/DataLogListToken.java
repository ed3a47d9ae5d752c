package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.DataLog;

import java.util.Vector;

/**
 * Captures Vector<DataLog> so Gson knows the element type.
 */
final class DataLogListToken
    extends TypeToken<Vector<DataLog>>
{

    DataLogListToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
