/*
 * Captures HashMap<String, String> so Gson reads a JSON object's members as string keys and string
 * values.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapStringStringTypeTokenB extends TypeToken<HashMap<String, String>> {
    HashMapStringStringTypeTokenB(SendSplResource srvResource)
    {
        super( );
    }
}
