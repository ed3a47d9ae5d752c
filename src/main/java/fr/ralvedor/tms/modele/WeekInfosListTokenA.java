package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.webservice.tablettes.modele.WeekInfos;

import java.util.Vector;

/**
 * Captures Vector<WeekInfos> so Gson knows the element type.
 */
final class WeekInfosListTokenA
    extends TypeToken<Vector<WeekInfos>>
{

    WeekInfosListTokenA(TabletWebServiceClient tabletWebServiceClient) {
    }
}
