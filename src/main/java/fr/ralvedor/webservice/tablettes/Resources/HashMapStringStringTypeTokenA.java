/*
 * Gives Gson HashMap<String, String>, turning a flat JSON object into a string-to-string map.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapStringStringTypeTokenA extends TypeToken<HashMap<String, String>> {
    HashMapStringStringTypeTokenA(SendSplResource srvResource)
    {
        super( );
    }
}
