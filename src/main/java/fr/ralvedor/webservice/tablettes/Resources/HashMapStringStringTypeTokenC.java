/*
 * Fixes HashMap<String, String> in the extends clause for Gson to decode JSON objects into string
 * maps.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapStringStringTypeTokenC extends TypeToken<HashMap<String, String>> {
    HashMapStringStringTypeTokenC(SendSplResource srvResource)
    {
        super( );
    }
}
