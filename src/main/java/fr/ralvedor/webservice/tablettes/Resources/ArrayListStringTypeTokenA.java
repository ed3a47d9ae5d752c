/*
 * Gives Gson the ArrayList<String> type so a JSON array decodes into strings.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ArrayListStringTypeTokenA extends TypeToken<ArrayList<String>> {
    ArrayListStringTypeTokenA(SendSplResource srvResource)
    {
        super( );
    }
}
