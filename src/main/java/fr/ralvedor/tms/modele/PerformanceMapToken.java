package fr.ralvedor.tms.modele;

import com.google.gson.reflect.TypeToken;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Captures HashMap<String, ArrayList<Performance>> so Gson knows the element type.
 */
final class PerformanceMapToken
    extends TypeToken<HashMap<String, ArrayList<Performance>>>
{

    PerformanceMapToken(TabletWebServiceClient tabletWebServiceClient) {
    }
}
