/*
 * Captures ArrayList<String> for Gson, decoding a JSON array into a list of strings.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ArrayListStringTypeTokenB extends TypeToken<ArrayList<String>> {
    ArrayListStringTypeTokenB(SendSplResource srvResource)
    {
        super( );
    }
}
